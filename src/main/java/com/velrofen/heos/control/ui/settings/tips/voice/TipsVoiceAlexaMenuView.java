/*
 * Shows the Alexa tips submenu with up to two rows, each of which opens a web tips page. The page
 * addresses are fixed strings, built once when the class loads. AlexaMenu creates its two rows in
 * field initializers, adds each row only if its tip flag is available, and releases the row
 * actions in cancel. getView inflates the TipsVoiceAlexaMenuView layout and runs initViews, and
 * the view logs a screen event when it is attached.
 */
package com.velrofen.heos.control.ui.settings.tips.voice;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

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

public class TipsVoiceAlexaMenuView extends BaseDataListView {
    /**
     * Both URLs are formatted once with Locale.US. The doubled %% become literal %s, which leaves
     * one placeholder in the path and one in the theme value for a later format.
     */
    public static final String builtInUrl = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips-content.example/app/whats_new_and_tips", "tips_voice_control_amazon_alexa_home_speaker.html");
    public static final String otherProductsUrl = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips-content.example/app/whats_new_and_tips", "tips_voice_control_amazon_alexa_other_products.html");

    public TipsVoiceAlexaMenuView(Context context) {
        super(context);
    }

    public TipsVoiceAlexaMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenVoiceAmazonAlexa));
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
    }

    public static class AlexaMenu extends BasePage2 {
        /**
         * Field initializers run before the constructor body, so both items already exist when the
         * constructor decides which ones to add. This row opens the other-products page and logs
         * nothing itself.
         */
        private MenuItem3 alexaItem = (MenuItem3) new MenuItem3(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.VQ), 0).setEndIconVisible(true).setItemAction(() ->
                new WebPageScreen(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.OQ), otherProductsUrl));
        private MenuItem3 builtInItem = (MenuItem3) new MenuItem3(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.WQ), 0).setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                // Unlike the other row, a tap on this one logs its own screen event before it
                // opens the built-in page.
                Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenVoiceAmazonAlexaBuiltIn));
                new WebPageScreen(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.OQ), builtInUrl);
            }
        });

        @Override
        public void cancel() {
            super.cancel();
            // Clearing each action drops its runnable, and the anonymous runnable holds a
            // reference to this menu. Nulling the fields together with the null checks lets cancel
            // run more than once without error.
            BindableItem alexa = this.alexaItem;
            if (alexa != null) {
                alexa.setItemAction(null);
                this.alexaItem = null;
            }
            BindableItem builtIn = this.builtInItem;
            if (builtIn != null) {
                builtIn.setItemAction(null);
                this.builtInItem = null;
            }
        }

        @Override
        public int getLayoutId() {
            return com.velrofen.heos.phone.AppResources.LayoutIds.B5;
        }

        public AlexaMenu() {
            // The built-in row is added first, so when both flags are on it sits above the
            // other-products row. When neither flag is on, the list is empty.
            if (FeatureFlags.isTipAvailable("voiceAmazonAlexaBuiltIn")) {
                addItem(this.builtInItem);
            }
            if (FeatureFlags.isTipAvailable("voiceAmazonAlexa")) {
                addItem(this.alexaItem);
            }
        }

        @Override
        public TipsVoiceAlexaMenuView getView() {
            // The layout root must be a TipsVoiceAlexaMenuView or the cast throws, and initViews
            // must run before the view is returned.
            TipsVoiceAlexaMenuView tipsVoiceAlexaMenuView = (TipsVoiceAlexaMenuView) createLayoutInflater().inflate(getLayoutId(), null);
            tipsVoiceAlexaMenuView.initViews(getLayoutId());
            return tipsVoiceAlexaMenuView;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.OQ);
        }
    }
}
