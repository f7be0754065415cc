/*
 * Shows the Google Assistant tip screen: a logo, a label, and two buttons that open the setup and
 * example-command pages. The nested settings item inflates the layout and runs initViews, and
 * onAttach then fills and wires the views it found. onAttach also logs a screen event. onCancel
 * removes both click listeners and drops the references.
 */
package com.velrofen.heos.control.ui.settings.tips.voice;

import unnamed.BaseFragmentPage;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
			// The cast needs the layout root to be this class, and initViews must run before
			// attach.
			TipsVoiceGoogleAsstView view = (TipsVoiceGoogleAsstView) createLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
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
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		addMenuButton();
		// Each lookup may return null, so onAttach and onCancel check every field before use.
		topImage = findViewById(R.id.top_image);
		locationText = findViewById(R.id.current_location);
		howButton = findViewById(R.id.root_how_button);
		exampleButton = findViewById(R.id.root_example_button);
	}

	@Override
	public void onCancel() {
		super.onCancel();
		// The image and label hold no listeners, so they are only dropped.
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
	}

	@Override
	public void onAttach(Page screen) {
		super.onAttach(screen);
		if (topImage != null) {
			// The logo and label come from the settings item that getSettingsItem returns.
			topImage.setImageDrawable(getSettingsItem().getLogo());
		}
		if (locationText != null) {
			locationText.setText(getSettingsItem().getLabel());
		}
		if (howButton != null) {
			howButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    // The page is pushed with this view's container id so the setup steps open in
                    // the same container.
                    BaseFragmentPage page = new TipsVoiceGoogleAsstSetupView.GoogleAsstSetupSettingsItem();
                    page.setContainerId(getContainerId());
                    ViewHandlerProvider.pushView(page);
				}
			});
		}
		if (exampleButton != null) {
			exampleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    // The example button works the same way, opening the Google example-command
                    // page.
                    BaseFragmentPage page = new TipsVoiceGoogleExampleCommandsView.GoogleExampleCommandsSettingsItem();
                    page.setContainerId(getContainerId());
                    ViewHandlerProvider.pushView(page);
				}
			});
		}
		// This is logged on every onAttach call.
		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenVoiceGoogleAssistant));
	}

	public GoogleAsstSettingsItem getSettingsItem() {
		// The cast holds only when the playable is a GoogleAsstSettingsItem; any other type throws
		// ClassCastException.
		return (GoogleAsstSettingsItem) super.getPlayable();
	}
}
