package unnamed;

import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.phone.R;

/**
 * The Napster help opened from its welcome page: the service's own web page (its home URL; the
 * default register URL when the service gives none). GUESS: like the other services' help pages.
 */
public class NapsterHelpPage extends WebViewItem {
    private final ContentServiceWrapper service;

    public NapsterHelpPage(ContentServiceWrapper service) {
        this.service = service;
    }

    @Override
    public ContentServiceWrapper getService() {
        return service;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.help);
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient() {
        return new BaseWebView.DefaultWebViewCallback() {
            @Override
            public String getHomeUrl() {
                String url = service != null ? service.getHomeUrl() : null;
                return StringUtils.isEmpty(url) ? StringResources.getString(R.string.register_default_url) : url;
            }
        };
    }
}
