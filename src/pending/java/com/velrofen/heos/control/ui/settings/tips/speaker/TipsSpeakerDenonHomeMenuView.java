package com.velrofen.heos.control.ui.settings.tips.speaker;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.settings.tips.voice.TipsVoiceAlexaMenuView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.BasePage2;
import unnamed.FeatureFlags;
import unnamed.MenuItem3;
import unnamed.StringResources;
import unnamed.WebPageScreen;

/**
 * Lists the Denon Home tips. This class has no analytics entry hook of its own.
 */
public class TipsSpeakerDenonHomeMenuView extends BaseDataListView {
	public static class Menu2 extends BasePage2 {
		/**
		 * Unlike the other tips, no end icon is set on this item.
		 */
		private MenuItem3 denonHomeTip = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsDenonHome), 0).setItemAction(new Runnable() {
			public void run() {
				// %%s stays a placeholder in the resulting URL
				String url = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_speaker_denon_home_tips.html");
				new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsDenonHome), url);
			}
		});

		private MenuItem3 alexaTip = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsAlexaBuiltIn), 0).setItemAction(new Runnable() {
			public void run() {
				// Opens the URL kept on TipsVoiceAlexaMenuView, under the Denon Home title.
				new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsDenonHome), TipsVoiceAlexaMenuView.ALEXA_TIPS_URL);
			}
		});

		/**
		 * The Alexa tip is added first, so it is listed above the Denon Home tip when both flags
		 * are on.
		 */
		public Menu2() {
			if(FeatureFlags.isEnabled("voiceAmazonAlexaBuiltIn")) {
				addItem(alexaTip);
			}

			if(FeatureFlags.isEnabled("speakerDenonHomeTips")) {
				addItem(denonHomeTip);
			}
		}

		@Override
		public int getLayoutId() {
			return AppResources.LayoutIds.denonHomeMenuLayout;
		}

		@Override
		public TipsSpeakerDenonHomeMenuView getView() {
			// Inflated with no parent. initViews gets the same layout id.
			TipsSpeakerDenonHomeMenuView view = (TipsSpeakerDenonHomeMenuView) getLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}

		@Override
		public void cancel() {
			// Clearing the actions after the base cancel drops the item callbacks. The guards make
			// a repeat call a no-op.
			super.cancel();

			if (denonHomeTip != null) {
				denonHomeTip.setItemAction(null);
				denonHomeTip = null;
			}

			if (alexaTip != null) {
				alexaTip.setItemAction(null);
				alexaTip = null;
			}
		}

		@Override
		public String getTitle() {
			// The page title is the general speaker title, not the Denon Home string used by the
			// web screens.
			return StringResources.getString(AppResources.StringIds.tipsSpeakerTitle);
		}
	}

	public TipsSpeakerDenonHomeMenuView(Context context) {
		super(context);
	}

	public TipsSpeakerDenonHomeMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initViews(int id) {
		super.initViews(id);
		addMenuButton();
	}
}
