package com.velrofen.heos.control.ui.settings.cobrowse;

class ResultUploadTask extends ReportProblemPage.UploadTask {
    final ReportProblemWebClient client;

    ResultUploadTask(ReportProblemWebClient webClient, String url, String fileName, String fileContent) {
        // Qualified superclass call: the inner UploadTask needs the enclosing page as its outer
        // instance.
        webClient.page.super(url, fileName, fileContent);
        this.client = webClient;
    }

    @Override
    public void onUploadFinished(boolean uploadSucceeded) {
        ReportProblemWebClient webClient = this.client;
        // Log upload runs only after the attachment upload succeeded; on failure the listener is
        // told at once.
        if (uploadSucceeded) {
            ReportProblemPage.triggerLogUpload(webClient.page);
        } else {
            ReportProblemPage.ReportProblemListener listener = ReportProblemPage.getListener(webClient.page);
            if (listener != null) {
                listener.onUploadFailed();
            }
        }
    }
}
