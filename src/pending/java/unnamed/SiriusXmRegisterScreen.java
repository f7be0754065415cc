package unnamed;

import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.control.ui.settings.siriusxm.RegisterView;
import com.velrofen.heos.phone.AppResources;

/**
 * Web-view screen for SiriusXM registration; showIntro picks between the intro page and the
 * registration form.
 */
public class SiriusXmRegisterScreen extends WebViewItem {
    protected boolean showIntro;

    /**
     * Create register screen
     */
    public SiriusXmRegisterScreen(boolean back, boolean showIntro) {
        setBackEnabled(back);
        this.showIntro = showIntro;
    }

    @Override
    public RegisterView getView() {
        // The web view is inflated separately and handed to the proxy view, which then owns it for
        // this screen.
        BaseWebView webView = (BaseWebView) getInflater().inflate(AppResources.LayoutIds.web_view, null);

        RegisterView proxyView = (RegisterView) getInflater().inflate(getContentLayoutId(), null);

        proxyView.setWebView(webView);
        // The proxy records the same layout id it was inflated from, so both must come from
        // getContentLayoutId().
        proxyView.setLayoutId(getContentLayoutId());

        return proxyView;
    }

    public boolean isShowIntro()
    {
        return showIntro;
    }

    @Override
    public String getTitle() {
        ContentServiceWrapper sirius = ServiceProvider2.getSirius();
        // Falls back to the bundled title string when no SiriusXM service is registered.
        return (sirius != null) ? sirius.getName() : StringResources.getString(AppResources.StringIds.siriusxm_title);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getSirius();
    }

    @Override
    public BaseWebView.WebViewCallback getWebClient() {
        return new BaseWebView.DefaultWebViewCallback() {
            @Override
            public String getHomeUrl() {
                  // The home URL is resolved on each call, so a later change to the user's country
                  // takes effect.
                  boolean isIntro = SiriusXmRegisterScreen.this.isShowIntro();

                  boolean isCA = false;

                  // With no signed-in user the country check stays false and the non-Canadian URLs
                  // are used.
                  User user = UserSessionManager.getUser();
                  if (user != null)
                        isCA = StringUtils.isEqual(user.getMetadata(User.UserAttrs.USER_COUNTRY),"ca");

                  // Default covers the intro case for non-Canadian users; the other three
                  // combinations override it.
                  int resId = AppResources.StringIds.register_intro_url;

                  if (isIntro) {
                      if (isCA)
                          resId = AppResources.StringIds.register_intro_url_ca;
                  }
                  else {
                      if (isCA)
                          resId = AppResources.StringIds.register_url_ca;
                      else resId = AppResources.StringIds.register_url;
                  }

                  return StringResources.getString(resId);
            }
        };
    }

    @Override
    public int getContentLayoutId() {
        return AppResources.LayoutIds.siriusxm_register;
    }
}
