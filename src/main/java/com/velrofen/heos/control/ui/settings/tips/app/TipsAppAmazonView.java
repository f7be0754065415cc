/*
 * Shows a tips screen about playing music through Amazon as a numbered list: items 1 to 7, with
 * item 3 split into sub-items a to d. initViews finds each row layout by id and then the bullet
 * and text views inside it. onAttach sets the logo, the heading, fixed bullet labels and
 * HTML-parsed resource strings, then logs an analytics event, and onCancel nulls every reference.
 * AmazonMenuItem is the page that inflates the view and supplies its title, heading text, logo and
 * layout, and getSettings casts the view's playable back to it.
 */
package com.velrofen.heos.control.ui.settings.tips.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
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

public class TipsAppAmazonView extends BaseDataView {
    private AutoFitTextView currentLocation;
    /**
     * Number or letter label of each row; the 3A to 3D rows carry the a. to d. labels of item 3's
     * sub-items.
     */
    private TextView bulletLine1;
    private TextView bulletLine2;
    private TextView bulletLine3;
    private TextView bulletLine3A;
    private TextView bulletLine3B;
    private TextView bulletLine3C;
    private TextView bulletLine3D;
    private TextView bulletLine4;
    private TextView bulletLine5;
    private TextView bulletLine6;
    private TextView bulletLine7;
    /**
     * Row containers; initViews finds a bullet view and a text view inside each one.
     */
    private LinearLayout layoutLine1;
    private LinearLayout layoutLine2;
    private LinearLayout layoutLine3;
    private LinearLayout layoutLine3A;
    private LinearLayout layoutLine3B;
    private LinearLayout layoutLine3C;
    private LinearLayout layoutLine3D;
    private LinearLayout layoutLine4;
    private LinearLayout layoutLine5;
    private LinearLayout layoutLine6;
    private LinearLayout layoutLine7;
    /**
     * Body text of each row, filled from HTML-formatted string resources in onAttach.
     */
    private TextView textLine1;
    private TextView textLine2;
    private TextView textLine3;
    private TextView textLine3A;
    private TextView textLine3B;
    private TextView textLine3C;
    private TextView textLine3D;
    private TextView textLine4;
    private TextView textLine5;
    private TextView textLine6;
    private TextView textLine7;
    /**
     * Optional: onAttach sets the logo only if the layout has a top_image view.
     */
    private ImageView topImage;

    public TipsAppAmazonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AmazonMenuItem getSettings() {
        // Throws ClassCastException if the playable set on this view is not an AmazonMenuItem.
        return (AmazonMenuItem) super.getPlayable();
    }

