/*
 * Tips menu for the app itself. HeosAppMenu builds eight rows, adds those whose tip key
 * FeatureFlags.isTipAvailable accepts, and inflates a TipsHeosAppMenuView to show them. A row
 * either pushes another page (app info, sources), calls HelpView.reportIssue for feedback, or
 * carries a lambda that builds a WebPageScreen for one of the static tip URLs. The view logs an
 * analytics screen event on attach, and cancel removes every row's action.
 */
package com.velrofen.heos.control.ui.settings.tips.app;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.tips.app.sources.TipsHeosAppSourceView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.Locale;

import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.AboutPage;
import unnamed.BasePage2;
import unnamed.ContentCategory;
import unnamed.FeatureFlags;
import com.velrofen.heos.control.ui.settings.cobrowse.HelpView;
import unnamed.MenuItem3;
import unnamed.Page;
import unnamed.ScreenStateBundle;
import unnamed.StringResources;
import unnamed.WebPageScreen;

public class TipsHeosAppMenuView extends BaseDataListView {
	/**
	 * Built once at class initialization, so each of these strings still holds the two
	 * placeholders that buildTipsUrl leaves.
	 */
	public static final String appearanceUrl = buildTipsUrl("tips_heos_app_appearance_android.html");
	public static final String troubleshootingUrl = buildTipsUrl("tips_heos_troubleshooting.html");
	public static final String searchMusicUrl = buildTipsUrl("tips_heos_app_search_music_in_HEOS.html");
	public static final String customizeHomeUrl = buildTipsUrl("tips_heos_customize_home_screen.html");
	public static final String nowPlayingUrl = buildTipsUrl("tips_heos_now_playing.html");

	public static String buildTipsUrl(final String page) {
		String url = "docs.example/app/whats_new_and_tips";
		return String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", url, page);
	}

	public TipsHeosAppMenuView(Context context) {
		super(context);
	}

	public TipsHeosAppMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Narrows the base data set to HeosAppMenu and throws ClassCastException for any other page
	 * type.
	 */
	@Override
	public TipsHeosAppMenuView.HeosAppMenu getDataSet() {
		return (TipsHeosAppMenuView.HeosAppMenu) super.getDataSet();
	}

	@Override
	public void onAttach(Page fromPage) {
		super.onAttach(fromPage);

		Analytics.logEventWithParams(ContentCategory.HEOS_TIPS,
				new ScreenStateBundle(AnalyticsScreen.screenHeosApp));
	}

	@Override
	public void initViews(int address) {
		super.initViews(address);
		addMenuButton();
	}

