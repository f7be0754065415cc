/*
 * Builds the Apple Siri voice-control tip screen. The nested settings item inflates the layout and
 * calls initViews, which looks up the child views. onAttach then fills two texts that contain HTML
 * links, sets the logo and label from the item, and wires two buttons that push the setup and
 * example-command pages into the same container. It also logs a screen event. A custom
 * LinkMovementMethod handles taps on those links. onCancel removes the handlers and listeners and
 * drops every view reference.
 */
package com.velrofen.heos.control.ui.settings.tips.voice;

import unnamed.BaseFragmentPage;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
import com.velrofen.heos.control.ui.components.TextFormatter;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.control.ui.settings.tips.app.TipsAppAirplay2View;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsVoiceAppleSiriView extends BaseDataView {
	/**
	 * Both text views carry HTML links handled by UrlLinkMovementMethod, and onCancel detaches
	 * that handler before it drops the reference.
	 */
	private TextView mainText;
	private TextView updateLinkText;
	private ImageView topImage;
	private AutoFitTextView locationText;
	private LinearLayout howButton;
	private LinearLayout exampleButton;

	public TipsVoiceAppleSiriView(Context context) {
		super(context);
	}

	public TipsVoiceAppleSiriView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// *****************************************************************
	// ***********
	// Settings Item
	// *****************************************************************
	public static class AppleSiriSettingsItem extends SettingsPage {

		@Override
		public TipsVoiceAppleSiriView createView() {
			// The view is inflated with no parent, and the cast needs the layout root to be this
			// class. initViews runs here so the fields are set before onAttach uses them.
			TipsVoiceAppleSiriView view = (TipsVoiceAppleSiriView) createLayoutInflater()
					.inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;

		}

		/**
		 * onAttach reads this logo, and the label below, through getSettingsItem.
		 */
		public Drawable getLogo() {
			return AppResources.getResources().getDrawable(
					R.drawable.tips_works_with_airplay);
		}

		public String getLabel() {
			return AppResources.getString(R.string.tips_voice_apple_siri);
		}

		public int getLayoutId() {
			return R.layout.settings_view_tips_voice_apple_siri;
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
		// A lookup returns null if the layout lacks the id, so onAttach and onCancel check each
		// field before use.
		mainText = findViewById(R.id.textView);
		updateLinkText = findViewById(R.id.textView2);
		topImage = findViewById(R.id.top_image);
		locationText = findViewById(R.id.current_location);
		howButton = findViewById(R.id.root_how_button);
		exampleButton = findViewById(R.id.root_example_button);
	}

	@Override
	public void onCancel() {
		super.onCancel();
		// The image and label hold no handlers, so they are only dropped. The other views first
		// have their movement method or click listener cleared.
		topImage = null;
		locationText = null;
		if (mainText != null) {
			mainText.setMovementMethod(null);
			mainText = null;
		}
		if (updateLinkText != null) {
			updateLinkText.setMovementMethod(null);
			updateLinkText = null;
		}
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
		if (mainText != null) {
			// The TextFormatter.format result goes through String.format with no arguments, so any
			// %% becomes %. Html.fromHtml then turns the anchors into URLSpans for
			// UrlLinkMovementMethod.
			mainText.setText(Html.fromHtml(String.format(
					Locale.US,
					TextFormatter.format(AppResources
							.getString(R.string.tips_voice_siri_main_text), AppResources
							.getString(R.string.tips_custom_airplay2_link)))));
			mainText.setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
			// A new handler is created on each attach, and it relies on the URLSpans set just
			// above.
			mainText.setMovementMethod(new UrlLinkMovementMethod());
		}
		if (updateLinkText != null) {
			// These are the same steps as for the main text, paired with the update-link resource,
			// so its links are routed the same way.
			updateLinkText.setText(Html.fromHtml(String.format(
					Locale.US,
					TextFormatter.format(AppResources
							.getString(R.string.tips_voice_siri_main_text2), AppResources
							.getString(R.string.tips_apple_update_link)))));
			updateLinkText.setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
			updateLinkText.setMovementMethod(new UrlLinkMovementMethod());
		}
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
					// The page gets this view's container id so it opens in the same container.
					// The example button below does the same with its own page.
					BaseFragmentPage page = new TipsVoiceAppleSiriSetupView.SiriSetupPage();
					page.setContainerId(getContainerId());
					ViewHandlerProvider.pushView(page);

				}
			});
		}
		if (exampleButton != null) {
			exampleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BaseFragmentPage page = new TipsVoiceAppleSiriExampleCommandsView.SiriExampleCommandsPage();
					page.setContainerId(getContainerId());
					ViewHandlerProvider.pushView(page);

				}
			});
		}
		// This is logged on every onAttach call, whether or not the views were found.
		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenVoiceAppleSiri));
	}

	public AppleSiriSettingsItem getSettingsItem() {
		// The cast holds only when the playable is an AppleSiriSettingsItem; any other type throws
		// ClassCastException.
		return (AppleSiriSettingsItem) super.getPlayable();
	}

	// Opens the AirPlay 2 tip for the custom link and an external viewer for https links.
	private class UrlLinkMovementMethod extends LinkMovementMethod {
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
			// Only a finger lift is inspected; down and move events go straight to the base class.
			int action = event.getAction();

			if (action == MotionEvent.ACTION_UP) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Padding is removed and scroll is added to turn view coordinates into layout
				// coordinates. For example, a tap at x 120 with 16 px left padding and no scroll
				// maps to 104.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				// This finds the line under the touch, then the character offset nearest x on that
				// line.
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				// These are the spans that cover the offset; when several overlap, only the first
				// is used.
				URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

				if (link.length != 0) {
					String firstUrl = link[0].getURL();
					// The custom marker is matched by prefix and opens the AirPlay 2 tip in this
					// container instead of going to an outside viewer.
					if (firstUrl.startsWith("custom_airplay2_link")) {
                        BaseFragmentPage page = new TipsAppAirplay2View.Airplay2MenuItem();
                        page.setContainerId(getContainerId());
                        ViewHandlerProvider.pushView(page);
                        return true;
					}
					// Other https links go out as an ACTION_VIEW intent. Returning true keeps the
					// base class from handling the same tap.
					if (firstUrl.startsWith("https")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(firstUrl));
						ViewHandlerProvider.dispatchIntent(intent);
						return true;
					}
				}
			}
			// Other schemes, taps off a link, and events other than a lift fall back to
			// LinkMovementMethod.
			return super.onTouchEvent(widget, buffer, event);
		}
	}
}
