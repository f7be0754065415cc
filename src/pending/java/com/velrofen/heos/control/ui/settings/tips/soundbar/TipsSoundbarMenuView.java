package com.velrofen.heos.control.ui.settings.tips.soundbar;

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
 * Lists the soundbar tips. There are four entries, each shown only when its flag is on.
 */
public class TipsSoundbarMenuView extends BaseDataListView {
	public static class Menu2 extends BasePage2 {
		private boolean isFeatureEnabled(String feature) {
			return FeatureFlags.isEnabled(feature);
		}

		private MenuItem3 setup31Tip = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsSoundbar31System), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			public void run() {
				// %%s stays a placeholder in the resulting URL
				String url = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_soundbar_3_1_system.html");
				new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsSoundbarTitle), url);
			}
		});

		private MenuItem3 setup51Tip = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsSoundbar51System), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			public void run() {
				// Same template, with the 5.1 system page.
				String url = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_soundbar_5_1_system.html");
				new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsSoundbarTitle), url);
			}
		});

		private MenuItem3 tvSoundGroupTip = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsSoundbarTvSoundGroup), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			public void run() {
				// Same template, with the TV sound group page.
				String url = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_soundbar_tv_sound_group.html");
				new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsSoundbarTitle), url);
			}
		});

		private MenuItem3 rokuTvTip = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsSoundbarRoku), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			public void run() {
				// Same template, with the Roku page.
				String url = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_soundbar_roku.html");
				new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsSoundbarTitle), url);
			}
		});

		/**
		 * Each flag is read once, at construction. The add order (3.1, 5.1, TV group, Roku) is the
		 * list order. Any subset can end up shown, including none.
		 */
		public Menu2() {
			if(isFeatureEnabled("soundbarSetup31Wireless")) {
				addItem(setup31Tip);
			}

			if(isFeatureEnabled("soundbarSetup51Wireless")) {
				addItem(setup51Tip);
			}

			if(isFeatureEnabled("soundbarTvSoundGrouping")) {
				addItem(tvSoundGroupTip);
			}

			if(isFeatureEnabled("soundbarRokuTvReady")) {
				addItem(rokuTvTip);
			}
		}

		@Override
		public int getLayoutId() {
			return AppResources.LayoutIds.soundbarMenuLayout;
		}

		@Override
		public TipsSoundbarMenuView getView() {
			// Inflated with a null parent, then set up with the same layout id.
			TipsSoundbarMenuView view = (TipsSoundbarMenuView) getLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}

		@Override
		public void cancel() {
			// Base cancel comes first. Each item's action is then cleared and its field nulled, so
			// repeat calls skip them.
			super.cancel();

			if (setup31Tip != null) {
				setup31Tip.setItemAction(null);
				setup31Tip = null;
			}

			if (setup51Tip != null) {
				setup51Tip.setItemAction(null);
				setup51Tip = null;
			}

			if (tvSoundGroupTip != null) {
				tvSoundGroupTip.setItemAction(null);
				tvSoundGroupTip = null;
			}

			if (rokuTvTip != null) {
				rokuTvTip.setItemAction(null);
				rokuTvTip = null;
			}
		}

		@Override
		public String getTitle() {
			return StringResources.getString(AppResources.StringIds.tipsSoundbarTitle);
		}
	}

	public TipsSoundbarMenuView(Context context) {
		super(context);
	}

	public TipsSoundbarMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Menu2 getDataSet() {
		return (Menu2)super.getDataSet();
	}

	@Override
	public void onEnter(Page ps) {
		super.onEnter(ps);
		// Logged on every entry to the page.
		Analytics.trackEvent(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenSoundBar));
	}

	@Override
	public void initViews(int id) {
		super.initViews(id);
		// Added after the base setup has run.
		addMenuButton();
	}
}