	public static class HeosAppMenu extends BasePage2 {
		private MenuItem3 appInfoItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.app_info), 0).setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run() {
						// getPosition() resolves to the enclosing HeosAppMenu, so the new page's
						// child at this menu's position is pushed.
						ViewHandlerProvider.pushView(new AboutPage().getChild(getPosition()));
					}
				});

		private MenuItem3 sourcesItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_sources), 0).setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run() {
						ViewHandlerProvider.pushView(new TipsHeosAppSourceView.SourceMenu().getChild(getPosition()));
					}
				});

		private MenuItem3 feedbackItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_feedback), 0).setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run() {
						// Feedback opens no tips page; it hands off to the help view's issue
						// report.
						HelpView.reportIssue();
					}
				});

		/**
		 * These lambdas use only static members, so unlike the anonymous Runnables above they hold
		 * no reference to this menu.
		 */
		private MenuItem3 appearanceItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_appearance), 0).setEndIconVisible(true)
				.setItemAction(() -> new WebPageScreen(StringResources.getString(StringIds.tips_heos_app), appearanceUrl));

		private MenuItem3 troubleshootingItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_troubleshooting), 0).setEndIconVisible(true)
				.setItemAction(() -> new WebPageScreen(StringResources.getString(StringIds.tips_heos_app), troubleshootingUrl));

		private MenuItem3 searchItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_search_music), 0).setEndIconVisible(true)
				.setItemAction(() -> new WebPageScreen(StringResources.getString(StringIds.tips_heos_app), searchMusicUrl));

		private MenuItem3 customizeItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_customize_home), 0).setEndIconVisible(true)
				.setItemAction(() -> new WebPageScreen(StringResources.getString(StringIds.tips_heos_app), customizeHomeUrl));

		private MenuItem3 nowPlayingItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_now_playing), 0).setEndIconVisible(true)
				.setItemAction(() -> new WebPageScreen(StringResources.getString(StringIds.tips_heos_app), nowPlayingUrl));

		@Override
		public String getTitle() {
			return StringResources.getString(StringIds.tips_heos_app);
		}

		@Override
		public int getLayoutId() {
			return LayoutIds.tips_heos_app_menu_view;
		}

		@Override
		public TipsHeosAppMenuView getView() {
			// The layout root must be a TipsHeosAppMenuView or the cast throws; the layout id is
			// then passed as the address argument of initViews.
			TipsHeosAppMenuView view = (TipsHeosAppMenuView) createLayoutInflater().inflate(
					getLayoutId(), null);
			view.initViews(getLayoutId());

			return view;
		}

		public HeosAppMenu() {
			// The first three rows are gated by FeatureFlags constants and the rest by literal
			// keys through isFeatureEnabled. The add order differs from the field order, so with
			// every key enabled the rows run: info, sources, feedback, search, customize,
			// appearance, now playing, troubleshooting.
			if (FeatureFlags.isTipAvailable(FeatureFlags.TIPS_APP_INFO)) {
				addItem(appInfoItem);
			}
			if (FeatureFlags.isTipAvailable(FeatureFlags.TIPS_APP_SOURCES)) {
				addItem(sourcesItem);
			}
			if (FeatureFlags.isTipAvailable(FeatureFlags.TIPS_APP_FEEDBACK)) {
				addItem(feedbackItem);
			}

			// search music in app
			if (isFeatureEnabled("appSearchMusic")) {
				addItem(searchItem);
			}

			// customize home screen
			if (isFeatureEnabled("appCustomizing")) {
				addItem(customizeItem);
			}

			// appearance
			if (isFeatureEnabled("appAppearance")) {
				addItem(appearanceItem);
			}

			// now playing
			if (isFeatureEnabled("appNowPlaying")) {
				addItem(nowPlayingItem);
			}

			// troubleshooting
			if (isFeatureEnabled("appTroubleshooting")) {
				addItem(troubleshootingItem);
			}
		}

		/**
		 * Passes the string key straight to FeatureFlags.isTipAvailable.
		 */
		private boolean isFeatureEnabled(String featureName) {
			return FeatureFlags.isTipAvailable(featureName);
		}

		@Override
		public void cancel() {
			// After base cleanup, all eight rows lose their actions and their fields are set to
			// null, including rows that were never added. The null checks let a second cancel skip
			// them.
			super.cancel();
			if (null != appInfoItem) {
				appInfoItem.setItemAction(null);
				appInfoItem = null;
			}

			if (null != sourcesItem) {
				sourcesItem.setItemAction(null);
				sourcesItem = null;
			}

			if (null != searchItem) {
				searchItem.setItemAction(null);
				searchItem = null;
			}

			if (null != feedbackItem) {
				feedbackItem.setItemAction(null);
				feedbackItem = null;
			}

			if (null != customizeItem) {
				customizeItem.setItemAction(null);
				customizeItem = null;
			}

			if (null != appearanceItem) {
				appearanceItem.setItemAction(null);
				appearanceItem = null;
			}

			if (null != nowPlayingItem) {
				nowPlayingItem.setItemAction(null);
				nowPlayingItem = null;
			}

			if (null != troubleshootingItem) {
				troubleshootingItem.setItemAction(null);
				troubleshootingItem = null;
			}
		}
	}
}
