/*
 * Builds the What's New list screen. The nested page class collects each content page that
 * WhatsNewUtils reports as available and turns it into a tappable list row. The view shows those
 * rows with a menu button and logs a screen analytics event when it is attached. Tapping a row
 * records the item as read, in the demo store or in app preferences depending on demo mode, and
 * then opens the item in a web page screen. Cancelling the page detaches every row action, so the
 * lambdas no longer hold their content.
 */
package com.velrofen.heos.control.ui.settings.whatsnew;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.AppPreferences;
import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.ContentCategory;
import unnamed.DemoWhatsNewStore;
import unnamed.DeviceControl;
import unnamed.DeviceUtils;
import unnamed.Page;
import unnamed.ScreenStateBundle;
import unnamed.StringResources;
import unnamed.WebPageScreen;
import unnamed.WhatsNewContent;
import unnamed.PageListItem;
import unnamed.WhatsNewLogger;
import unnamed.WhatsNewUtils;

public class WhatsNewStartView extends BaseDataListView {
    public WhatsNewStartView(Context context) {
        super(context);
    }

    public WhatsNewStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WhatsNewStartPage getDataSet() {
        return (WhatsNewStartPage) super.getDataSet();
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        // The event fires on every attach, so attaching the same view again logs the screen again.
        Analytics.logEventWithParams(ContentCategory.HEOS_WHATS_NEW, new ScreenStateBundle(AnalyticsScreen.screenWhatsNew));
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
    }

    //region Inner Types

    public static class WhatsNewStartPage extends BasePage2 {
        /**
         * The list is built once, here in the constructor, so a page that becomes available later
         * appears only when a new page object is created. The logger header and logEnd bracket the
         * per-item decisions.
         */
        public WhatsNewStartPage() {
            WhatsNewLogger.logHeader("Building WhatsNewStartPage");

            ArrayList<WhatsNewContent> eligibleContent = WhatsNewUtils.getAllPages();
            for (WhatsNewContent content : eligibleContent) {

                boolean isEligible = isEligible(content);
                WhatsNewLogger.logItemDecision("WhatsNewStartPage", content, isEligible);
                if (isEligible) {
                    addItem(new PageListItem(content)
                            .setEndIconVisible(true)
                            .setItemAction(() -> {
                                // mark as read before opening the page
                                if (DeviceControl.isDemoMode()) {
                                    DemoWhatsNewStore.markRead(content);
                                }
                                else {
                                    AppPreferences.setWhatsNewRead(content, true);
                                }
                                // The theme follows the dark-mode setting at the moment of the
                                // tap, not when the list was built.
                                String theme = DeviceUtils.isDarkMode() ? "dark" : "light";

                                String versionAppend = "";
                                // "%%s" leaves a literal %s placeholder in the resulting URL
                                String url = String.format(Locale.US, "https://%s/%%s/%s?theme=%s&v=%d%s", "content.example/app/whats_new_and_tips", content.getPageName(), theme, 1794985378, versionAppend);

                                // For a page named intro in dark mode, the URL path ends in
                                // /%s/intro and the query carries theme=dark and v set to the
                                // fixed number, with nothing appended because versionAppend stays
                                // empty. The screen title is the same what's-new string this page
                                // uses.
                                new WebPageScreen(StringResources.getString(StringIds.whats_new), url);
                            })
                    );
                }
            }

            WhatsNewLogger.logEnd();
        }

        /**
         * Eligibility comes entirely from WhatsNewUtils.isPageAvailable and read state is not
         * checked here, so pages already read still appear.
         */
        private boolean isEligible(WhatsNewContent content) {
            return WhatsNewUtils.isPageAvailable(content);
        }

        @Override
        public int getLayoutId() {
            return LayoutIds.whats_new_start_view;
        }

        @Override
        public WhatsNewStartView getView() {
            // Inflates with a null parent and then calls initViews with the same layout id, which
            // is where the menu button is added.
            WhatsNewStartView view = (WhatsNewStartView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        @Override
        public void cancel() {
            super.cancel();

            // clear item actions
            for (BindableItem item : getItems()) {
                // Clearing the actions after super.cancel drops the tap lambdas, which capture
                // their content item, so a cancelled page can no longer open a web screen.
                item.setItemAction(null);
            }
        }

        @Override
        public String getTitle() {
            return StringResources.getString(StringIds.whats_new);
        }
    }
    //endregion
}
