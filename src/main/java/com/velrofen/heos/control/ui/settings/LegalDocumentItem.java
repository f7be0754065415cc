package com.velrofen.heos.control.ui.settings;

/**
 * A legal document's page (the privacy and legal list's privacy policy and user agreement): the
 * document at its address in the app's web view, under its title. Its callers override the two
 * switches.
 */
public class LegalDocumentItem extends WebViewItem {
    private final String url;
    private final String title;

    public LegalDocumentItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** Whether links inside the document are followed in the page; when not, they leave the app. */
    public boolean isNavigable() {
        return true;
    }

    /** Whether the document is fetched from its address, so the page shows its loading progress. */
    protected boolean loadsRemoteContent() {
        return false;
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient() {
        return new BaseWebView.DefaultWebViewCallback() {
            @Override
            public String getHomeUrl() {
                return url;
            }

            @Override
            public boolean showsProgress() {
                return loadsRemoteContent();
            }

            @Override
            public boolean isExternalLinkAllowed() {
                return !isNavigable();
            }
        };
    }
}
