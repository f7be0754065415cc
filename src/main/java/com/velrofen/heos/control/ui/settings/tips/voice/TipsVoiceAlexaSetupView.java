/*
 * Shows a four-step numbered setup guide, and under the fourth step four lettered sub-steps; each
 * is a row holding a bullet label and HTML-styled text. AlexaSetupPage.createView inflates the
 * layout and calls initViews, which stores the rows and their child views in fields. onAttach
 * fills each stored view from string resources and logs a screen event. onCancel clears the stored
 * references and then hands over to the base class. onAttach depends on initViews having run
 * first, because only the heading view is null-checked.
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

public class TipsVoiceAlexaSetupView extends BaseDataView {
	private AutoFitTextView locationText;
	private LinearLayout line1Layout;
	private LinearLayout line2Layout;
	private LinearLayout line3Layout;
	private LinearLayout line4Layout;
	/**
	 * The four sub-step rows are read only in initViews, to look up their bulletR and text_view
	 * children, and are not used again after that.
	 */
	private LinearLayout line4SubALayout;
	private LinearLayout line4SubBLayout;
	private LinearLayout line4SubCLayout;
	private LinearLayout line4SubDLayout;
	
	private TextView line1Bullet;
	private TextView line2Bullet;
	private TextView line3Bullet;
	private TextView line4Bullet;
	
	private TextView subABullet;
	private TextView subBBullet;
	private TextView subCBullet;
	private TextView subDBullet;
	
	private TextView line1Text;
	private TextView line2Text;
	private TextView line3Text;
	private TextView line4Text;

	private TextView subAText;
	private TextView subBText;
	private TextView subCText;
	private TextView subDText;
	
	public TipsVoiceAlexaSetupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TipsVoiceAlexaSetupView(Context context) {
		super(context);
	}
	
	/**
	 * Casts whatever page the base class holds, so binding this view to any page other than
	 * AlexaSetupPage throws ClassCastException.
	 */
	public AlexaSetupPage getPage() {
		return (AlexaSetupPage)super.getPlayable();
	}

	@Override
	public void onCancel() {
		locationText = null;
		line1Layout = null;
		line2Layout = null;
		line3Layout = null;
		line4Layout = null;
		line4SubALayout = null;
		line4SubBLayout = null;
		line4SubCLayout = null;
		line4SubDLayout = null;
		
		line1Bullet = null;
		line2Bullet = null;
		line3Bullet = null;
		line4Bullet = null;
		
		subABullet = null;
		subBBullet = null;
		subCBullet = null;
		subDBullet = null;
		
		line1Text = null;
		line2Text = null;
		line3Text = null;
		line4Text = null;
		
		subAText = null;
		subBText = null;
		subCText = null;
		subDText = null;
		
		super.onCancel();
	}
	
	@Override
	public void onAttach(Page screen) {
		super.onAttach(screen);
		
		// The heading is the only lookup allowed to be missing from the layout; the bullet and
		// text views below are used without a check and must exist.
		if (locationText != null)
			locationText.setText(getPage().getHeading());
		
		line1Bullet.setText("1.");
		line2Bullet.setText("2.");
		line3Bullet.setText("3.");
		line4Bullet.setText("4.");
		
		// Sub-steps are labelled with letters, not digits, and the labels go into the right-hand
		// bulletR slot found in initViews.
		subABullet.setText("a.");
		subBBullet.setText("b.");
		subCBullet.setText("c.");
		subDBullet.setText("d.");
		
		// String.format with no arguments still parses % sequences, so a resource needs %% for a
		// literal percent sign and a lone % throws; Html.fromHtml then turns the resource's markup
		// into styled spans.
		line1Text.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_alexa_list1))));
		line2Text.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_alexa_list2))));
		line3Text.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_alexa_list3))));
		line4Text.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_alexa_list4))));
		
		subAText.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_alexa_list4_sub_a))));
		subBText.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_alexa_list4_sub_b))));
		subCText.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_alexa_list4_sub_c))));
		subDText.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_alexa_list4_sub_d))));
		
		// Runs on every attach, so each return to this screen records another event.
		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, 
				new ScreenStateBundle(AnalyticsScreen.screenVoiceAmazonAlexaSetup));
	}
	
	@Override
	public void initViews(int layout) {
		super.initViews(layout);
		addMenuButton();
		
		// Rows are looked up on the whole view. Their children are looked up inside each row,
		// because every row reuses the same child ids, and a search over the whole view would
		// return only the first match.
		locationText =  (AutoFitTextView)findViewById(R.id.current_location);
		line1Layout	= (LinearLayout)findViewById(R.id.layout_line1);
		line2Layout	= (LinearLayout)findViewById(R.id.layout_line2);
		line3Layout	= (LinearLayout)findViewById(R.id.layout_line3);
		line4Layout	= (LinearLayout)findViewById(R.id.layout_line4);
		
		line4SubALayout = (LinearLayout)findViewById(R.id.layout_line4_sub_a);
		line4SubBLayout = (LinearLayout)findViewById(R.id.layout_line4_sub_b);
		line4SubCLayout = (LinearLayout)findViewById(R.id.layout_line4_sub_c);
		line4SubDLayout = (LinearLayout)findViewById(R.id.layout_line4_sub_d);
		
		// Main steps use the left bulletL slot and sub-steps the right bulletR slot. A row without
		// the expected child leaves its field null, and onAttach then throws NullPointerException.
		line1Bullet = (TextView)line1Layout.findViewById(R.id.bulletL);
		line2Bullet = (TextView)line2Layout.findViewById(R.id.bulletL);
		line3Bullet = (TextView)line3Layout.findViewById(R.id.bulletL);
		line4Bullet = (TextView)line4Layout.findViewById(R.id.bulletL);
		subABullet = (TextView)line4SubALayout.findViewById(R.id.bulletR);
		subBBullet = (TextView)line4SubBLayout.findViewById(R.id.bulletR);
		subCBullet = (TextView)line4SubCLayout.findViewById(R.id.bulletR);
		subDBullet = (TextView)line4SubDLayout.findViewById(R.id.bulletR);
		
		line1Text = (TextView)line1Layout.findViewById(R.id.text_view);
		line2Text = (TextView)line2Layout.findViewById(R.id.text_view);
		line3Text = (TextView)line3Layout.findViewById(R.id.text_view);
		line4Text = (TextView)line4Layout.findViewById(R.id.text_view);
		
		subAText = (TextView)line4SubALayout.findViewById(R.id.text_view);
		subBText = (TextView)line4SubBLayout.findViewById(R.id.text_view);
		subCText = (TextView)line4SubCLayout.findViewById(R.id.text_view);
		subDText = (TextView)line4SubDLayout.findViewById(R.id.text_view);
	}
	
	/**
	 * Gives the navigation framework this screen's heading and title from string resources, and
	 * builds a view that is ready to use.
	 */
	public static class AlexaSetupPage extends SettingsPage {
		public String getHeading() {
			return AppResources.getString(R.string.tips_voice_setup_alexa);
		}
		
		@Override
		public String getTitle() {
			return AppResources.getString(R.string.tips_menu_voice_control);
		}
		
		@Override
		public TipsVoiceAlexaSetupView createView() {
			// The view is inflated with no parent. initViews then runs with the same layout id, so
			// the fields are set before the view is returned.
			TipsVoiceAlexaSetupView view = (TipsVoiceAlexaSetupView)createLayoutInflater().inflate(getLayout(), null);
			view.initViews(getLayout());
			return view;
		}
		
		public int getLayout() {
			return R.layout.settings_view_tips_how_to_setup_alexa;
		}
	}
}
