package com.velrofen.heos.control.ui.settings.tips.avreceiver;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.BasePage2;
import unnamed.ContentCategory;
import unnamed.FeatureFlags;
import unnamed.MenuItem3;
import unnamed.Page;
import unnamed.ScreenStateBundle;
import unnamed.StringResources;
import unnamed.WebPageScreen;

/**
 * Tips list for AV receivers. Each row opens a web tips page and is shown only when its feature
 * flag is on.
 */
public class TipsAvReceiverMenuView extends BaseDataListView {

    public TipsAvReceiverMenuView(Context context) {
        super(context);
    }

    public TipsAvReceiverMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public AvReceiverMenu getDataSet() {
        return (AvReceiverMenu) super.getDataSet();
    }

    @Override
    public void onAttached(Page page) {
        super.onAttached(page);
        Analytics.trackScreenView(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenAvReceiver));
    }

    @Override
    public void initViews(int layoutResId) {
        super.initViews(layoutResId);
        addMenuButton();
    }

    /**
     * Page model for the AV receiver tips. Its items are built at field initialisation so the
     * constructor can add them by flag.
     */
    public static class AvReceiverMenu extends BasePage2 {

        private MenuItem3 setupItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsAvReceiverSetup), 0).setEndIconVisible(true)
                .setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        String pageUrl = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_av_receiver_setup.html");
                        // Every AV receiver page uses the section title, not the row label.
                        new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsAvReceiver), pageUrl);
                    }
                });

        private MenuItem3 streamingMusicItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsAvReceiverStreaming), 0).setEndIconVisible(true)
                .setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        String pageUrl = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_av_receiver_streaming_music.html");
                        new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsAvReceiver), pageUrl);
                    }
                });

        private MenuItem3 multiroomItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsAvReceiverMultiroom), 0).setEndIconVisible(true)
                .setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        String pageUrl = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_av_receiver_other_rooms.html");
                        new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsAvReceiver), pageUrl);
                    }
                });

        private MenuItem3 voiceControlItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsAvReceiverVoiceControl), 0).setEndIconVisible(true)
                .setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        String pageUrl = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_av_receiver_voice_control.html");
                        new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsAvReceiver), pageUrl);
                    }
                });

        private MenuItem3 troubleshootingItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsAvReceiverTroubleshooting), 0).setEndIconVisible(true)
                .setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        String pageUrl = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_av_receiver_troubleshooting.html");
                        new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsAvReceiver), pageUrl);
                    }
                });

        /**
         * The add order here sets the row order on screen. Disabled rows are never added.
         */
        public AvReceiverMenu() {
            if (isFeatureEnabled("avReceiverSetup"))            addItem(setupItem);
            if (isFeatureEnabled("avReceiverStreamingMusic"))   addItem(streamingMusicItem);
            if (isFeatureEnabled("avReceiverMultiroom"))        addItem(multiroomItem);
            if (isFeatureEnabled("avReceiverVoiceControl"))     addItem(voiceControlItem);
            if (isFeatureEnabled("avReceiverTroubleshooting"))  addItem(troubleshootingItem);
        }

        @Override
        public int getLayoutId() {
            return AppResources.LayoutIds.tipsAvReceiverMenuView;
        }

        @Override
        public TipsAvReceiverMenuView getView() {
            // Inflates without a parent, then runs initViews so the menu button is in place before
            // the view is returned.
            TipsAvReceiverMenuView view = (TipsAvReceiverMenuView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        @Override
        public void cancel() {
            super.cancel();

            if (streamingMusicItem != null) {
                streamingMusicItem.setItemAction(null);
                streamingMusicItem = null;
            }
            if (multiroomItem != null) {
                multiroomItem.setItemAction(null);
                multiroomItem = null;
            }
            if (voiceControlItem != null) {
                voiceControlItem.setItemAction(null);
                voiceControlItem = null;
            }
            if (troubleshootingItem != null) {
                troubleshootingItem.setItemAction(null);
                troubleshootingItem = null;
            }
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.tipsAvReceiver);
        }

        /**
         * Reads the flag at the time of the call. Since only the constructor calls this, a flag
         * change takes effect only on a new page.
         */
        private boolean isFeatureEnabled(String tag) {
            return FeatureFlags.isEnabled(tag);
        }
    }
}
