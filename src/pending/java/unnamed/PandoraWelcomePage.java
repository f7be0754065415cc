package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.pandora.WelcomeView;
import com.velrofen.heos.phone.R;

import java.util.Locale;

/**
 * Welcome page for the Pandora service, optionally selectable in a list.
 */
public class PandoraWelcomePage extends BaseServiceItem {
    public PandoraWelcomePage(boolean selectable) {
        setSelectable(selectable);
    }

    @Override
    public String getTitle() {
        ContentServiceWrapper pandora = ServiceProvider2.getPandora();
        // Falls back to a default service name when Pandora is unavailable, so the title never
        // contains "null".
        return String.format(Locale.getDefault(), StringResources.getString(R.StringIds.welcome_to_service), new Object[]{pandora != null ? pandora.getName() : StringResources.getString(R.StringIds.default_service_name)});
    }

    @Override
    public ContentServiceWrapper getContentService() {
        return ServiceProvider2.getPandora();
    }

    public int getLayoutId() {
        return R.LayoutIds.pandora_welcome_view;
    }

    @Override
    public WelcomeView getView() {
        // The welcome layout is inflated first and attached to the view before initViews, so
        // initialization can use it.
        LinearLayout linearLayout = (LinearLayout) getInflater().inflate(R.LayoutIds.welcome_layout, null);
        WelcomeView welcomeView = (WelcomeView) getInflater().inflate(getLayoutId(), null);
        welcomeView.attachLayout(linearLayout);
        welcomeView.initViews(getLayoutId());
        return welcomeView;
    }
}
