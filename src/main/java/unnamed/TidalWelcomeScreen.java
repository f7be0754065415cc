/*
 * Welcome screen for the service returned by ServiceProvider2.getTidal(). getTitle fills the
 * welcomeTitle format with the service name in upper case. getView inflates a container and a
 * WelcomeView, attaches the container to the view and initializes it with the same layout id.
 */
package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.tidal.WelcomeView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class TidalWelcomeScreen extends InputErrorHandler {

    /**
     * Back navigation is enabled only when the screen opens in edit mode.
     */
    public TidalWelcomeScreen(boolean zEditMode) {
        setBackEnabled(zEditMode);

    }

    @Override
    public String getTitle() {
        ContentServiceWrapper tidal = ServiceProvider2.getTidal();
        // When getTidal returns null, the fallback service name string fills the format instead.
        return String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.welcomeTitle),
                             tidal != null ? tidal.getName().toUpperCase()
                                    : StringResources.getString(AppResources.StringIds.serviceNameFallback));

    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getTidal();
    }

    public int getViewId() {
        return AppResources.LayoutIds.tidalWelcomeView;
    }

    @Override
    public WelcomeView getView() {

        // Both layouts are inflated without a parent, and attachLayout then links the container to
        // the view.
        LinearLayout container = (LinearLayout) getInflater().inflate(AppResources.LayoutIds.welcomeContainer,
                                                             null);

        WelcomeView view = (WelcomeView) getInflater().inflate(getViewId(), null);
        view.attachLayout(container);
        view.initViews(getViewId());

        return view;
    }
}
