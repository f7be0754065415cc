/*
 * Shows the top-level voice control tips menu, with rows for Alexa, Google Assistant and Siri,
 * each shown only when its feature flag allows it. VoiceControlMenu builds the rows as fields,
 * adds them in its constructor and clears their actions in cancel. getView inflates the
 * TipsVoiceControlMenuView layout and runs initViews, and the view logs a screen event on attach.
 * The Alexa row pushes a new AlexaMenu view, while the other two rows open web pages from static
 * URLs.
 */
package com.velrofen.heos.control.ui.settings.tips.voice;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.Locale;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.ContentCategory;
import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.FeatureFlags;
import unnamed.MenuItem3;
import unnamed.Page;
import unnamed.ScreenStateBundle;
import unnamed.StringResources;
import unnamed.WebPageScreen;

public class TipsVoiceControlMenuView extends BaseDataListView {
    /**
     * As in the Alexa menu, the doubled %% leave two %s placeholders open in each URL after this
     * one-time format.
     */
    public static final String googleAssistantUrl = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips-content.example/app/whats_new_and_tips", "tips_voice_control_google_assistant.html");
    public static final String siriUrl = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips-content.example/app/whats_new_and_tips", "tips_voice_control_apple_siri.html");

    public TipsVoiceControlMenuView(Context context) {
        super(context);
    }

    public TipsVoiceControlMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenVoiceControl));
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
    }

    @Override
    public VoiceControlMenu getDataSet() {
        // Narrows the base data set to VoiceControlMenu. If the view is bound to any other page
        // type, the cast here throws ClassCastException.
        return (VoiceControlMenu) super.getDataSet();
    }

    public static class VoiceControlMenu extends BasePage2 {
        private MenuItem3 alexaItem = (MenuItem3) new MenuItem3(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.XQ), 0).setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                // Each tap builds a fresh AlexaMenu, whose own flags decide its rows, and pushes
                // the child for this menu's current position. VoiceControlMenu.this is needed
                // because inside the anonymous Runnable, this refers to the runnable.
                ViewHandlerProvider.pushView(new TipsVoiceAlexaMenuView.AlexaMenu().getChild(VoiceControlMenu.this.getPosition()));
            }
        });
        /**
         * These two rows open their pages directly, and they share the title string OQ with every
         * web screen in these menus.
         */
        private MenuItem3 googleItem = (MenuItem3) new MenuItem3(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.aR), 0).setEndIconVisible(true).setItemAction(() ->
                new WebPageScreen(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.OQ), googleAssistantUrl));
        private MenuItem3 siriItem = (MenuItem3) new MenuItem3(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.ZQ), 0).setEndIconVisible(true).setItemAction(() ->
                new WebPageScreen(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.OQ), siriUrl));

        @Override
        public void cancel() {
            super.cancel();
            // The anonymous runnable on the Alexa row refers to this menu, so dropping the actions
            // and nulling the fields breaks that link. The null checks make a second cancel do
            // nothing.
            BindableItem alexa = this.alexaItem;
            if (alexa != null) {
                alexa.setItemAction(null);
                this.alexaItem = null;
            }
            BindableItem google = this.googleItem;
            if (google != null) {
                google.setItemAction(null);
                this.googleItem = null;
            }
            BindableItem siri = this.siriItem;
            if (siri != null) {
                siri.setItemAction(null);
                this.siriItem = null;
            }
        }

        /**
         * Takes a single flag name and passes it straight to FeatureFlags.isTipAvailable.
         */
        private boolean isVoiceEnabled(String flagName) {
            return FeatureFlags.isTipAvailable(flagName);
        }

        @Override
        public int getLayoutId() {
            return com.velrofen.heos.phone.AppResources.LayoutIds.C5;
        }

        public VoiceControlMenu() {
            // The Alexa row appears if any flag in the alexaBuiltInTips set is available, not one
            // named flag. The rows then follow the order Alexa, Google, Siri.
            if (FeatureFlags.isAnyTipAvailable(FeatureFlags.alexaBuiltInTips)) {
                addItem(this.alexaItem);
            }
            if (isVoiceEnabled("voiceGoogleAssistant")) {
                addItem(this.googleItem);
            }
            if (isVoiceEnabled("voiceAppleSiri")) {
                addItem(this.siriItem);
            }
        }

        @Override
        public TipsVoiceControlMenuView getView() {
            // The layout root must be a TipsVoiceControlMenuView or the cast throws.
            TipsVoiceControlMenuView tipsVoiceControlMenuView = (TipsVoiceControlMenuView) createLayoutInflater().inflate(getLayoutId(), null);
            tipsVoiceControlMenuView.initViews(getLayoutId());
            return tipsVoiceControlMenuView;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.OQ);
        }
    }
}
