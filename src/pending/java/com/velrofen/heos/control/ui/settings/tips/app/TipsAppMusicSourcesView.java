package com.velrofen.heos.control.ui.settings.tips.app;

import android.content.Context;
import android.util.AttributeSet;

import shared.app.base.core.AppResources;
import shared.app.base.core.analytics.model.TrackingCategory;
import shared.app.base.core.analytics.model.TrackingEvent;
import shared.app.base.core.analytics.model.TrackingScreen;
import shared.metrics.client.core.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.Screen;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone_production_china.R;

/**
 * Tips page that only shows the current-location heading; the rest of its content comes from the
 * layout.
 */
public class TipsAppMusicSourcesView extends BaseDataView {
    private AutoFitTextView currentLocation;

    public TipsAppMusicSourcesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MusicSourcesMenuItem getSettings() {
        return (MusicSourcesMenuItem) super.getData();
    }

    @Override
    public void dispose() {
        this.currentLocation = null;
        super.dispose();
    }

    @Override
    public void bind(Screen screen) {
        // The heading is optional and skipped when the layout has no current_location view.
        super.bind(screen);
        AutoFitTextView autoFitTextView = this.currentLocation;
        if (autoFitTextView != null) {
            autoFitTextView.setText(getSettings().getMusicSourcesText());
        }
        // Logs the screen view each time the view is bound.
        Analytics.log(getContext(), TrackingCategory.HEOS_TIPS, new TrackingEvent(TrackingScreen.screenAppAboutHeosMusicSources));
    }

    @Override
    public void initialize(int i2) {
        super.initialize(i2);
        initViews();
        this.currentLocation = (AutoFitTextView) findViewById(R.id.current_location);
    }

    public TipsAppMusicSourcesView(Context context) {
        super(context);
    }

    public static class MusicSourcesMenuItem extends SettingsPage {
        @Override
        public TipsAppMusicSourcesView createView() {
            // Inflated without a parent and initialized with the same layout id, as with the other
            // tips pages.
            TipsAppMusicSourcesView tipsAppMusicSourcesView = (TipsAppMusicSourcesView) getInflater().inflate(getLayoutId(), null);
            tipsAppMusicSourcesView.initialize(getLayoutId());
            return tipsAppMusicSourcesView;
        }

        @Override
        public String getTitle() {
            return AppResources.getString(R.string.tips_menu_heos_app);
        }

        public String getMusicSourcesText() {
            return AppResources.getString(R.string.tips_app_menu_music_sources);
        }

        public int getLayoutId() {
            return R.layout.settings_view_tips_app_music_sources;
        }
    }
}
