package unnamed;

import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.phone.R;

/**
 * Where the Pandora sign-in form's footer link leads: Pandora's own web page (the service's home
 * URL; the default register URL when Pandora gives none), for an account the form cannot handle.
 */
public class PandoraSignInNavPage extends WebViewItem {

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getPandora();
    }

    @Override
    public String getTitle() {
        ContentServiceWrapper pandora = getService();
        return pandora != null ? pandora.getName() : StringResources.getString(R.string.default_service_name);
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient() {
        return new BaseWebView.DefaultWebViewCallback() {
            @Override
            public String getHomeUrl() {
                ContentServiceWrapper pandora = getService();
                String url = pandora != null ? pandora.getHomeUrl() : null;
                return StringUtils.isEmpty(url) ? StringResources.getString(R.string.register_default_url) : url;
            }
        };
    }
}
