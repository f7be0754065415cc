package unnamed;

import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.phone.R;

/**
 * Where the Napster sign-in form's link leads (napster SignInView.getNavTarget; the form keeps the
 * link hidden): Napster's own web page (its home URL; the default register URL when it gives
 * none). GUESS: like Pandora's sign-in link page.
 */
public class NapsterSignInHelpPage extends WebViewItem {

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getNapster();
    }

    @Override
    public String getTitle() {
        ContentServiceWrapper napster = getService();
        return napster != null ? napster.getName() : StringResources.getString(R.string.default_service_name);
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient() {
        return new BaseWebView.DefaultWebViewCallback() {
            @Override
            public String getHomeUrl() {
                ContentServiceWrapper napster = getService();
                String url = napster != null ? napster.getHomeUrl() : null;
                return StringUtils.isEmpty(url) ? StringResources.getString(R.string.register_default_url) : url;
            }
        };
    }
}
