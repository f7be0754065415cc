/*
 * Shows a static tips screen about music sources whose only filled-in content is a heading.
 * initViews finds the heading, onAttach sets it from MusicSourcesMenuItem and logs an analytics
 * event, and onCancel drops the reference. MusicSourcesMenuItem inflates the view and supplies its
 * title, heading text and layout.
 */
package com.velrofen.heos.control.ui.settings.tips.app;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.phone.AppResources;
import unnamed.ContentCategory;
import unnamed.ScreenStateBundle;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

public class TipsAppMusicSourcesView extends BaseDataView {
    private AutoFitTextView currentLocation;

    public TipsAppMusicSourcesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MusicSourcesMenuItem getSettings() {
        // Throws ClassCastException if the view's playable is not a MusicSourcesMenuItem.
        return (MusicSourcesMenuItem) super.getPlayable();
    }

    @Override
    public void onCancel() {
        this.currentLocation = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page screen) {
        super.onAttach(screen);
        // The heading view is optional: if the layout lacks current_location, the text is skipped
        // and the analytics event is still logged.
        AutoFitTextView autoFitTextView = this.currentLocation;
        if (autoFitTextView != null) {
            autoFitTextView.setText(getSettings().getMusicSourcesText());
        }
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenAppAboutHeosMusicSources));
    }

    @Override
    public void initViews(int listId) {
        super.initViews(listId);
        addMenuButton();
        this.currentLocation = findViewById(R.id.current_location);
    }

    public TipsAppMusicSourcesView(Context context) {
        super(context);
    }

    public static class MusicSourcesMenuItem extends SettingsPage {
        @Override
        public TipsAppMusicSourcesView createView() {
            // Inflated with no parent, then initViews runs before returning, so the heading
            // reference exists before onAttach.
            TipsAppMusicSourcesView tipsAppMusicSourcesView = (TipsAppMusicSourcesView) createLayoutInflater().inflate(getLayoutId(), null);
            tipsAppMusicSourcesView.initViews(getLayoutId());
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
