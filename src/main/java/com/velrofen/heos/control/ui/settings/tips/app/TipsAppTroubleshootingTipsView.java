/*
 * Shows the app troubleshooting tip screen: a location caption, two groups of three bullet texts,
 * and two paragraphs that each embed the same link. TroubleshootingTipsPage.createView inflates
 * the layout and runs initViews to cache the child views. onAttach fills them from string
 * resources, logs an analytics event and installs a link movement method on both paragraphs.
 * onDetach removes those movement methods, and onCancel drops the other cached views.
 */
package com.velrofen.heos.control.ui.settings.tips.app;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;
import unnamed.ScreenStateBundle;
import unnamed.ContentCategory;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.control.ui.settings.wizard.ts.DeviceNotConnectedView;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsAppTroubleshootingTipsView extends BaseDataView
{
    private LinearLayout line1Bullet1;
    private LinearLayout line1Bullet2;
    private LinearLayout line1Bullet3;
    private LinearLayout line2Bullet1;
    private LinearLayout line2Bullet2;
    private LinearLayout line2Bullet3;

    private TextView line1Text1;
    private TextView line1Text2;
    private TextView line1Text3;

    private TextView line2Text1;
    private TextView line2Text2;
    private TextView line2Text3;

    private TextView linkText1;
    private TextView linkText2;

    private AutoFitTextView locationText;

    public TipsAppTroubleshootingTipsView(final Context context)
    {
        super(context);
    }

    public TipsAppTroubleshootingTipsView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Casts the base view's playable; it must be a TroubleshootingTipsPage, or the cast throws
     * ClassCastException.
     */
    public TroubleshootingTipsPage getPage()
    {
        return (TroubleshootingTipsPage) super.getPlayable();
    }

    /**
     * Besides normal menu navigation, this page is constructed by
     * TipsAvReceiverTroubleshootingView's link handler, which pushes it as a new screen into that
     * view's container.
     */
    public static class TroubleshootingTipsPage extends SettingsPage
    {
        public int getLayoutId()
        {
            return R.layout.settings_view_tips_app_troubleshooting;
        }

        @Override
        public String getTitle()
        {
            return AppResources.getString(R.string.tips_menu_heos_app);
        }

        public String getMenuName()
        {
            return AppResources.getString(R.string.tips_app_menu_troubleshooting);
        }

        @Override
        public TipsAppTroubleshootingTipsView createView()
        {
            TipsAppTroubleshootingTipsView v = (TipsAppTroubleshootingTipsView) createLayoutInflater().inflate(getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }
    }

    @Override
    public void onCancel()
    {
        locationText = null;

        line1Bullet1 = null;
        line1Bullet2 = null;
        line1Bullet3 = null;

        line2Bullet1 = null;
        line2Bullet2 = null;
        line2Bullet3 = null;

        line1Text1 = null;
        line1Text2 = null;
        line1Text3 = null;

        line2Text1 = null;
        line2Text2 = null;
        line2Text3 = null;

        super.onCancel();
    }

    @Override
    public void onDetach()
    {
            // Both link views are dereferenced without a null check, so the layout must contain
            // textView1 and textView2. Clearing the movement methods here means the TextViews stop
            // holding the handler objects set in onAttach.
            linkText1.setMovementMethod(null);
            linkText2.setMovementMethod(null);

        super.onDetach();
    }

    @Override
    public void onAttach(final Page screen)
    {
        super.onAttach(screen);

        // Only the caption is null-checked; the bullet texts and link fields are used directly, so
        // the layout must supply every one of them.
        if (locationText != null)
        {
            locationText.setText(getPage().getMenuName());
        }

        // With no format arguments, String.format only processes specifiers in the resource (%%
        // becomes %), and Html.fromHtml then converts the markup to styled spans.
        line1Text1.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_troub_shoot_list1_text_sub1))));
        line1Text2.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_troub_shoot_list1_text_sub2))));
        line1Text3.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_troub_shoot_list1_text_sub3))));

        line2Text1.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_troub_shoot_list2_text_sub1))));
        line2Text2.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_troub_shoot_list2_text_sub2))));
        line2Text3.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_troub_shoot_list2_text_sub3))));

        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenAppTroubleshooting));

        // Builds the link markup once by formatting the html_link template with the link target
        // and the link text; both paragraphs below insert this same string as their format
        // argument.
        final String talkToLinkText1 = String.format(Locale.US, AppResources.getString(R.string.html_link), AppResources.getString(R.string.troublesh_talk_link),
                AppResources.getString(R.string.troublesh_not_connected_found_message2));

        // Unlike the bullet texts, the paragraph templates are formatted with the device default
        // locale, which matters only for locale-sensitive specifiers.
        linkText1.setText(Html.fromHtml(String.format(Locale.getDefault(), AppResources.getString(R.string.tips_app_troub_shoot_list1_text_b), talkToLinkText1)));
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        linkText1.setLinkTextColor(-1);
        linkText1.setMovementMethod(new DeviceNotConnectedView.LinkClickMovementMethod(false));

        linkText2.setText(Html.fromHtml(String.format(Locale.getDefault(), AppResources.getString(R.string.tips_app_troub_shoot_list2_text_b), talkToLinkText1)));
        linkText2.setLinkTextColor(-1);
        linkText2.setMovementMethod(new DeviceNotConnectedView.LinkClickMovementMethod(false));
    }

    @Override
    public void initViews(final int layoutId)
    {
        super.initViews(layoutId);

        addMenuButton();

        locationText = findViewById(R.id.current_location);

        line1Bullet1 = findViewById(R.id.layout_line1_bullet1);
        line1Bullet2 = findViewById(R.id.layout_line1_bullet2);
        line1Bullet3 = findViewById(R.id.layout_line1_bullet3);

        // Each bullet row reuses the text_view id, so the lookup is scoped to its row layout.
        line1Text1 = line1Bullet1.findViewById(R.id.text_view);
        line1Text2 = line1Bullet2.findViewById(R.id.text_view);
        line1Text3 = line1Bullet3.findViewById(R.id.text_view);

        line2Bullet1 = findViewById(R.id.layout_line2_bullet1);
        line2Bullet2 = findViewById(R.id.layout_line2_bullet2);
        line2Bullet3 = findViewById(R.id.layout_line2_bullet3);

        line2Text1 = line2Bullet1.findViewById(R.id.text_view);
        line2Text2 = line2Bullet2.findViewById(R.id.text_view);
        line2Text3 = line2Bullet3.findViewById(R.id.text_view);

        // These two paragraphs carry the embedded link and the movement method set up in onAttach.
        linkText1 = findViewById(R.id.textView1);
        linkText2 = findViewById(R.id.textView2);
    }
}
