package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.rdio.WelcomeView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class WelcomePage extends InputErrorHandler {
    /**
     * z decides whether the page is modal.
     */
    public WelcomePage(boolean z) {
        setModal(z);
    }

    @Override
    public String getTitle() {
        // Title fills the service name into a format string using the default locale.
        return String.format(Locale.getDefault(), StringResources2.getString(AppResources.string.welcome_title_format), StringResources2.getString(AppResources.string.welcome_service_name));
    }

    @Override
    public AbstractMusicService getMusicService() {
        return AmazonServiceLocator.getService();
    }

    public int getLayoutId() {
        return AppResources.layout.welcome_view;
    }

    @Override
    public WelcomeView getView() {
        // The header is inflated separately and attached before initViews runs on the main view.
        LinearLayout linearLayout = (LinearLayout) createLayoutInflater().inflate(AppResources.layout.welcome_header, null);
        WelcomeView welcomeView = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);
        welcomeView.setHeader(linearLayout);
        welcomeView.initViews(getLayoutId());
        return welcomeView;
    }
}
