/*
 * Shows a fixed what's-new page whose content comes entirely from its layout. The view itself only
 * adds a menu button. Each attach passes the Roku TV Ready tracking id and tag with true to
 * FeatureTracker and logs an analytics screen event under the tips category.
 */
package com.velrofen.heos.control.ui.settings.whatsnew;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.phone.AppResources;
import common.app.core.util.FeatureTracker;
import unnamed.ContentCategory;
import unnamed.ScreenStateBundle;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

public class WhatsNewRokuTVReadyView extends BaseDataView
{
    public static class RokuTVReadyInfo extends SettingsPage {
        @Override
        public String getTitle() {
            return AppResources.getString(R.string.whatsnew);
        }

        @Override
        public WhatsNewRokuTVReadyView createView() {
            // initViews runs before the view is returned, so the caller gets a view whose menu
            // button is already in place.
            WhatsNewRokuTVReadyView v = (WhatsNewRokuTVReadyView) createLayoutInflater().inflate(getLayoutId(), null);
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
    public void onAttach(Page p)
    {
        super.onAttach(p);
        // Runs on every attach, so the tracker mark and the analytics event repeat each time the
        // page is shown again.
        FeatureTracker.mark(WhatsNewTracking.ROKU_TV_READY_TRACKING_ID, WhatsNewTracking.ROKU_TV_READY_TRACKING_TAG, true);
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenSoundbarRokuTvReady));

    }

    @Override
    public void initViews(int listId)
    {
        super.initViews(listId);
        addMenuButton();

    }
}
