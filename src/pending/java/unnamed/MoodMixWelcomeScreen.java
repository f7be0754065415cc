package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.moodmix.WelcomeView;
import com.velrofen.heos.phone.AppResources;

/**
 * Welcome page for Mood Mix, built from a header layout attached to the main view.
 */
public class MoodMixWelcomeScreen extends InputErrorHandler {

    public MoodMixWelcomeScreen(boolean disableHostedBrowse) {
        setDisableHostedBrowse(disableHostedBrowse);
    }

    @Override
    public String getTitle() {
        ContentServiceWrapper sourceWrapper = ServiceProvider.getMoodMix();
        if (sourceWrapper != null) {
            return sourceWrapper.getName();
        }
        return StringResources.getString(AppResources.StringIds.mood_mix);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider.getMoodMix();
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.mood_mix_welcome;
    }

    @Override
    public WelcomeView getView() {
        // The header is inflated first so it can be attached to the main view before that view is
        // returned.
        LinearLayout inputView = (LinearLayout) getInflater().inflate(AppResources.LayoutIds.mood_mix_welcome_header, null);
        WelcomeView view = (WelcomeView) getInflater().inflate(getLayoutId(), null);
        view.attachLayout(inputView);
        view.setLayoutId(getLayoutId());
        return view;
    }
}
