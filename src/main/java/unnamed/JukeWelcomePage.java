/*
 * Describes a welcome page. The title formats one string resource into another under the default
 * locale, and getService returns ServiceProvider2.getJuke(). getView builds the page by inflating
 * a header layout and attaching it to an inflated WelcomeView, then initialising that view.
 */
package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.juke.WelcomeView;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class JukeWelcomePage extends InputErrorHandler {
    public JukeWelcomePage(boolean showAds) {
        setBackEnabled(showAds);
    }

    @Override
    public String getTitle() {
        return String.format(Locale.getDefault(), StringResources.getString(R.string.welcome_title_format), StringResources.getString(R.string.welcome_title_name));
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getJuke();
    }

    public int getLayoutResId() {
        return R.layout.juke_welcome_view;
    }

    @Override
    public WelcomeView getView() {
        final LinearLayout logoLayout = (LinearLayout) createLayoutInflater().inflate(R.layout.juke_welcome_header, null);
        final WelcomeView layout = (WelcomeView) createLayoutInflater().inflate(getLayoutResId(), null);
        layout.attachLayout(logoLayout);
        // The header is attached before initViews runs, and initViews receives the same layout id
        // that was used to inflate this view.
        layout.initViews(getLayoutResId());
        return layout;
    }
}