    @Override
    public void onCancel() {
        this.topImage = null;
        this.currentLocation = null;
        this.layoutLine1 = null;
        this.layoutLine2 = null;
        this.layoutLine3 = null;
        this.layoutLine3A = null;
        this.layoutLine3B = null;
        this.layoutLine3C = null;
        this.layoutLine3D = null;
        this.layoutLine4 = null;
        this.layoutLine5 = null;
        this.layoutLine6 = null;
        this.layoutLine7 = null;
        this.bulletLine1 = null;
        this.bulletLine2 = null;
        this.bulletLine3 = null;
        this.bulletLine3A = null;
        this.bulletLine3B = null;
        this.bulletLine3C = null;
        this.bulletLine3D = null;
        this.bulletLine4 = null;
        this.bulletLine5 = null;
        this.bulletLine6 = null;
        this.bulletLine7 = null;
        this.textLine1 = null;
        this.textLine2 = null;
        this.textLine3 = null;
        this.textLine3A = null;
        this.textLine3B = null;
        this.textLine3C = null;
        this.textLine3D = null;
        this.textLine4 = null;
        this.textLine5 = null;
        this.textLine6 = null;
        this.textLine7 = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page screen) {
        // Only topImage and currentLocation are null-checked. Every bullet and text view is
        // dereferenced directly, so initViews must have found all of them or this throws
        // NullPointerException.
        super.onAttach(screen);
        ImageView imageView = this.topImage;
        if (imageView != null) {
            // A new Drawable is fetched from resources on every attach.
            imageView.setImageDrawable(getSettings().getLogoDrawable());
        }
        AutoFitTextView autoFitTextView = this.currentLocation;
        if (autoFitTextView != null) {
            autoFitTextView.setText(getSettings().getPlayMusicText());
        }
        // Labels are fixed strings, not resources, so they read the same in every language. Adding
        // or removing a row means updating these lines, the fields, initViews and onCancel
        // together.
        this.bulletLine1.setText("1.");
        this.bulletLine2.setText("2.");
        this.bulletLine3.setText("3.");
        this.bulletLine3A.setText("a.");
        this.bulletLine3B.setText("b.");
        this.bulletLine3C.setText("c.");
        this.bulletLine3D.setText("d.");
        this.bulletLine4.setText("4.");
        this.bulletLine5.setText("5.");
        this.bulletLine6.setText("6.");
        this.bulletLine7.setText("7.");
        // String.format with no arguments still rewrites escapes such as %% before Html.fromHtml
        // turns the markup into styled text.
        this.textLine1.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_amazon_list1))));
        this.textLine2.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_amazon_list2))));
        this.textLine3.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_amazon_list3))));
        this.textLine3A.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_amazon_list3_sub_a))));
        this.textLine3B.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_amazon_list3_sub_b))));
        this.textLine3C.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_amazon_list3_sub_c))));
        this.textLine3D.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_amazon_list3_sub_d))));
        this.textLine4.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_amazon_list4))));
        this.textLine5.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_amazon_list5))));
        this.textLine6.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_amazon_list6))));
        this.textLine7.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_amazon_list7))));
        // Logged each time the screen attaches.
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenAppPlayMusicViaAmazon));
    }

    @Override
    public void initViews(int listId) {
        super.initViews(listId);
        addMenuButton();
        this.topImage = findViewById(R.id.top_image);
        this.currentLocation = findViewById(R.id.current_location);
        this.layoutLine1 = findViewById(R.id.layout_line1);
        this.layoutLine2 = findViewById(R.id.layout_line2);
        this.layoutLine3 = findViewById(R.id.layout_line3);
        this.layoutLine3A = findViewById(R.id.layout_line3_sub_a);
        this.layoutLine3B = findViewById(R.id.layout_line3_sub_b);
        this.layoutLine3C = findViewById(R.id.layout_line3_sub_c);
        this.layoutLine3D = findViewById(R.id.layout_line3_sub_d);
        this.layoutLine4 = findViewById(R.id.layout_line4);
        this.layoutLine5 = findViewById(R.id.layout_line5);
        this.layoutLine6 = findViewById(R.id.layout_line6);
        this.layoutLine7 = findViewById(R.id.layout_line7);
        // Top-level rows take their label view from id bulletL.
        this.bulletLine1 = (TextView) this.layoutLine1.findViewById(R.id.bulletL);
        this.bulletLine2 = (TextView) this.layoutLine2.findViewById(R.id.bulletL);
        this.bulletLine3 = (TextView) this.layoutLine3.findViewById(R.id.bulletL);
        // Sub-item rows use bulletR instead, so their row layouts must contain a view with that
        // id; if one is missing, the field stays null and onAttach fails.
        this.bulletLine3A = (TextView) this.layoutLine3A.findViewById(R.id.bulletR);
        this.bulletLine3B = (TextView) this.layoutLine3B.findViewById(R.id.bulletR);
        this.bulletLine3C = (TextView) this.layoutLine3C.findViewById(R.id.bulletR);
        this.bulletLine3D = (TextView) this.layoutLine3D.findViewById(R.id.bulletR);
        this.bulletLine4 = (TextView) this.layoutLine4.findViewById(R.id.bulletL);
        this.bulletLine5 = (TextView) this.layoutLine5.findViewById(R.id.bulletL);
        this.bulletLine6 = (TextView) this.layoutLine6.findViewById(R.id.bulletL);
        this.bulletLine7 = (TextView) this.layoutLine7.findViewById(R.id.bulletL);
        this.textLine1 = (TextView) this.layoutLine1.findViewById(R.id.text_view);
        this.textLine2 = (TextView) this.layoutLine2.findViewById(R.id.text_view);
        this.textLine3 = (TextView) this.layoutLine3.findViewById(R.id.text_view);
        this.textLine3A = (TextView) this.layoutLine3A.findViewById(R.id.text_view);
        this.textLine3B = (TextView) this.layoutLine3B.findViewById(R.id.text_view);
        this.textLine3C = (TextView) this.layoutLine3C.findViewById(R.id.text_view);
        this.textLine3D = (TextView) this.layoutLine3D.findViewById(R.id.text_view);
        this.textLine4 = (TextView) this.layoutLine4.findViewById(R.id.text_view);
        this.textLine5 = (TextView) this.layoutLine5.findViewById(R.id.text_view);
        this.textLine6 = (TextView) this.layoutLine6.findViewById(R.id.text_view);
        this.textLine7 = (TextView) this.layoutLine7.findViewById(R.id.text_view);
    }

    public TipsAppAmazonView(Context context) {
        super(context);
    }

    public static class AmazonMenuItem extends SettingsPage {
        @Override
        public TipsAppAmazonView createView() {
            // Inflated with no parent; initViews runs before the view is returned, so every
            // reference exists before onAttach.
            TipsAppAmazonView tipsAppAmazonView = (TipsAppAmazonView) createLayoutInflater().inflate(getLayoutId(), null);
            tipsAppAmazonView.initViews(getLayoutId());
            return tipsAppAmazonView;
        }

        @Override
        public String getTitle() {
            return AppResources.getString(R.string.tips_menu_heos_app);
        }

        public String getPlayMusicText() {
            return AppResources.getString(R.string.tips_app_menu_play_music_amazon);
        }

        public Drawable getLogoDrawable() {
            // Resolved through AppResources on every call, with no caching.
            return AppResources.getResources().getDrawable(R.drawable.settings_login_logo_amazon);
        }

        /**
         * Used both to inflate the view and as the list id passed to initViews.
         */
        public int getLayoutId() {
            return R.layout.settings_view_tips_app_amazon;
        }
    }
}
