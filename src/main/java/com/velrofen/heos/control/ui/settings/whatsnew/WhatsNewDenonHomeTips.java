/*
 * Shows a What's New tips page with two bullet lines. The nested SettingsPage item inflates the
 * layout and runs initViews, which finds each bullet's layout and the text view inside it.
 * onAttach then sets both texts and records the screen view, and onCancel drops the view
 * references.
 */
package com.velrofen.heos.control.ui.settings.whatsnew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.app.core.util.ResourceStrings;
import common.app.core.util.ScreenTracker;
import unnamed.ScreenStateBundle;
import unnamed.ContentCategory;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

public class WhatsNewDenonHomeTips extends BaseDataView {

    private TextView text1View;
    private TextView text2View;

    private LinearLayout bullet1Layout;
    private LinearLayout bullet2Layout;

    /**
     * Page entry for the tips screen. createView inflates without a parent and calls initViews
     * with the same layout id, so the view is ready before it is attached.
     */
    public static class WhatsNewDenonHomeTipsItem extends SettingsPage {

        @Override
        public String getTitle() {
            return ResourceStrings.getString(R.string.whatsnew);
        }

        @Override
        public WhatsNewDenonHomeTips createView() {
            WhatsNewDenonHomeTips view = (WhatsNewDenonHomeTips)createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        public int getLayoutId() {
            return R.layout.settings_view_whats_new_denon_home_tips;
        }
    }

    public WhatsNewDenonHomeTips(Context context) {
        super(context);
    }

    public WhatsNewDenonHomeTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCancel() {
        bullet1Layout = null;
        bullet2Layout = null;
        text1View = null;
        text2View = null;
        super.onCancel();
    }

    @Override
    public void initViews(int layoutId) {

        super.initViews(layoutId);

        addMenuButton();

        bullet1Layout = this.findViewById(R.id.layout_line1_bullet1);
        bullet2Layout = this.findViewById(R.id.layout_line1_bullet2);

        // Both bullets use the same child id, so each lookup is scoped to its own bullet layout to
        // get two distinct text views.
        text1View = bullet1Layout.findViewById(R.id.text_view);
        text2View = bullet2Layout.findViewById(R.id.text_view);
    }

    @Override
    public void onAttach(Page data) {
        super.onAttach(data);

        text1View.setText(ResourceStrings.getString(R.string.whatsnew_denon_home_tips_text4_2));
        text2View.setText(ResourceStrings.getString(R.string.whatsnew_denon_home_tips_text4_3));
        // This runs on every attach, so each return to this page logs the screen again.
        ScreenTracker.trackScreen(WhatsNewTracking.category, WhatsNewTracking.screenName, true);
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenSpeakerDenonHomeTips));
    }
}
