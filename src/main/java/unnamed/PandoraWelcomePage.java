/*
 * Welcome page for the Pandora content service. The title fills a welcome format string with the
 * service name, or with a default name when ServiceProvider2 returns no service. getView inflates
 * two layouts, attaches the generic welcome layout to the Pandora-specific WelcomeView, and only
 * then initializes it.
 */
package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.pandora.WelcomeView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class PandoraWelcomePage extends InputErrorHandler {
    /**
     * The flag only decides whether back navigation is enabled on this page.
     */
    public PandoraWelcomePage(boolean selectable) {
        setBackEnabled(selectable);
    }

    @Override
    public String getTitle() {
        ContentServiceWrapper pandora = ServiceProvider2.getPandora();
        // getService does not apply this fallback and returns whatever getPandora gives, including
        // null.
        return String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.welcome_to_service), new Object[]{pandora != null ? pandora.getName() : StringResources.getString(AppResources.StringIds.default_service_name)});
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getPandora();
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.pandora_welcome_view;
    }

    @Override
    public WelcomeView getView() {
        LinearLayout linearLayout = (LinearLayout) createLayoutInflater().inflate(AppResources.LayoutIds.welcome_layout, null);
        WelcomeView welcomeView = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);
        welcomeView.attachLayout(linearLayout);
        welcomeView.initViews(getLayoutId());
        return welcomeView;
    }
}
