package com.velrofen.heos.control.ui.settings.tips.component;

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
 * Lists the component tips. Each tip appears only if its feature flag is on when the page is
 * built.
 */
public class TipsComponentMenuView extends BaseDataListView {
	public static class Menu2 extends BasePage2 {
		private boolean isFeatureEnabled(String feature) {
			return FeatureFlags.isEnabled(feature);
		}

		private MenuItem3 wirelessSpeakersTip = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsComponentWireless), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			public void run() {
				// %%s stays a placeholder in the resulting URL
				String url = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_component_making_wireless.html");
				new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsComponentTitle), url);
			}
		});

		private MenuItem3 customIntegrationTip = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsComponentCustomIntegration), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			public void run() {
				// Same template as the wireless tip. Only the page file name differs.
				String url = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_component_custom_integration.html");
				new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsComponentTitle), url);
			}
		});

		/**
		 * Flags are read once, here. Flipping one later does not change an open page. The add
		 * order is the list order.
		 */
		public Menu2() {
			if(isFeatureEnabled("componentWiredSpeakersWireless")) {
				addItem(wirelessSpeakersTip);
			}

			if(isFeatureEnabled("componentCustomIntegration")) {
				addItem(customIntegrationTip);
			}
		}

		@Override
		public int getLayoutId() {
			return AppResources.LayoutIds.componentMenuLayout;
		}

		@Override
		public TipsComponentMenuView getView() {
			// Inflated with no parent. initViews must get the same layout id so the view matches
			// this page.
			TipsComponentMenuView view = (TipsComponentMenuView) getLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}

		@Override
		public void cancel() {
			// The base page is cancelled first. Then each item's action is cleared and the field
			// is dropped.
			super.cancel();

			// The null checks make a second cancel a no-op.
			if (wirelessSpeakersTip != null) {
				wirelessSpeakersTip.setItemAction(null);
				wirelessSpeakersTip = null;
			}

			if (customIntegrationTip != null) {
				customIntegrationTip.setItemAction(null);
				customIntegrationTip = null;
			}
		}

		@Override
		public String getTitle() {
			return StringResources.getString(AppResources.StringIds.tipsComponentTitle);
		}
	}

	public TipsComponentMenuView(Context context) {
		super(context);
	}

	public TipsComponentMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Menu2 getDataSet() {
		return (Menu2)super.getDataSet();
	}

	@Override
	public void onEnter(Page ps) {
		super.onEnter(ps);
		// Logged on every entry, so going back to this page logs it again.
		Analytics.trackEvent(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenComponent));
	}

	@Override
	public void initViews(int id) {
		super.initViews(id);
		// Runs after the base setup, so the base views exist before the menu button is added.
		addMenuButton();
	}
}
