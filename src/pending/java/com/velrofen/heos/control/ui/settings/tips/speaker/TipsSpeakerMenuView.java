package com.velrofen.heos.control.ui.settings.tips.speaker;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.AnalyticsScreen;
import unnamed.Analytics;
import unnamed.BasePage2;
import unnamed.ContentCategory;
import unnamed.FeatureFlags;
import unnamed.MenuItem3;
import unnamed.Page;
import unnamed.ScreenStateBundle;
import unnamed.SpeakerSettingsTipsPage;
import unnamed.StringResources;

/**
 * Top speaker tips menu. Its entries open further pages instead of web pages.
 */
public class TipsSpeakerMenuView extends BaseDataListView {
	public static class Menu2 extends BasePage2 {
		private MenuItem3 denonHomeItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsSpeakerDenonHome), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			public void run() {
				// The page host is read when the item is tapped and handed to the new submenu.
				ViewHandlerProvider.pushView(new TipsSpeakerDenonHomeMenuView.Menu2().setPageHost(getPageHost()));
			}
		});

		private MenuItem3 settingsItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsSpeakerSettings), 0).setEndIconVisible(true).setItemAction(() -> ViewHandlerProvider.pushView(new SpeakerSettingsTipsPage()));


		public Menu2() {
			// Gated by flag constants through hasFlag, not by named isEnabled checks. The settings
			// entry depends on ALEXA_FLAG.
			if(FeatureFlags.hasFlag(FeatureFlags.DENON_HOME_FLAG)) {
				addItem(denonHomeItem);
			}
			if(FeatureFlags.hasFlag(FeatureFlags.ALEXA_FLAG)) {
				addItem(settingsItem);
			}
		}

		@Override
		public int getLayoutId() {
			return AppResources.LayoutIds.speakerMenuLayout;
		}

		@Override
		public TipsSpeakerMenuView getView() {
			// Inflated without a parent, then set up with the same layout id.
			TipsSpeakerMenuView view = (TipsSpeakerMenuView) getLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}

		@Override
		public void cancel() {
			// Runs after the base cancel. Each item is detached once, and later calls find null
			// and skip it.
			super.cancel();

			if (denonHomeItem != null) {
				denonHomeItem.setItemAction(null);
				denonHomeItem = null;
			}

			if (settingsItem != null) {
				settingsItem.setItemAction(null);
				settingsItem = null;
			}
		}

		@Override
		public String getTitle() {
			return StringResources.getString(AppResources.StringIds.tipsSpeakerTitle);
		}
	}

	public TipsSpeakerMenuView(Context context) {
		super(context);
	}

	public TipsSpeakerMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Menu2 getDataSet() {
		return (Menu2)super.getDataSet();
	}

	@Override
	public void onEnter(Page ps) {
		super.onEnter(ps);
		// Logged each time the page is entered.
		Analytics.trackEvent(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenSpeaker));
	}

	@Override
	public void initViews(int id) {
		super.initViews(id);
		// Depends on super.initViews having run first.
		addMenuButton();
	}
}
