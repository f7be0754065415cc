package unnamed;

import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.control.ui.settings.juke.RegisterView;
import com.velrofen.heos.phone.AppResources;

public class JukeRegisterPage extends WebViewItem {
    public JukeRegisterPage(boolean selectable) {
        setSelectable(selectable);
    }

    @Override
    public RegisterView getView() {
        // The web view and content view are inflated separately; the web view is attached before
        // initViews runs.
        BaseWebView webView = (BaseWebView) getInflater().inflate(AppResources.LayoutIds.base_web_view, null);
        RegisterView view = (RegisterView) getInflater().inflate(getContentLayoutId(), null);
        view.setWebView(webView);
        view.initViews(getContentLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.register_title);
    }

    @Override
    public ContentServiceWrapper getContentService() {
        // May return null; the home URL lookup below handles that case.
        return ServiceProviders.getJuke();
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient() {
        return new BaseWebView.DefaultWebViewCallback() {
            @Override
            public String getHomeUrl() {
                ContentServiceWrapper service = ServiceProviders.getJuke();
                if (null != service) {
                    // An empty home URL falls back to the default register URL resource.
                    return StringUtils.isEmpty(service.getHomeUrl()) ? StringResources.getString(AppResources.StringIds.register_default_url) : service.getHomeUrl();
                }
                // Returned as the URL when no Juke service is available.
                return "Error: No service object";
            }
        };
    }

    @Override
    public int getContentLayoutId() {
        return AppResources.LayoutIds.register_view;
    }
}
