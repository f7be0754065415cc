/*
 * Welcome page for the content service returned by ServiceProvider2.getRhapsody. Its title puts
 * the service name into a localized template, and its view combines a shared welcome header with
 * the service's own welcome layout.
 */
package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class WelcomePage extends InputErrorHandler {
    /**
     * backEnabled decides whether the page is modal.
     */
    public WelcomePage(boolean backEnabled) {
        setBackEnabled(backEnabled);
    }

    @Override
    public String getTitle() {
        // The template comes from welcome_title_format, and its one argument is the
        // welcome_service_name string, formatted in the device's default locale.
        return String.format(Locale.getDefault(), StringResources2.getString(AppResources.string.welcome_title_format), StringResources2.getString(AppResources.string.welcome_service_name));
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getRhapsody();
    }

    /**
     * Rhapsody's welcome is drawn in its own welcome view (rhapsody_welcome_view); Rdio's page
     * (RdioContentPage) draws the Rdio one (welcome_view).
     */
    public int getLayoutId() {
        return AppResources.layout.rhapsody_welcome_view;
    }

    @Override
    public BaseWelcomeServiceView getView() {
        LinearLayout linearLayout = (LinearLayout) createLayoutInflater().inflate(AppResources.layout.welcome_header, null);
        BaseWelcomeServiceView welcomeView = (BaseWelcomeServiceView) createLayoutInflater().inflate(getLayoutId(), null);
        // The header is attached before initViews, so initialization runs with the header already
        // in place.
        welcomeView.attachLayout(linearLayout);
        welcomeView.initViews(getLayoutId());
        return welcomeView;
    }
}
