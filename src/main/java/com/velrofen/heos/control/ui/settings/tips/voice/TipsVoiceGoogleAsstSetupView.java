/*
 * Shows the Google Assistant setup steps as a four-step numbered list, with four lettered
 * sub-steps under step three. The nested settings item inflates the layout and calls initViews,
 * which finds each line container and then the bullet and text views inside it. onAttach fills the
 * title, the bullet labels and the HTML step texts from string resources, then logs a screen
 * event. onCancel drops every reference. initViews must run before onAttach, because onAttach uses
 * the bullet and text fields without null checks.
 */
package com.velrofen.heos.control.ui.settings.tips.voice;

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

public class TipsVoiceGoogleAsstSetupView extends BaseDataView {
	private AutoFitTextView locationText;
    /**
     * Each line layout holds a bullet view and a text view under shared ids, so those lookups are
     * scoped to the line.
     */
    private LinearLayout line1Layout;
    private LinearLayout line2Layout;
    private LinearLayout line3Layout;
    private LinearLayout line3SubALayout;
    private LinearLayout line3SubBLayout;
    private LinearLayout line3SubCLayout;
    private LinearLayout line3SubDLayout;
    private LinearLayout line4Layout;
    /**
     * Top-level steps use the bulletL id, and sub-steps use bulletR.
     */
    private TextView bullet1;
    private TextView bullet2;
    private TextView bullet3;
    private TextView subBulletA;
    private TextView subBulletB;
    private TextView subBulletC;
    private TextView subBulletD;
    private TextView bullet4;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text3SubA;
    private TextView text3SubB;
    private TextView text3SubC;
    private TextView text3SubD;
    private TextView text4;

	public TipsVoiceGoogleAsstSetupView(Context context) {
		super(context);
	}

	public TipsVoiceGoogleAsstSetupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// *****************************************************************
	// ***********
	// Settings Item
	// *****************************************************************
	public static class GoogleAsstSetupSettingsItem extends SettingsPage {

		@Override
		public TipsVoiceGoogleAsstSetupView createView() {
			// The cast needs the layout root to be this class. Calling initViews here sets the
			// fields before attach.
			TipsVoiceGoogleAsstSetupView view = (TipsVoiceGoogleAsstSetupView) createLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;

		}

		public int getLayoutId() {
			return R.layout.settings_view_tips_setup_google;
		}

		/**
		 * onAttach shows this header, which is separate from the menu title returned by getTitle.
		 */
		public String getSetupTitle() {
			return AppResources.getString(R.string.tips_voice_setup_google);
		}

		@Override
		public String getTitle() {
			return AppResources.getString(R.string.tips_menu_voice_control);
		}
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		addMenuButton();

        // Only this lookup is treated as optional; locationText is the one field onAttach checks
        // for null.
        locationText = findViewById(R.id.current_location);
        line1Layout = findViewById(R.id.layout_line1);
        line2Layout = findViewById(R.id.layout_line2);
        line3Layout = findViewById(R.id.layout_line3);
        line3SubALayout = findViewById(R.id.layout_line3_sub_a);
        line3SubBLayout = findViewById(R.id.layout_line3_sub_b);
        line3SubCLayout = findViewById(R.id.layout_line3_sub_c);
        line3SubDLayout = findViewById(R.id.layout_line3_sub_d);
        line4Layout = findViewById(R.id.layout_line4);
        // The same ids repeat in every line, so a search from the whole view would find only one
        // of them. Searching from each line layout returns that line's own views, which means
        // every line layout must exist in the layout.
        bullet1 = line1Layout.findViewById(R.id.bulletL);
        bullet2 = line2Layout.findViewById(R.id.bulletL);
        bullet3 = line3Layout.findViewById(R.id.bulletL);
        subBulletA = line3SubALayout.findViewById(R.id.bulletR);
        subBulletB = line3SubBLayout.findViewById(R.id.bulletR);
        subBulletC = line3SubCLayout.findViewById(R.id.bulletR);
        subBulletD = line3SubDLayout.findViewById(R.id.bulletR);
        bullet4 = line4Layout.findViewById(R.id.bulletL);
        text1 = line1Layout.findViewById(R.id.text_view);
        text2 = line2Layout.findViewById(R.id.text_view);
        text3 = line3Layout.findViewById(R.id.text_view);
        text3SubA = line3SubALayout.findViewById(R.id.text_view);
        text3SubB = line3SubBLayout.findViewById(R.id.text_view);
        text3SubC = line3SubCLayout.findViewById(R.id.text_view);
        text3SubD = line3SubDLayout.findViewById(R.id.text_view);
        text4 = line4Layout.findViewById(R.id.text_view);

	}

	@Override
	public void onCancel() {
		super.onCancel();
		// Only references are dropped here, because this screen sets no listeners.
		locationText = null;
        line1Layout = null;
        line2Layout = null;
        line3Layout = null;
        line3SubALayout = null;
        line3SubBLayout = null;
        line3SubCLayout = null;
        line3SubDLayout = null;
        line4Layout = null;
        bullet1 = null;
        bullet2 = null;
        bullet3 = null;
        subBulletA = null;
        subBulletB = null;
        subBulletC = null;
        subBulletD = null;
        bullet4 = null;
        text1 = null;
        text2 = null;
        text3  = null;
        text3SubA = null;
        text3SubB = null;
        text3SubC = null;
        text3SubD = null;
        text4 = null;
	}

	@Override
	public void onAttach(Page screen) {
		super.onAttach(screen);
		if (locationText != null) {
			locationText.setText(getSettingsItem().getSetupTitle());
		}
		// The bullet labels are fixed strings rather than resources, so they read the same in
		// every language.
		bullet1.setText("1.");
		bullet2.setText("2.");
		bullet3.setText("3.");
		subBulletA.setText("a.");
		subBulletB.setText("b.");
		subBulletC.setText("c.");
		subBulletD.setText("d.");
		bullet4.setText("4.");
		// Each step text goes through String.format with no arguments, so any %% becomes %, and
		// then Html.fromHtml applies its markup.
		text1.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_how_to_setup_google_list1))));
		text2.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_how_to_setup_google_list2))));
		text3.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_how_to_setup_google_list3))));
		// Sub-steps a to d belong to step three and are filled in order from the sub1 to sub4
		// resources.
		text3SubA.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_how_to_setup_google_list3_sub1))));	
		text3SubB.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_how_to_setup_google_list3_sub2))));
		text3SubC.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_how_to_setup_google_list3_sub3))));
		text3SubD.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_how_to_setup_google_list3_sub4))));
		text4.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_how_to_setup_google_list4))));
		// This is logged on every onAttach call.
		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenVoiceGoogleAssistantSetup));
	}

	public GoogleAsstSetupSettingsItem getSettingsItem() {
		// The cast holds only when the playable is a GoogleAsstSetupSettingsItem; any other type
		// throws ClassCastException.
		return (GoogleAsstSetupSettingsItem) super.getPlayable();
	}
}
