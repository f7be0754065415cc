/*
 * Settings web item for a registration page. It supplies the register title and layout and takes
 * its service from ServiceProvider2. It builds a RegisterView that holds a freshly inflated web
 * view, and its web callback picks the home URL from the same service.
 */
package unnamed;

import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.control.ui.settings.wimp.RegisterView;
import com.velrofen.heos.phone.R;

public class RegisterWebItem extends WebViewItem {
    public RegisterWebItem(boolean z) {
        // The constructor flag is passed straight to setHasMenu.
        setHasMenu(z);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.register_view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.register_title);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getService();
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient() {
        return new BaseWebView.DefaultWebViewCallback() {
            @Override
            public String getHomeUrl() {
                ContentServiceWrapper service = ServiceProvider2.getService();
                // The home URL falls back in two steps: a missing service gives an error string,
                // and a service with an empty home URL gives the default_home_url resource.
                return service != null ? StringUtils.isEmpty(service.getHomeUrl()) ? StringResources.getString(R.string.default_home_url) : service.getHomeUrl() : "Error: No service object";
            }
        };
    }

    @Override
    public RegisterView getView() {
        // Both layouts are inflated without a parent; the web view is then attached to the
        // register view, which also receives the content layout id.
        BaseWebView webView = (BaseWebView) getInflater().inflate(R.layout.web_view, null);
        RegisterView registerView = (RegisterView) getInflater().inflate(getContentLayoutId(), null);
        registerView.setWebView(webView);
        registerView.setContentLayoutId(getContentLayoutId());
        return registerView;
    }
}
