/*
 * Shows the tip page on making wired speakers wireless; only the heading is set in code, and the
 * remaining content comes from the layout itself. MakeWirelessMenu inflates the layout and runs
 * initViews, which adds the menu button and finds the heading view. onAttach sets the heading from
 * the menu and logs a screen event. onCancel clears the heading reference after the base class has
 * run.
 */
package com.velrofen.heos.control.ui.settings.tips.component;

import android.content.Context;
import android.util.AttributeSet;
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

public class TipsComponentMakeWirelessView extends BaseDataView
{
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
            // The view is inflated without a parent, and initViews is called before the view is
            // returned, so the heading reference is ready for onAttach.
            TipsComponentMakeWirelessView view = (TipsComponentMakeWirelessView) createLayoutInflater()
                    .inflate(getLayoutId(), null);

            view.initViews(getLayoutId());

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
        // Casts the base class's current page; a page that is not a MakeWirelessMenu throws
        // ClassCastException.
        return (MakeWirelessMenu) super.getPlayable();
    }

    @Override
    public void onCancel()
    {
        super.onCancel();

        titleView = null;
    }

    @Override
    public void onAttach(Page screen)
    {
        super.onAttach(screen);

        // The heading is set only when the layout has the current_location view. The analytics
        // event is logged either way.
        if (null != titleView)
        {
            titleView.setText(getMenu().getHeading());
        }

        // Tracking
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS,
                             new ScreenStateBundle(
                                     AnalyticsScreen.screenComponentWiredSpeakersWireless));
    }

    @Override
    public void initViews(int layoutResId)
    {
        super.initViews(layoutResId);
        addMenuButton();

        titleView = findViewById(R.id.current_location);
    }
}
