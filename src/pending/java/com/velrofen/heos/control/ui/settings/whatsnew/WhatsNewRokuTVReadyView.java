package com.velrofen.heos.control.ui.settings.whatsnew;

import android.content.Context;
import android.util.AttributeSet;

import core.app.common.util.AppResources;
import core.app.common.util.FeatureTracker;
import core.app.common.util.analytics.events.TrackingCategory;
import core.app.common.util.analytics.events.TrackingEvent;
import core.app.common.util.analytics.events.TrackingScreen;
import core.tracking.client.api.Analytics;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.Screen;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone_production_china.R;

/**
 * What's-new page for Roku TV Ready; static content from the layout, so only tracking happens at
 * populate.
 */
public class WhatsNewRokuTVReadyView extends BaseDataView
{
    public static class RokuTVReadyInfo extends SettingsPage {
        @Override
        public String getTitle() {
            return AppResources.getString(R.string.whatsnew);
        }

        @Override
        public WhatsNewRokuTVReadyView createView() {
            // initViews must run after inflation so setupViews applies before the page is shown.
            WhatsNewRokuTVReadyView v = (WhatsNewRokuTVReadyView) getInflater().inflate(getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }

        public int getLayoutId() {
            return R.layout.item_whats_new_rokutv_ready;
        }
    }

    public WhatsNewRokuTVReadyView(Context context)
    {
        super(context);
    }

    public WhatsNewRokuTVReadyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void populate(Screen p)
    {
        super.populate(p);
        // Marks the feature as seen each time the page is populated, then logs the screen under
        // the tips category.
        FeatureTracker.mark(WhatsNewTracking.ROKU_TV_READY_TRACKING_ID, WhatsNewTracking.ROKU_TV_READY_TRACKING_TAG, true);
        Analytics.track(getContext(), TrackingCategory.HEOS_TIPS, new TrackingEvent(TrackingScreen.screenRokuTVReady));

    }

    @Override
    public void initViews(int p)
    {
        super.initViews(p);
        setupViews();

    }
}
