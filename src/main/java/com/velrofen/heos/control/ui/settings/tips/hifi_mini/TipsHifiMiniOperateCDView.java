/*
 * Shows the hi-fi mini tip on operating a CD player. The page has three numbered lines plus four
 * unnumbered sub-items, all filled from HTML-formatted string resources. HifiMiniOperateCdMenu
 * inflates the layout and calls initViews, which finds the row layouts and then the bullet and
 * text views inside each row. onAttach writes the numbers and texts and logs a screen event.
 * onCancel clears cached references before the base class runs.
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

public class TipsHifiMiniOperateCDView extends BaseDataView
{
    public static class HifiMiniOperateCdMenu extends SettingsPage
    {
        public String getHeading()
        {
            return AppResources.getString(R.string.tips_hifimini_operate_cd);
        }

        @Override
        public String getTitle()
        {
            return AppResources.getString(R.string.tips_menu_hifi_mini);
        }

        @Override
        public TipsHifiMiniOperateCDView createView()
        {
            // The view is inflated without a parent, and initViews is called before the view is
            // returned, so onAttach finds every child reference set.
            TipsHifiMiniOperateCDView view = (TipsHifiMiniOperateCDView) createLayoutInflater()
                    .inflate(getLayoutId(), null);

            view.initViews(getLayoutId());

            return view;
        }

        public int getLayoutId()
        {
            return R.layout.settings_view_tips_hifimini_operate_cd;
        }
    }

    private AutoFitTextView titleView;

    /**
     * The three numbered-line rows. Each holds a bulletL and a text_view child.
     */
    private LinearLayout line1Layout;
    private LinearLayout line2Layout;
    private LinearLayout line3Layout;

    /**
     * The four sub-item rows, A through D, each holding a text_view child and getting no bullet in
     * code.
     */
    private LinearLayout subLayoutA;
    private LinearLayout subLayoutB;
    private LinearLayout subLayoutC;
    private LinearLayout subLayoutD;

    /**
     * Bullet views of the numbered rows, set to 1., 2. and 3. in onAttach.
     */
    private TextView line1Bullet;
    private TextView line2Bullet;
    private TextView line3Bullet;

    /**
     * Text views of the three numbered rows, in row order.
     */
    private TextView line1Text;
    private TextView line2Text;
    private TextView line3Text;

    /**
     * Sub-item text views; subText1 sits in row A through to subText4 in row D.
     */
    private TextView subText1;
    private TextView subText2;
    private TextView subText3;
    private TextView subText4;

    public TipsHifiMiniOperateCDView(Context context)
    {
        super(context);
    }

    public TipsHifiMiniOperateCDView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HifiMiniOperateCdMenu getMenu()
    {
        // Casts the base class's current page; a page that is not a HifiMiniOperateCdMenu throws
        // ClassCastException.
        return (HifiMiniOperateCdMenu) super.getPlayable();
    }

    @Override
    public void onCancel()
    {
        // Clears cached views before delegating. onAttach dereferences the bullets and texts
        // without null checks, so initViews must run again before any later attach.
        titleView = null;

        line1Layout = null;
        line2Layout = null;
        line3Layout = null;

        subText1 = null;
        subText2 = null;
        subText3 = null;
        subText4 = null;

        line1Bullet = null;
        line2Bullet = null;
        line3Bullet = null;

        line1Text = null;
        line2Text = null;
        line3Text = null;

        subText1 = null;
        subText2 = null;
        subText3 = null;
        subText4 = null;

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

        // Numbering is fixed in code; only the three main rows receive bullets.
        line1Bullet.setText("1.");
        line2Bullet.setText("2.");
        line3Bullet.setText("3.");

        // Each resource goes through String.format with Locale.US and no arguments, which only
        // resolves escapes such as %%, and is then parsed as HTML so its markup renders. A
        // conversion such as %s in the text would throw MissingFormatArgumentException.
        line1Text
                .setText(Html.fromHtml(String
                        .format(Locale.US,
                                AppResources
                                        .getString(R.string.tips_hifimini_operate_cd_line1))));
        line2Text
                .setText(Html.fromHtml(String
                        .format(Locale.US,
                                AppResources
                                        .getString(R.string.tips_hifimini_operate_cd_line2))));
        line3Text
                .setText(Html.fromHtml(String
                        .format(Locale.US,
                                AppResources
                                        .getString(R.string.tips_hifimini_operate_cd_line3))));

        // The four sub-items take the line4_sub1 to sub4 strings in order and fill sub rows A to
        // D.
        subText1
                .setText(Html.fromHtml(String
                        .format(Locale.US,
                                AppResources
                                        .getString(R.string.tips_hifimini_operate_cd_line4_sub1))));
        subText2
                .setText(Html.fromHtml(String
                        .format(Locale.US,
                                AppResources
                                        .getString(R.string.tips_hifimini_operate_cd_line4_sub2))));
        subText3
                .setText(Html.fromHtml(String
                        .format(Locale.US,
                                AppResources
                                        .getString(R.string.tips_hifimini_operate_cd_line4_sub3))));
        subText4
                .setText(Html.fromHtml(String
                        .format(Locale.US,
                                AppResources
                                        .getString(R.string.tips_hifimini_operate_cd_line4_sub4))));

        // Tracking
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS,
                             new ScreenStateBundle(
                                     AnalyticsScreen.screenHifiminiControlCDPlayer));
    }

    @Override
    public void initViews(int layoutResId)
    {
        super.initViews(layoutResId);
        addMenuButton();

        titleView = findViewById(R.id.current_location);

        // Rows are found from the root because each row id appears once in the layout.
        line1Layout = findViewById(R.id.layout_line1);
        line2Layout = findViewById(R.id.layout_line2);
        line3Layout = findViewById(R.id.layout_line3);

        // Sub-row ids A to D pair one-to-one with subText1 to subText4 below.
        subLayoutA = findViewById(R.id.layout_text2_sub_a);
        subLayoutB = findViewById(R.id.layout_text2_sub_b);
        subLayoutC = findViewById(R.id.layout_text2_sub_c);
        subLayoutD = findViewById(R.id.layout_text2_sub_d);

        // The bulletL id repeats in each row, so each lookup starts from its row; searching from
        // the root would return only the first row's bullet.
        line1Bullet = line1Layout.findViewById(R.id.bulletL);
        line2Bullet = line2Layout.findViewById(R.id.bulletL);
        line3Bullet = line3Layout.findViewById(R.id.bulletL);

        line1Text = line1Layout.findViewById(R.id.text_view);
        line2Text = line2Layout.findViewById(R.id.text_view);
        line3Text = line3Layout.findViewById(R.id.text_view);

        // The text_view id also repeats across the sub rows, so each sub-item text is looked up
        // within its own row.
        subText1 = subLayoutA.findViewById(R.id.text_view);
        subText2 = subLayoutB.findViewById(R.id.text_view);
        subText3 = subLayoutC.findViewById(R.id.text_view);
        subText4 = subLayoutD.findViewById(R.id.text_view);
    }
}
