/*
 * Shows the voice-assistant tips landing screen: an image, a heading and three tappable rows, each
 * opening a further tips page. AlexaPage.createView inflates the layout and runs initViews to
 * store the image, heading and rows. onAttach fills the image and heading and sets click listeners
 * on the rows; onCancel removes those listeners. Each pushed page gets this view's container id,
 * so it opens in the same container.
 */
package com.velrofen.heos.control.ui.settings.tips.voice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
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
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

public class TipsVoiceAlexaView extends BaseDataView {
	private ImageView topImage;
	private AutoFitTextView locationText;
	private LinearLayout howButton;
	private LinearLayout exampleButton;
	private LinearLayout prefSpeakerButton;
	
	public TipsVoiceAlexaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TipsVoiceAlexaView(Context context) {
		super(context);
	}
	
	public AlexaPage getPage() {
		return (AlexaPage)super.getPlayable();
	}

	@Override
	public void onCancel() {
		// Each anonymous listener holds a reference to this view, because it calls getContainerId.
		// Removing the listeners lets the row views let go of that reference.
		super.onCancel();
		topImage = null;
		locationText = null;
		
		if (howButton != null) {
			howButton.setOnClickListener(null);
			howButton = null;
		}
		
		if (exampleButton != null) {
			exampleButton.setOnClickListener(null);
			exampleButton = null;
		}
		
		if (prefSpeakerButton != null) {
			prefSpeakerButton.setOnClickListener(null);
			prefSpeakerButton = null;
		}
	}
	
	@Override
	public void onAttach(Page screen) {
		super.onAttach(screen);
		// Every lookup here is null-checked, so a layout missing any of these views still attaches
		// without error.
		if (topImage != null)
			topImage.setImageDrawable(getPage().getImage());
		
		if (locationText != null)
			locationText.setText(getPage().getName());
		
		// Listeners are set on each attach and replace any earlier listener. getContainerId is
		// read when the row is tapped, not when the listener is created.
		if (howButton != null) {
			howButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new page object is created on every tap, so tapping twice pushes two
					// separate pages.
					TipsVoiceAlexaSetupView.AlexaSetupPage alexaSetupPage = new TipsVoiceAlexaSetupView.AlexaSetupPage();
					alexaSetupPage.setContainerId(getContainerId());
					ViewHandlerProvider.pushView(alexaSetupPage);
				}
			});
		}
		
		if (exampleButton != null) {
			exampleButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TipsVoiceAlexaExampleCommandsView.Page examplePage = new TipsVoiceAlexaExampleCommandsView.Page();
					examplePage.setContainerId(getContainerId());
					ViewHandlerProvider.pushView(examplePage);
				}
			});
		}
		
		if (prefSpeakerButton != null) {
			prefSpeakerButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TipsVoiceAlexaPrefSpeakerView.Page prefSpeakerPage = new TipsVoiceAlexaPrefSpeakerView.Page();
					prefSpeakerPage.setContainerId(getContainerId());
					ViewHandlerProvider.pushView(prefSpeakerPage);
				}
			});
		}
		
		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, 
				new ScreenStateBundle(AnalyticsScreen.screenVoiceAmazonAlexa));
	}
	
	@Override
	public void initViews(int layout) {
		super.initViews(layout);
		addMenuButton();
		
		topImage = (ImageView)findViewById(R.id.top_image);
		locationText =  (AutoFitTextView)findViewById(R.id.current_location);
		howButton = (LinearLayout)findViewById(R.id.root_how_button);
		exampleButton = (LinearLayout)findViewById(R.id.root_example_button);
		prefSpeakerButton = (LinearLayout)findViewById(R.id.root_pref_speaker);
	}
	
	public static class AlexaPage extends SettingsPage {
		@Override
		public String getTitle() {
			return AppResources.getString(R.string.tips_menu_voice_control);
		}
		
		public String getName() {
			return AppResources.getString(R.string.tips_voice_amazon_alexa);
		}
		
		/**
		 * Loads the drawable from app resources on each call; onAttach calls this once per attach.
		 */
		public Drawable getImage() {
			return AppResources.getResources().getDrawable(R.drawable.tips_works_with_alexa_image);
		}
		
		@Override
		public TipsVoiceAlexaView createView() {
			// Same build order as the other tips pages: inflate without a parent, then call
			// initViews before returning, so the fields are set before onAttach reads them.
			TipsVoiceAlexaView view = (TipsVoiceAlexaView)createLayoutInflater().inflate(getLayout(), null);
			view.initViews(getLayout());
			return view;
		}

		public int getLayout() {
			return R.layout.settings_view_tips_voice_alexa;
		}
	}
}
