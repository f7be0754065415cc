/*
 * Shows a four-step numbered setup guide, followed by a paragraph with a link inside the app to
 * the AirPlay 2 tips screen. SiriSetupPage.createView inflates the layout and calls initViews to
 * store the rows, bullets, texts and link paragraph. onAttach fills them, puts a custom movement
 * method on the paragraph and logs a screen event; onCancel removes that movement method and
 * clears the references. On a finger lift, the movement method finds the touched character. If
 * that character is in a link whose URL starts with custom_airplay2_link, it pushes the AirPlay 2
 * page in the same container instead of following the URL.
 */
package com.velrofen.heos.control.ui.settings.tips.voice;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;
import unnamed.ContentCategory;
import unnamed.ScreenStateBundle;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import unnamed.Page;
import com.velrofen.heos.control.ui.components.TextFormatter;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.control.ui.settings.tips.app.TipsAppAirplay2View;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsVoiceAppleSiriSetupView extends BaseDataView {
	private AutoFitTextView locationText;
	private LinearLayout line1Layout;
	private LinearLayout line2Layout;
	private LinearLayout line3Layout;
	private LinearLayout line4Layout;
	private TextView bullet1;
	private TextView bullet2;
	private TextView bullet3;
	private TextView bullet4;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	/**
	 * This paragraph's link is handled by AirplayLinkMovement. The paragraph is optional in the
	 * layout and is null-checked everywhere it is used.
	 */
	private TextView airplayLinkText;
	
	public TipsVoiceAppleSiriSetupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TipsVoiceAppleSiriSetupView(Context context) {
		super(context);
	}
	
	public SiriSetupPage getPage() {
		return (SiriSetupPage)super.getPlayable();
	}

	@Override
	public void onCancel() {
		super.onCancel();
		locationText = null;
		line1Layout = null;
		line2Layout = null;
		line3Layout = null;
		line4Layout = null;
		bullet1 = null;
		bullet2 = null;
		bullet3 = null;
		bullet4 = null;
		text1 = null;
		text2 = null;
		text3 = null;
		text4 = null;
		
		// AirplayLinkMovement is an inner class and holds a reference to this view, so it is
		// detached before the field is cleared.
		if (airplayLinkText != null) {
			airplayLinkText.setMovementMethod(null);
			airplayLinkText = null;
		}
	}
	
	@Override
	public void onAttach(Page screen) {
		super.onAttach(screen);
		if (locationText != null)
			locationText.setText(getPage().getHeading());
		
		// The step numbers are set in code, in each row's left bulletL slot.
		bullet1.setText("1.");
		bullet2.setText("2.");
		bullet3.setText("3.");
		bullet4.setText("4.");
		
		// String.format with no arguments still parses % sequences, so these resources need %% for
		// a literal percent sign; Html.fromHtml applies their markup.
		text1.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_siri_list1))));
		text2.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_siri_list2))));
		text3.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_siri_list3))));
		text4.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_voice_how_to_setup_siri_list4))));
		
		// TextFormatter.insertLink combines the bottom text with the link resource. After
		// String.format and Html.fromHtml, the result must contain a URLSpan, or taps on the link
		// are never recognised.
		if(airplayLinkText != null) {
            airplayLinkText.setText(Html.fromHtml(String.format(Locale.US, 
            									TextFormatter.insertLink(AppResources.getString(R.string.tips_voice_how_to_setup_siri_bottom_text), AppResources.getString(R.string.tips_custom_airplay2_link)))));
            airplayLinkText.setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
            // A LinkMovementMethod is what lets link spans receive touches at all; this subclass
            // replaces the default action for the custom URL only.
            airplayLinkText.setMovementMethod(new AirplayLinkMovement());
        }
		
		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, 
				new ScreenStateBundle(AnalyticsScreen.screenVoiceAppleSiriSetup));
	}
	
	@Override
	public void initViews(int layout) {
		super.initViews(layout);
		addMenuButton();
		
		locationText =  (AutoFitTextView)findViewById(R.id.current_location);
		line1Layout	= (LinearLayout)findViewById(R.id.layout_line1);
		line2Layout	= (LinearLayout)findViewById(R.id.layout_line2);
		line3Layout	= (LinearLayout)findViewById(R.id.layout_line3);
		line4Layout	= (LinearLayout)findViewById(R.id.layout_line4);
		bullet1 = (TextView)line1Layout.findViewById(R.id.bulletL);
		bullet2 = (TextView)line2Layout.findViewById(R.id.bulletL);
		bullet3 = (TextView)line3Layout.findViewById(R.id.bulletL);
		bullet4 = (TextView)line4Layout.findViewById(R.id.bulletL);
		
		text1 = (TextView)line1Layout.findViewById(R.id.text_view);
		text2 = (TextView)line2Layout.findViewById(R.id.text_view);
		text3 = (TextView)line3Layout.findViewById(R.id.text_view);
		text4 = (TextView)line4Layout.findViewById(R.id.text_view);
		
		airplayLinkText = (TextView)findViewById(R.id.textViewAirplay);
	}
	
	// Opens the AirPlay 2 tips screen when the custom link in the text is tapped.
	private class AirplayLinkMovement extends LinkMovementMethod {
		/**
		 * Only a finger lift is examined; down, move and cancel events go straight to
		 * LinkMovementMethod.
		 */
		@Override
    	public boolean onTouchEvent(TextView textView, Spannable text, MotionEvent event) {
    		int action = event.getAction();
    		if (action == event.ACTION_UP) {
    			int x = (int) event.getX();
    			int y = (int) event.getY();
    			
    			// Converts view coordinates to text-layout coordinates: subtract the total
    			// padding, which includes compound drawables, then add the scroll. Example: a
    			// touch at x=120 with 16 of total left padding and scrollX 0 gives x=104.
    			x -= textView.getTotalPaddingLeft();
    			y -= textView.getTotalPaddingTop();
    			
    			x += textView.getScrollX();
    			y += textView.getScrollY();
    			
    			Layout layout = textView.getLayout();
    			// getLineForVertical picks the line at that height, and getOffsetForHorizontal
    			// picks the nearest character offset on that line.
    			int line = layout.getLineForVertical(y);
    			int pos = layout.getOffsetForHorizontal(line, x);

    			// A zero-width range returns every URLSpan covering that offset; only the first
    			// one is checked.
    			URLSpan[] spans = text.getSpans(pos, pos, URLSpan.class);
    			if (spans.length != 0) {
    				String linkURL = spans[0].getURL();
    				
    				// The URL is matched by prefix. Returning true consumes the lift, so
    				// LinkMovementMethod does not also try to open the URL.
    				if (linkURL.startsWith("custom_airplay2_link")) {
						TipsAppAirplay2View.Airplay2MenuItem airplayScreen = new TipsAppAirplay2View.Airplay2MenuItem();
						airplayScreen.setContainerId(getContainerId());
						ViewHandlerProvider.pushView(airplayScreen);
						return true;
					}
    			}
    		}
    		   		
    		// Other URLs, taps outside any link and all events other than a lift fall through to
    		// the default link handling.
    		return super.onTouchEvent(textView, text, event);
    	}
	}
	
	/**
	 * Gives the navigation framework this screen's heading and title from string resources, and
	 * builds the view.
	 */
	public static class SiriSetupPage extends SettingsPage {
		public String getHeading() {
			return AppResources.getString(R.string.tips_voice_setup_siri);
		}
		
		@Override
		public String getTitle() {
			return AppResources.getString(R.string.tips_menu_voice_control);
		}
		
		@Override
		public TipsVoiceAppleSiriSetupView createView() {
			// Inflates without a parent, then runs initViews, so the stored views exist before
			// onAttach reads them without null checks.
			TipsVoiceAppleSiriSetupView view = (TipsVoiceAppleSiriSetupView)createLayoutInflater().inflate(getLayout(), null);
			view.initViews(getLayout());
			return view;
		}
		
		public int getLayout() {
			return R.layout.settings_view_tips_setup_siri;
		}
	}
}
