package unnamed;

import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.phone.AppResources;

/**
 * A web page opened from a setup wizard step (SetupPart.openWebLink): it loads the given link in
 * the app's web view. With inApp the links followed from it stay in the page; otherwise they are
 * handed to an outside app. The opener names the page through getTitle; without one the link
 * itself is shown. Its view is the wizards' WebLinkView (web_link_view).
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

    /**
     * Opened without backButtonOnly: leaving the page (back, or its settings button) skips the
     * flow instead of going back a step.
     */
    public boolean isSkipMode() {
        return !inApp;
    }

    @Override
    public int getContentLayoutId() {
        return AppResources.LayoutIds.web_link_view;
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
