/*
 * Shows a tips screen that lists Alexa FAQ entries, and each entry opens a web page when tapped.
 * AlexaFaqMenu is the data page. Its constructor fills the list through addFaqItem, and getView
 * inflates the matching TipsAlexaFaqView and runs initViews on it. The view logs a screen event
 * each time it is attached. An item's page address is built only when the item is tapped, from the
 * FAQ number bound to that item.
 */
package com.velrofen.heos.control.ui.settings.tips.voice;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import java.util.Locale;

import unnamed.BasePage2;
import unnamed.ContentCategory;
import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.MenuItem3;
import unnamed.Page;
import unnamed.ScreenStateBundle;
import unnamed.StringResources;
import unnamed.WebPageScreen;

public class TipsAlexaFaqView extends BaseDataListView {
    public TipsAlexaFaqView(Context context) {
        super(context);
    }

    public TipsAlexaFaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // The screen event is logged after the base attach has run, once for each attach.
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenVoiceAmazonAlexaAlexaFAQs));
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        // The menu button is added only after the base class has set up the layout.
        addMenuButton();
    }

    public static class AlexaFaqMenu extends BasePage2 {

        /**
         * title is a string resource id used twice: now as the row label, and later as the web
         * page title on tap. index picks the numbered FAQ page.
         */
        private void addFaqItem(int title, final int index) {
            addItem(new MenuItem3(StringResources.getString(title), 0, true).setEndIconVisible(true).setItemAction(new Runnable() {
                @Override
                public void run() {
                    Object[] urlParts = new Object[2];
                    urlParts[0] = "tips-content.example/app/whats_new_and_tips";
                    Locale locale = Locale.US;
                    // Locale.US keeps %d in ASCII digits whatever the device language is.
                    urlParts[1] = String.format(locale, "tips_voice_control_amazon_alexa_home_speaker_faqs_%d.html", Integer.valueOf(index));
                    String pageUrl = String.format(locale, "https://%s/%%s/%s?theme=%%s", urlParts);
                    new WebPageScreen(StringResources.getString(title), pageUrl);
                }
            }));
        }

        public AlexaFaqMenu() {
            // Rows appear in call order. The second argument is the page number, so the entries
            // map to the files _faqs_1.html through _faqs_11.html.
            addFaqItem(com.velrofen.heos.phone.AppResources.StringIds.B5, 1);
            addFaqItem(com.velrofen.heos.phone.AppResources.StringIds.A5, 2);
            addFaqItem(com.velrofen.heos.phone.AppResources.StringIds.C5, 3);
            addFaqItem(com.velrofen.heos.phone.AppResources.StringIds.D5, 4);
            addFaqItem(com.velrofen.heos.phone.AppResources.StringIds.E5, 5);
            addFaqItem(com.velrofen.heos.phone.AppResources.StringIds.F5, 6);
            addFaqItem(com.velrofen.heos.phone.AppResources.StringIds.G5, 7);
            addFaqItem(com.velrofen.heos.phone.AppResources.StringIds.H5, 8);
            addFaqItem(com.velrofen.heos.phone.AppResources.StringIds.I5, 9);
            addFaqItem(com.velrofen.heos.phone.AppResources.StringIds.J5, 10);
            addFaqItem(com.velrofen.heos.phone.AppResources.StringIds.z5, 11);
        }

        @Override
        public int getLayoutId() {
            return com.velrofen.heos.phone.AppResources.LayoutIds.o5;
        }

        @Override
        public TipsAlexaFaqView getView() {
            // The layout is inflated without a parent, and its root must be a TipsAlexaFaqView or
            // the cast throws.
            TipsAlexaFaqView tipsAlexaFaqView = (TipsAlexaFaqView) createLayoutInflater().inflate(getLayoutId(), null);
            tipsAlexaFaqView.initViews(getLayoutId());
            return tipsAlexaFaqView;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.y5);
        }

        public boolean isRefreshable() {
            return true;
        }
    }
}
