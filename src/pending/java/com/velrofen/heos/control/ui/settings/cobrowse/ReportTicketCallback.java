package com.velrofen.heos.control.ui.settings.cobrowse;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.io.File;
import java.util.Locale;

import unnamed.AlbumArtStorage;
import unnamed.DeviceReport;
import unnamed.Logger4;
import unnamed.StringUtils;

/**
 * Turns a device report into a ticket: writes About.txt under the storage logs folder, then shows
 * the report problem page.
 */
class ReportTicketCallback implements DeviceReport.ReportCallback {
    final ReportIssueSettingsCallback callback;
    final String configJson;

    ReportTicketCallback(ReportIssueSettingsCallback callback, String configJson) {
        this.callback = callback;
        this.configJson = configJson;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void onReport(String report) {
        // With incident id 42 the name is "TKT42_Android.txt".
        String fileName = String.format(Locale.US, "TKT%s_Android.txt", callback.incidentId);
        StringBuilder builder = new StringBuilder();
        builder.append("Ticket: ");
        builder.append(callback.incidentId);
        builder.append("<br/><br/>");
        builder.append(report);

        String content = builder.toString();

        File rootDir = AlbumArtStorage.getStorageDir();
        if (null != rootDir) {
            String logsRootPath = String.format(Locale.US, "%s/logs", rootDir.getAbsolutePath());
            String filePathText = String.format(Locale.US, "%s/About.txt", logsRootPath);
            File aboutFile = new File(filePathText);

            // Content is converted to HTML only when storage exists, so the page shows raw text
            // when there is no storage.
            content = StringUtils.toHtml(content).toString();

            Runnable task = new HelpView.WriteFileTask(aboutFile, content, null);
            // The write runs on its own thread and the page is pushed without waiting for it.
            Thread thread = new Thread(task);
            thread.start();

        } else {
            Logger4.error("Feedback", "Error: No file storage found");
        }

        // show the ticket
        ReportProblemPage.ReportProblemModel model = new ReportProblemPage.ReportProblemModel();
        model.incidentId = callback.incidentId;
        model.configJson = configJson;
        model.fileContent = content;
        model.fileName = fileName;
        model.supportMode = callback.supportMode;

        ViewHandlerProvider.pushView(new ReportProblemPage(model));
    }
}
