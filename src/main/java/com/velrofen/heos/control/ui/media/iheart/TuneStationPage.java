/*
 * Offers a three-tab list for choosing the current player's station variety. Each tab's action
 * asks the player to skip to that variety and then moves the check mark to the tab. The
 * constructor seeds the check mark from the variety the player reports. One VarietyListener, set
 * by the view, is told to refresh after every setVariety call.
 */
package com.velrofen.heos.control.ui.media.iheart;

import com.velrofen.heos.phone.AppResources;

import unnamed.DevicePlayer;
import unnamed.IndexedItemList;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.PlayerManager;
import unnamed.StringResources;

public class TuneStationPage extends IndexedItemList {
	public interface VarietyListener {
		void onRefresh();
	}
	
	private VarietyListener listener;

	/**
	 * Each tab carries its own 1-based variety number in its action, and its item code selects the
	 * variety tab layout.
	 */
	private MenuItem2 varietyOneTab = (MenuItem2)new MenuItem2(StringResources.getString(AppResources.StringIds.variety_one), 0).setItemCode(
			 AppResources.LayoutIds.variety_tab_item).setItemAction(new VarietyTabAction(1));
	private MenuItem2 varietyTwoTab = (MenuItem2)new MenuItem2(StringResources.getString(AppResources.StringIds.variety_two), 0).setItemCode(
			AppResources.LayoutIds.variety_tab_item).setItemAction(new VarietyTabAction(2));
	private MenuItem2 varietyThreeTab = (MenuItem2)new MenuItem2(StringResources.getString(AppResources.StringIds.variety_three), 0).setItemCode(
			AppResources.LayoutIds.variety_tab_item).setItemAction(new VarietyTabAction(3));

	private class VarietyTabAction implements Runnable {
		private int variety;

		public VarietyTabAction(int variety) {
			this.variety = variety;
		}
		
		@Override
		public void run() {
			// With no current player, the command is skipped but the check mark still moves to the
			// tapped tab.
			DevicePlayer player = PlayerManager.getCurrentPlayer();
			if (null != player) {
				// The player gets 2 and the variety plus one; for example, tab 3 sends 2 and 4.
				player.skipNext(2, variety + 1);
			}
			selectVariety(TuneStationPage.this, variety);
		}
	}

	public TuneStationPage() {
		addItem(varietyOneTab);
		addItem(varietyTwoTab);
		addItem(varietyThreeTab);
		
		// No listener is set yet inside the constructor, so this first setVariety only marks a tab
		// and triggers no refresh.
		int variety = getCurrentVariety();
		setVariety(variety);
	}

	@Override
	public String getTitle() {
		return StringResources.getString(AppResources.StringIds.tune_station);
	}

	public int getLayoutId() {
		return AppResources.LayoutIds.tune_station_view;
	}

	@Override
	public TuneStationView getView() {
		TuneStationView view = (TuneStationView)createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}
	
	static void selectVariety(TuneStationPage page, int variety) {
		page.setVariety(variety);
	}
	
	/**
	 * Exactly one tab gets the check mark icon and checked state, and the other two are cleared. A
	 * value outside 1 to 3 leaves the tabs as they were but still notifies the listener.
	 */
	private void setVariety(int variety) {
		if (1 == variety) {
			varietyThreeTab.setIconResId(0);
			varietyThreeTab.setChecked(false);
			varietyOneTab.setIconResId(AppResources.ColorIds2.check_mark);
			varietyOneTab.setChecked(true);
			varietyTwoTab.setIconResId(0);
			varietyTwoTab.setChecked(false);
		}
		else if (2 == variety) {
			varietyThreeTab.setIconResId(0);
			varietyThreeTab.setChecked(false);
			varietyOneTab.setIconResId(0);
			varietyOneTab.setChecked(false);
			varietyTwoTab.setIconResId(AppResources.ColorIds2.check_mark);
			varietyTwoTab.setChecked(true);
		}
		else if (3 == variety) {
			varietyThreeTab.setIconResId(AppResources.ColorIds2.check_mark);
			varietyThreeTab.setChecked(true);
			varietyOneTab.setIconResId(0);
			varietyOneTab.setChecked(false);
			varietyTwoTab.setIconResId(0);
			varietyTwoTab.setChecked(false);
		}
		if (null != listener) {
			listener.onRefresh();
		}
	}
	
	public int getCurrentVariety() {
		// Defaults to 1 with no player. A reported value outside 1 to 3 is clamped to 1, so 0 or 5
		// both give 1.
		int variety = 1;
		DevicePlayer player = PlayerManager.getCurrentPlayer();
		if (null != player) {
			variety = player.getVariety();
			Logger4.log("IHeart", String.format("Current Station Variety = %d", variety));
			if ((variety < 1) || (variety > 3)) {
				variety = 1;
			}
		}
		
		return variety;
	}

	/**
	 * Only one listener is held, and passing null stops refresh calls.
	 */
	public void setListener(VarietyListener listener) {
		this.listener = listener;
	}
}
