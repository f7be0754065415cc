package unnamed;

import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;

/**
 * A web page opened from a setup wizard step (SetupPart.openWebLink): it loads the given link in
 * the app's web view. With inApp the links followed from it stay in the page; otherwise they are
 * handed to an outside app. The opener names the page through getTitle; without one the link
 * itself is shown.
 */
public class WebLinkPresenter extends WebViewItem {

    private final String url;
    private final boolean inApp;

    public WebLinkPresenter(String url, boolean inApp) {
        this.url = url;
        this.inApp = inApp;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return url;
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient() {
        return new BaseWebView.DefaultWebViewCallback() {
            @Override
            public String getHomeUrl() {
                return url;
            }

            @Override
            public boolean isExternalLinkAllowed() {
                return !inApp;
            }
        };
    }
}
