package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.juke.WelcomeView;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class JukeWelcomePage extends BasePage {
    public JukeWelcomePage(boolean showAds) {
        setShowAds(showAds);
    }

    @Override
    public String getTitle() {
        // The localized format string takes the localized name as its one argument, formatted with
        // the device's default locale.
        return String.format(Locale.getDefault(), ResourceUtils.getString(R.string.welcome_title_format), ResourceUtils.getString(R.string.welcome_title_name));
    }

    @Override
    public PageController createController() {
        return Controllers.getJuke();
    }

    public int getLayoutResId() {
        return R.layout.juke_welcome_view;
    }

    @Override
    public WelcomeView getView() {
        // Both views are inflated without a parent; the header is attached to the welcome view
        // before its views are initialised.
        final LinearLayout logoLayout = (LinearLayout) getInflater().inflate(R.layout.juke_welcome_header, null);
        final WelcomeView layout = (WelcomeView) getInflater().inflate(getLayoutResId(), null);
        layout.attachLayout(logoLayout);
        layout.initViews(getLayoutResId());
        return layout;
    }
}
