/*
 * Shows a tips screen about multi-room grouping as a two-item numbered list. initViews finds the
 * heading and two row layouts, then the bullet and text views inside each row. onAttach fills the
 * heading from GroupingTipsMenuItem, sets the labels 1. and 2. and the HTML-parsed strings, and
 * logs an analytics event, and onCancel nulls the references. GroupingTipsMenuItem inflates the
 * view and supplies its title, heading text and layout.
 */
package com.velrofen.heos.control.ui.settings.tips.app;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.Locale;

public class TipsAppGroupingTipsView extends BaseDataView {
    private AutoFitTextView currentLocation;
    private TextView bulletLine1;
    private TextView bulletLine2;
    private LinearLayout layoutLine1;
    private LinearLayout layoutLine2;
    private TextView textLine1;
    private TextView textLine2;

    public TipsAppGroupingTipsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GroupingTipsMenuItem getSettings() {
        // Throws ClassCastException if the view's playable is not a GroupingTipsMenuItem.
        return (GroupingTipsMenuItem) super.getPlayable();
    }

    @Override
    public void onCancel() {
        this.currentLocation = null;
        this.textLine1 = null;
        this.textLine2 = null;
        this.bulletLine1 = null;
        this.bulletLine2 = null;
        this.layoutLine1 = null;
        this.layoutLine2 = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page screen) {
        super.onAttach(screen);
        AutoFitTextView autoFitTextView = this.currentLocation;
        if (autoFitTextView != null) {
            autoFitTextView.setText(getSettings().getPlayMultiroomText());
        }
        this.bulletLine1.setText("1.");
        this.bulletLine2.setText("2.");
        // String.format with no arguments still rewrites escapes such as %% before the HTML is
        // parsed into styled text.
        this.textLine1.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_grouping_list1))));
        this.textLine2.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_grouping_list2))));
        // Logged on every attach, so each reopening records another screen event.
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenAppPlayingMultiRoomMusic));
    }

    @Override
    public void initViews(int listId) {
        super.initViews(listId);
        addMenuButton();
        this.currentLocation = findViewById(R.id.current_location);
        this.layoutLine1 = findViewById(R.id.layout_line1);
        this.layoutLine2 = findViewById(R.id.layout_line2);
        // Lookups are scoped to each row, so both rows must be found first and must contain
        // bulletL and text_view children.
        this.bulletLine1 = (TextView) this.layoutLine1.findViewById(R.id.bulletL);
        this.bulletLine2 = (TextView) this.layoutLine2.findViewById(R.id.bulletL);
        this.textLine1 = (TextView) this.layoutLine1.findViewById(R.id.text_view);
        this.textLine2 = (TextView) this.layoutLine2.findViewById(R.id.text_view);
    }

    public TipsAppGroupingTipsView(Context context) {
        super(context);
    }

    public static class GroupingTipsMenuItem extends SettingsPage {
        @Override
        public TipsAppGroupingTipsView createView() {
            // initViews runs with the layout id before the view is returned, so the references
            // exist before onAttach.
            TipsAppGroupingTipsView tipsAppGroupingTipsView = (TipsAppGroupingTipsView) createLayoutInflater().inflate(getLayoutId(), null);
            tipsAppGroupingTipsView.initViews(getLayoutId());
            return tipsAppGroupingTipsView;
        }

        @Override
        public String getTitle() {
            return AppResources.getString(R.string.tips_menu_heos_app);
        }

        public String getPlayMultiroomText() {
            return AppResources.getString(R.string.tips_app_menu_play_multiroom);
        }

        public int getLayoutId() {
            return R.layout.settings_view_tips_app_grouping;
        }
    }
}
