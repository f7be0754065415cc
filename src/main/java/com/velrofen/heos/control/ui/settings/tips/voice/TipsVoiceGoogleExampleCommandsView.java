/*
 * Shows six Google Assistant example commands under a header. The nested settings item inflates
 * the layout and runs initViews, which finds six line containers and the text view inside each.
 * onAttach sets the header, fills the texts from HTML string resources, then logs a screen event.
 * onCancel drops all references, since there are no listeners to undo. initViews has to run before
 * onAttach, because the text fields are used there without checks.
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

public class TipsVoiceGoogleExampleCommandsView extends BaseDataView {
	/**
	 * Each line layout contains a text view with the shared id text_view, so each text field is
	 * looked up inside its own line.
	 */
	private LinearLayout line1Layout;
    private LinearLayout line2Layout;
    private LinearLayout line3Layout;
    private LinearLayout line4Layout;
    private LinearLayout line5Layout;
    private LinearLayout line6Layout;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private AutoFitTextView locationText;

	public TipsVoiceGoogleExampleCommandsView(Context context) {
		super(context);
	}

	public TipsVoiceGoogleExampleCommandsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// *****************************************************************
	// ***********
	// Settings Item
	// *****************************************************************
	public static class GoogleExampleCommandsSettingsItem extends SettingsPage {

		@Override
		public TipsVoiceGoogleExampleCommandsView createView() {
			// The cast needs the layout root to be this class. initViews runs here so the fields
			// are ready for onAttach.
			TipsVoiceGoogleExampleCommandsView view = (TipsVoiceGoogleExampleCommandsView) createLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;

		}

		public int getLayoutId() {
			return R.layout.settings_view_tips_google_example_commands;
		}

		/**
		 * onAttach shows this header in locationText, while getTitle returns the shared
		 * voice-control menu title.
		 */
		public String getTitleText() {
			return AppResources.getString(R.string.tips_voice_example_commands);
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

		// locationText is the only field onAttach checks for null, so the six line layouts and
		// their texts must all be in the layout.
		locationText = findViewById(R.id.current_location);
		line1Layout = findViewById(R.id.layout_line1_examples);
		line2Layout = findViewById(R.id.layout_line2_examples);
		line3Layout = findViewById(R.id.layout_line3_examples);
		line4Layout = findViewById(R.id.layout_line4_examples);
		line5Layout = findViewById(R.id.layout_line5_examples);
		line6Layout = findViewById(R.id.layout_line6_examples);
		// text_view repeats in every line, so a search from the root would find only one of them.
		// Searching inside each line layout gives six separate views.
		text1 = line1Layout.findViewById(R.id.text_view);
		text2 = line2Layout.findViewById(R.id.text_view);
		text3 = line3Layout.findViewById(R.id.text_view);
		text4 = line4Layout.findViewById(R.id.text_view);
		text5 = line5Layout.findViewById(R.id.text_view);
		text6 = line6Layout.findViewById(R.id.text_view);

	}

	@Override
	public void onCancel() {
		super.onCancel();
		// Only references are dropped here, because nothing on this screen registers listeners.
		locationText = null;
		line1Layout = null;
		line2Layout = null;
		line3Layout = null;
		line4Layout = null;
		line5Layout = null;
		line6Layout = null;
		text1 = null;
		text2 = null;
		text3  = null;
		text4 = null;
		text5 = null;
		text6 = null;
	}

	@Override
	public void onAttach(Page screen) {
		super.onAttach(screen);
		if (locationText != null) {
			locationText.setText(getSettingsItem().getTitleText());
		}
		// String.format with no arguments turns any %% into %, and then Html.fromHtml applies the
		// markup. Lines one to six map to the list1 to list6 resources in order.
		text1.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_google_exam_comm_list1))));
		text2.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_google_exam_comm_list2))));
		text3.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_google_exam_comm_list3))));
		text4.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_google_exam_comm_list4))));
		text5.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_google_exam_comm_list5))));
		text6.setText(Html.fromHtml(String.format(
				Locale.US,
				AppResources.getString(R.string.tips_voice_google_exam_comm_list6))));
		// This is logged on every onAttach call.
		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenVoiceGoogleAssistantExampleCommands));
	}

	public GoogleExampleCommandsSettingsItem getSettingsItem() {
		// The cast holds only when the playable is a GoogleExampleCommandsSettingsItem; any other
		// type throws ClassCastException.
		return (GoogleExampleCommandsSettingsItem) super.getPlayable();
	}
}
