/*
 * Welcome screen for the iHeart service: the title fills a format string with the service name.
 * getView inflates a branding layout and a WelcomeView, attaches the branding, then initialises
 * the view with the same layout id.
 */
package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.iheartradio.WelcomeView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class WelcomeScreen extends InputErrorHandler {

    public WelcomeScreen(boolean backEnabled) {
        setBackEnabled(backEnabled);
    }

    @Override
    public String getTitle() {
        ContentServiceWrapper iHeart = ServiceProvider2.getIHeart();

        // When no iHeart service is available, the generic default service name fills the format
        // instead.
        return String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.welcome_title_format), (iHeart != null) ? iHeart.getName() : StringResources.getString(AppResources.StringIds.default_service_name));
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getIHeart();
    }

    /**
     * Used both for inflating and for initViews, so the inflated layout and the initialised one
     * always match.
     */
    public int getLayoutId() {
        return AppResources.LayoutIds.iheart_welcome;
    }

    @Override
    public WelcomeView getView() {
        LinearLayout brandedLayout = (LinearLayout) createLayoutInflater().inflate(AppResources.LayoutIds.welcome_branding, null);

        WelcomeView proxyView = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);

        proxyView.attachLayout(brandedLayout);
        proxyView.initViews(getLayoutId());

        return proxyView;
    }
}
