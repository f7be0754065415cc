package com.velrofen.heos.control.ui.settings.whatsnew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import shared.app.common.util.ResourceStrings;
import shared.app.common.util.ScreenTracker;
import shared.app.common.util.analytics.event.ScreenEvent;
import shared.app.common.util.analytics.event.ScreenType;
import shared.app.common.util.analytics.event.ScreenName;
import shared.tracking.client.api.AnalyticsReporter;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.DataItem;
import com.velrofen.heos.control.ui.settings.WizardScreen;
import com.velrofen.heos.phone_production_china.R;

/**
 * "What's new" tips page with two bullet rows whose texts are set on bind.
 */
public class WhatsNewDenonHomeTips extends BaseDataView {

    private TextView text1View;
    private TextView text2View;

    private LinearLayout bullet1Layout;
    private LinearLayout bullet2Layout;

    /**
     * Wizard item that inflates and sets up this view.
     */
    public static class WhatsNewDenonHomeTipsItem extends WizardScreen {

        @Override
        public String getTitle() {
            return ResourceStrings.getString(R.string.whatsnew);
        }

        @Override
        public WhatsNewDenonHomeTips createView() {
            WhatsNewDenonHomeTips view = (WhatsNewDenonHomeTips)getInflater().inflate(getLayoutId(), null);
            // The view is set up here, right after inflation, so it is ready before the wizard
            // binds it.
            view.onViewCreated(getLayoutId());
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
    public void onDestroyView() {
        bullet1Layout = null;
        bullet2Layout = null;
        text1View = null;
        text2View = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(int layoutId) {

        super.onViewCreated(layoutId);

        initViews();

        bullet1Layout = (LinearLayout) this.findViewById(R.id.layout_line1_bullet1);
        bullet2Layout = (LinearLayout) this.findViewById(R.id.layout_line1_bullet2);

        // Both bullet rows include the same layout, so each text view is found inside its own row
        // rather than on the whole view.
        text1View = (TextView) bullet1Layout.findViewById(R.id.text_view);
        text2View = (TextView) bullet2Layout.findViewById(R.id.text_view);
    }

    @Override
    public void onBind(DataItem data) {
        super.onBind(data);

        text1View.setText(ResourceStrings.getString(R.string.whatsnew_denon_home_tips_text4_2));
        text2View.setText(ResourceStrings.getString(R.string.whatsnew_denon_home_tips_text4_3));
        // Each bind reports the screen both to the legacy screen tracker and to the analytics
        // reporter.
        ScreenTracker.trackScreen(WhatsNewTracking.category, WhatsNewTracking.screenName, true);
        AnalyticsReporter.track(getContext(), ScreenType.HEOS_TIPS, new ScreenEvent(ScreenName.screenDenonHomeTips));
    }
}
