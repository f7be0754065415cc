package com.velrofen.heos.control.ui.settings.tips.voice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import common.base.app.util.AppResources;
import common.base.app.util.analytics.events.TrackingCategory;
import common.base.app.util.analytics.events.TrackingEvent;
import common.base.app.util.analytics.events.TrackingScreen;
import common.tracking.client.core.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.Navigator;
import com.velrofen.heos.control.ui.Screen;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone_production_china.R;

/**
 * Google Assistant tip landing screen: logo, label, and buttons leading to the setup steps and
 * example commands.
 */
public class TipsVoiceGoogleAsstView extends BaseDataView {
	private ImageView topImage;
	private AutoFitTextView locationText;
	private LinearLayout howButton;
    private LinearLayout exampleButton;

	public TipsVoiceGoogleAsstView(Context context) {
		super(context);
	}

	public TipsVoiceGoogleAsstView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// *****************************************************************
	// ***********
	// Settings Item
	// *****************************************************************
	public static class GoogleAsstSettingsItem extends SettingsPage {

		@Override
		public TipsVoiceGoogleAsstView createView() {
			TipsVoiceGoogleAsstView view = (TipsVoiceGoogleAsstView) getInflater().inflate(getLayoutId(), null);
			view.onLayoutInflated(getLayoutId());
			return view;

		}

		public Drawable getLogo() {
			return AppResources.getResources().getDrawable(R.drawable.tips_google_assistant_logo);
		}

		public int getLayoutId() {
			return R.layout.settings_view_tips_voice_google_assist;
		}

		public String getLabel() {
			return AppResources.getString(R.string.tips_voice_google_assist);
		}

		@Override
		public String getTitle() {
			return AppResources.getString(R.string.tips_menu_voice_control);
		}
	}

	@Override
	public void onLayoutInflated(int layoutId) {
		super.onLayoutInflated(layoutId);
		setupViews();
		topImage = (ImageView) findViewById(R.id.top_image);
		locationText = (AutoFitTextView) findViewById(R.id.current_location);
		howButton = (LinearLayout) findViewById(R.id.root_how_button);
		exampleButton = (LinearLayout) findViewById(R.id.root_example_button);
	}

	@Override
	public void cleanup() {
		super.cleanup();
		topImage = null;
		locationText = null;
		// Listeners are cleared so the detached buttons no longer hold the anonymous classes,
		// which reference this view.
		if (howButton != null) {
			howButton.setOnClickListener(null);
			howButton = null;
		}
		if (exampleButton != null) {
			exampleButton.setOnClickListener(null);
			exampleButton = null;
		}
	}

	@Override
	public void bind(Screen screen) {
		super.bind(screen);
		if (topImage != null) {
			topImage.setImageDrawable(getSettingsItem().getLogo());
		}
		if (locationText != null) {
			locationText.setText(getSettingsItem().getLabel());
		}
		if (howButton != null) {
			howButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    // The child page shares this view's container so it opens inside the same
                    // navigation stack.
                    Screen page = new TipsVoiceGoogleAsstSetupView.GoogleAsstSetupSettingsItem();
                    page.setContainer(getContainer());
                    Navigator.open(page);
				}
			});
		}
		if (exampleButton != null) {
			exampleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    Screen page = new TipsVoiceGoogleExampleCommandsView.GoogleExampleCommandsSettingsItem();
                    page.setContainer(getContainer());
                    Navigator.open(page);
				}
			});
		}
		// Logged each time the screen is bound.
		Analytics.track(getContext(), TrackingCategory.HEOS_TIPS, new TrackingEvent(TrackingScreen.screenVoiceGoogleAssistant));
	}

	public GoogleAsstSettingsItem getSettingsItem() {
		// Valid only while the bound page is a GoogleAsstSettingsItem.
		return (GoogleAsstSettingsItem) super.getPage();
	}
}
