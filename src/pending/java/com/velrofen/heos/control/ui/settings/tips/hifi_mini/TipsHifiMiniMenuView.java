package com.velrofen.heos.control.ui.settings.tips.hifi_mini;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AnalyticsScreen;
import unnamed.Analytics;
import unnamed.BasePage2;
import unnamed.ContentCategory;
import unnamed.FeatureFlags;
import unnamed.MenuItem3;
import unnamed.Page;
import unnamed.ScreenStateBundle;
import unnamed.StringResources;
import unnamed.WebPageScreen;

/**
 * Lists the Hi-Fi Mini tips. Each tip is gated by its own flag.
 */
public class TipsHifiMiniMenuView extends BaseDataListView {
	public static class Menu2 extends BasePage2 {
		private boolean isFeatureEnabled(String feature) {
			return FeatureFlags.isEnabled(feature);
		}

		private MenuItem3 controlCdPlayerTip = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsHifiMiniControlCd), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			public void run() {
				// %%s stays a placeholder in the resulting URL
				String url = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_hifi_mini_control_cd.html");
				new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsHifiMiniTitle), url);
			}
		});

		private MenuItem3 listenRadioTip = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsHifiMiniListenRadio), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			public void run() {
				// Same template. Only the file name changes.
				String url = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_hifi_mini_listen_radio.html");
				new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsHifiMiniTitle), url);
			}
		});

		private MenuItem3 externalAmplifierTip = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsHifiMiniControlExtAmp), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			public void run() {
				// Same template, with the external amplifier page.
				String url = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_hifi_mini_control_ext_amp.html");
				new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsHifiMiniTitle), url);
			}
		});

		/**
		 * Flags are read once, at construction. The CD, radio and amplifier order here is the list
		 * order. With every flag off, the list is empty.
		 */
		public Menu2() {
			if(isFeatureEnabled("hifiminiControlCDPlayer")) {
				addItem(controlCdPlayerTip);
			}

			if(isFeatureEnabled("hifiminiListenRadio")) {
				addItem(listenRadioTip);
			}

			if(isFeatureEnabled("hifiminiControlExternalAmplifier")) {
				addItem(externalAmplifierTip);
			}
		}

		@Override
		public int getLayoutId() {
			return AppResources.LayoutIds.hifiMiniMenuLayout;
		}

		@Override
		public TipsHifiMiniMenuView getView() {
			// Inflated without a parent. initViews is passed the same layout id that was inflated.
			TipsHifiMiniMenuView view = (TipsHifiMiniMenuView) getLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}

		@Override
		public void cancel() {
			// Items are detached only after the base cancel. The null guards make a repeated
			// cancel harmless.
			super.cancel();

			if (controlCdPlayerTip != null) {
				controlCdPlayerTip.setItemAction(null);
				controlCdPlayerTip = null;
			}

			if (listenRadioTip != null) {
				listenRadioTip.setItemAction(null);
				listenRadioTip = null;
			}

			if (externalAmplifierTip != null) {
				externalAmplifierTip.setItemAction(null);
				externalAmplifierTip = null;
			}
		}

		@Override
		public String getTitle() {
			return StringResources.getString(AppResources.StringIds.tipsHifiMiniTitle);
		}
	}

	public TipsHifiMiniMenuView(Context context) {
		super(context);
	}

	public TipsHifiMiniMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Menu2 getDataSet() {
		return (Menu2)super.getDataSet();
	}

	@Override
	public void onEnter(Page ps) {
		super.onEnter(ps);
		// Fired each time the page is entered, not once per page object.
		Analytics.trackEvent(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenHifimini));
	}

	@Override
	public void initViews(int id) {
		super.initViews(id);
		// Must follow super.initViews so the base layout is in place.
		addMenuButton();
	}
}
