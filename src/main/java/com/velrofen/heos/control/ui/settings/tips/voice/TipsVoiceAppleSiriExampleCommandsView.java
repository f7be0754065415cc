/*
 * Shows example voice commands in two lists: three explanatory bullet rows, then five example
 * rows. Each row's text comes from a string resource and is rendered from HTML.
 * SiriExampleCommandsPage.createView inflates the layout and calls initViews, which finds each row
 * and then the text_view inside it. onAttach writes the heading and all eight texts and logs a
 * screen event; onCancel clears the stored views before calling the base class. Unlike the
 * numbered setup guides, this code sets no bullet label text.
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

public class TipsVoiceAppleSiriExampleCommandsView extends BaseDataView {
	/**
	 * The row containers are used only to find their text_view children in initViews; onAttach
	 * writes only to the TextView fields.
	 */
	private AutoFitTextView locationText;
	private LinearLayout bulletLayout1;
	private LinearLayout bulletLayout2;
	private LinearLayout bulletLayout3;
	private TextView bulletText1;
	private TextView bulletText2;
	private TextView bulletText3;
	private LinearLayout exampleLayout1;
	private LinearLayout exampleLayout2;
	private LinearLayout exampleLayout3;
	private LinearLayout exampleLayout4;
	private LinearLayout exampleLayout5;
	private TextView exampleText1;
	private TextView exampleText2;
	private TextView exampleText3;
	private TextView exampleText4;
	private TextView exampleText5;
	
	public TipsVoiceAppleSiriExampleCommandsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TipsVoiceAppleSiriExampleCommandsView(Context context) {
		super(context);
	}
	
	/**
	 * Casts the page held by the base class; binding this view to any other page type throws
	 * ClassCastException.
	 */
	public SiriExampleCommandsPage getPage() {
		return (SiriExampleCommandsPage)super.getPlayable();
	}

	@Override
	public void onCancel() {
		// Clears every stored view reference. If onAttach ran again without a fresh initViews, it
		// would throw on the unguarded text views.
		locationText = null;
		bulletLayout1 = null;
		bulletLayout2 = null;
		bulletLayout3 = null;
		bulletText1 = null;
		bulletText2 = null;
		bulletText3 = null;
		exampleLayout1 = null;
		exampleLayout2 = null;
		exampleLayout3 = null;
		exampleLayout4 = null;
		exampleLayout5 = null;
		exampleText1 = null;
		exampleText2 = null;
		exampleText3 = null;
		exampleText4 = null;
		exampleText5 = null;
		
		super.onCancel();
	}
	
	@Override
	public void onAttach(Page screen) {
		super.onAttach(screen);
		
		// Only the heading is optional in the layout; all eight text views below are used without
		// a null check.
		if (locationText != null)
			locationText.setText(getPage().getHeading());
		
		// Each row follows the same steps. The resource passes through String.format with no
		// arguments, so %% gives a literal percent sign and a lone % throws; Html.fromHtml then
		// turns the markup into styled text.
		bulletText1.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_siri_exam_comm_text_list1))));
		bulletText2.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_siri_exam_comm_text_list2))));
		bulletText3.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_siri_exam_comm_text_list3))));
		
		exampleText1.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_siri_exam_comm_list1))));
		exampleText2.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_siri_exam_comm_list2))));
		exampleText3.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_siri_exam_comm_list3))));
		exampleText4.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_siri_exam_comm_list4))));
		exampleText5.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_siri_exam_comm_list5))));
		
		// Runs on every attach, so each return to this screen logs again.
		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, 
				new ScreenStateBundle(AnalyticsScreen.screenVoiceAppleSiriExampleCommands));
	}
	
	@Override
	public void initViews(int layout) {
		super.initViews(layout);
		addMenuButton();
		
		locationText =  (AutoFitTextView)findViewById(R.id.current_location);
		// Bullet rows have ids layout_line1_bullet1 to layout_line1_bullet3. Example rows have ids
		// layout_line1_examples to layout_line5_examples.
		bulletLayout1 = (LinearLayout)findViewById(R.id.layout_line1_bullet1);
		bulletLayout2 = (LinearLayout)findViewById(R.id.layout_line1_bullet2);
		bulletLayout3 = (LinearLayout)findViewById(R.id.layout_line1_bullet3);
		// Each text_view is looked up inside its own row, because all rows share that child id and
		// a search over the whole view would return only the first.
		bulletText1 = (TextView)bulletLayout1.findViewById(R.id.text_view);
		bulletText2 = (TextView)bulletLayout2.findViewById(R.id.text_view);
		bulletText3 = (TextView)bulletLayout3.findViewById(R.id.text_view);
		
		exampleLayout1 = (LinearLayout)findViewById(R.id.layout_line1_examples);
		exampleLayout2 = (LinearLayout)findViewById(R.id.layout_line2_examples);
		exampleLayout3 = (LinearLayout)findViewById(R.id.layout_line3_examples);
		exampleLayout4 = (LinearLayout)findViewById(R.id.layout_line4_examples);
		exampleLayout5 = (LinearLayout)findViewById(R.id.layout_line5_examples);
		
		exampleText1 = (TextView)exampleLayout1.findViewById(R.id.text_view);
		exampleText2 = (TextView)exampleLayout2.findViewById(R.id.text_view);
		exampleText3 = (TextView)exampleLayout3.findViewById(R.id.text_view);
		exampleText4 = (TextView)exampleLayout4.findViewById(R.id.text_view);
		exampleText5 = (TextView)exampleLayout5.findViewById(R.id.text_view);
	}
	
	/**
	 * Gives the navigation framework this screen's heading and title from string resources, and
	 * builds the view.
	 */
	public static class SiriExampleCommandsPage extends SettingsPage {
		public String getHeading() {
			return AppResources.getString(R.string.tips_voice_example_commands);
		}
		
		@Override
		public String getTitle() {
			return AppResources.getString(R.string.tips_menu_voice_control);
		}
		
		@Override
		public TipsVoiceAppleSiriExampleCommandsView createView() {
			// Inflates without a parent, then calls initViews with the same layout id, so every
			// field is set before the view is returned and attached.
			TipsVoiceAppleSiriExampleCommandsView view = (TipsVoiceAppleSiriExampleCommandsView)createLayoutInflater().inflate(getLayout(), null);
			view.initViews(getLayout());
			return view;
		}
		
		public int getLayout() {
			return R.layout.settings_view_tips_siri_example_commands;
		}
	}
}
