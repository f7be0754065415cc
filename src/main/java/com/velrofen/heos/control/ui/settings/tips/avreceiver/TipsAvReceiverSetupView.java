/*
 * Shows the AV receiver setup tip screen reached through SetupPage. createView inflates its layout
 * and runs initViews, which adds the menu button and finds the location caption. onAttach sets
 * that caption to the page's menu name and logs an analytics screen event, and onCancel clears the
 * cached caption after the base cleanup.
 */
package com.velrofen.heos.control.ui.settings.tips.avreceiver;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.phone.AppResources;
import unnamed.ScreenStateBundle;
import unnamed.ContentCategory;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

public class TipsAvReceiverSetupView extends BaseDataView
{
    private AutoFitTextView locationText;

    public TipsAvReceiverSetupView(Context context)
    {
        super(context);
    }

    public TipsAvReceiverSetupView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Casts the base view's playable; binding this view to anything but a SetupPage makes the cast
     * throw ClassCastException.
     */
    public SetupPage getPage()
    {
        return (SetupPage) super.getPlayable();
    }

    public static class SetupPage extends SettingsPage
    {
        public int getLayoutId()
        {
            return R.layout.settings_view_tips_avreceiver_setup;
        }

        @Override
        public String getTitle()
        {
            return AppResources.getString(R.string.tips_menu_av_receiver);
        }

        public String getMenuName()
        {
            return AppResources.getString(R.string.tips_avreceiver_setup);
        }

        @Override
        public TipsAvReceiverSetupView createView()
        {
            // The view is inflated without a parent, and initViews must run before it is attached
            // so that onAttach can find locationText.
            TipsAvReceiverSetupView v = (TipsAvReceiverSetupView) createLayoutInflater().inflate(getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }
    }

    @Override
    public void onCancel()
    {
        super.onCancel();

        locationText = null;
    }

    @Override
    public void onAttach(Page screen)
    {
        super.onAttach(screen);

        // findViewById returns null if the layout lacks current_location, hence the guard.
        if (locationText != null) {
            locationText.setText(getPage().getMenuName());
        }

        // Logged again each time the view is attached.
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenAvReceiverSetup));
    }

    @Override
    public void  initViews(int layoutId)
    {
        super.initViews(layoutId);

        addMenuButton();

        locationText = findViewById(R.id.current_location);
    }

}
