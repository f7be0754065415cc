package com.velrofen.heos.control.ui.settings.tips.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import shared.app.core.common.AppResources;
import shared.app.core.common.analytics.events.TrackingCategory;
import shared.app.core.common.analytics.events.TrackingEvent;
import shared.app.core.common.analytics.events.TrackingScreen;
import shared.stats.core.api.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.Screen;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone_production_china.R;

/**
 * Tips page on making wired speakers wireless. It sets only a heading; the rest of the content
 * comes from the layout.
 */
public class TipsComponentMakeWirelessView extends BaseDataView
{
    /**
     * Page data: heading, menu title and layout for this tip.
     */
    public static class MakeWirelessMenu extends SettingsPage
    {
        public String getHeading()
        {
            return AppResources
                    .getString(R.string.tips_component_make_wireless);
        }

        @Override
        public String getTitle()
        {
            return AppResources.getString(R.string.tips_menu_component);
        }

        @Override
        public TipsComponentMakeWirelessView createView()
        {
            // Inflated without a parent, then bound at once so titleView is set before the page is
            // shown.
            TipsComponentMakeWirelessView view = (TipsComponentMakeWirelessView) getInflater()
                    .inflate(getLayoutId(), null);

            view.bindViews(getLayoutId());

            return view;
        }

        public int getLayoutId()
        {
            return R.layout.settings_view_tips_component_make_wireless;
        }
    }

    private AutoFitTextView titleView;

    public TipsComponentMakeWirelessView(Context context)
    {
        super(context);
    }

    public TipsComponentMakeWirelessView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MakeWirelessMenu getMenu()
    {
        return (MakeWirelessMenu) super.getData();
    }

    @Override
    public void unbindViews()
    {
        super.unbindViews();

        // Cleared after super.unbindViews, so the heading view is dropped once the base view has
        // released its own views.
        titleView = null;
    }

    @Override
    public void onShow(Screen screen)
    {
        super.onShow(screen);

        // The title is null-checked so a layout without the heading view still shows the page.
        if (null != titleView)
        {
            titleView.setText(getMenu().getHeading());
        }

        // Tracking
        Analytics.trackEvent(getContext(),
                             TrackingCategory.HEOS_TIPS,
                             new TrackingEvent(
                                     TrackingScreen.screenComponentWiredSpeakersWireless));
    }

    @Override
    public void bindViews(int layoutResId)
    {
        super.bindViews(layoutResId);
        // Shared title setup happens before the heading view is looked up.
        bindTitle();

        titleView = (AutoFitTextView) findViewById(R.id.current_location);
    }
}
