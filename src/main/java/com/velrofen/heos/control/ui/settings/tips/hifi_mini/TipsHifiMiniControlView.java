/*
 * Shows the hi-fi mini tip on controlling a CD player as a heading and two numbered lines.
 * HifiMiniControlMenu inflates the layout and calls initViews, which finds each line row and then
 * the bullet and text views inside it. onAttach writes the numbers and the HTML-formatted line
 * texts and logs a screen event. onCancel clears every cached reference before the base class
 * runs.
 */
package com.velrofen.heos.control.ui.settings.tips.hifi_mini;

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

public class TipsHifiMiniControlView extends BaseDataView
{
    public static class HifiMiniControlMenu extends SettingsPage
    {
        public String getHeading()
        {
            return AppResources
                    .getString(R.string.tips_hifimini_control_cd);
        }

        @Override
        public String getTitle()
        {
            return AppResources.getString(R.string.tips_menu_hifi_mini);
        }

        @Override
        public TipsHifiMiniControlView createView()
        {
            // The view is inflated without a parent, and initViews runs here, so all row, bullet
            // and text references exist before onAttach.
            TipsHifiMiniControlView view = (TipsHifiMiniControlView) createLayoutInflater()
                    .inflate(getLayoutId(), null);

            view.initViews(getLayoutId());

            return view;
        }

        public int getLayoutId()
        {
            return R.layout.settings_view_tips_hifimini_control;
        }
    }

    private AutoFitTextView titleView;

    /**
     * Each numbered line is a LinearLayout row that holds a bullet and a text view. Both rows
     * reuse the same child ids, so the children are looked up through their row.
     */
    private LinearLayout line1Layout;
    private LinearLayout line2Layout;

    private TextView line1Bullet;
    private TextView line2Bullet;

    private TextView line1Text;
    private TextView line2Text;

    public TipsHifiMiniControlView(Context context)
    {
        super(context);
    }

    public TipsHifiMiniControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HifiMiniControlMenu getMenu()
    {
        // Casts the base class's current page; any other page type throws ClassCastException.
        return (HifiMiniControlMenu) super.getPlayable();
    }

    @Override
    public void onCancel()
    {
        // Drops every cached view. onAttach dereferences the bullet and text views without null
        // checks, so it needs initViews to run again after this.
        titleView = null;

        line1Layout = null;
        line2Layout = null;

        line1Bullet = null;
        line2Bullet = null;

        line1Text = null;
        line2Text = null;

        super.onCancel();
    }

    @Override
    public void onAttach(Page screen)
    {
        super.onAttach(screen);

        if (null != titleView)
        {
            titleView.setText(getMenu().getHeading());
        }

        // The numbering is fixed in code rather than taken from resources.
        line1Bullet.setText("1.");
        line2Bullet.setText("2.");

        // Each line resource goes through String.format with Locale.US and no arguments, which
        // only resolves escapes such as %%, and is then parsed as HTML so its inline markup is
        // rendered.
        line1Text
                .setText(Html.fromHtml(String
                        .format(Locale.US,
                                AppResources.getString(R.string.tips_hifimini_control_line1))));
        line2Text
                .setText(Html.fromHtml(String
                        .format(Locale.US,
                                AppResources.getString(R.string.tips_hifimini_control_line2))));

        // Tracking
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS,
                             new ScreenStateBundle(
                                     AnalyticsScreen.screenHifiminiControlExternalCD));
    }

    @Override
    public void initViews(int layoutResId)
    {
        super.initViews(layoutResId);
        addMenuButton();

        titleView = findViewById(R.id.current_location);

        line1Layout = findViewById(R.id.layout_line1);
        line2Layout = findViewById(R.id.layout_line2);

        // The ids bulletL and text_view repeat in every row. Searching within the row picks that
        // row's child, whereas a search from the root would return only the first match.
        line1Bullet = line1Layout.findViewById(R.id.bulletL);
        line2Bullet = line2Layout.findViewById(R.id.bulletL);

        line1Text = line1Layout.findViewById(R.id.text_view);
        line2Text = line2Layout.findViewById(R.id.text_view);
    }
}
