package com.velrofen.heos.control.ui.settings.drive;

import com.velrofen.heos.phone.AppResources;

import unnamed.AudioConfigWrapper;
import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.MenuItem2;
import unnamed.StringResources2;

public class HighPassFilterSettingsPage extends BasePage2 {
	/**
	 * Table of cutoff frequencies.
	 */
	private static int[] cutoffFrequencies = { 0, 40, 80, 90, 100, 110, 120, 150, 200, 250 };
	private HighPassFilterListener listener;
	private MenuItem2 offItem;
	private MenuItem2 hz40Item;
	private MenuItem2 hz80Item;
	private MenuItem2 hz90Item;
	private MenuItem2 hz100Item;
	private MenuItem2 hz110Item;
	private MenuItem2 hz120Item;
	private MenuItem2 hz150Item;
	private MenuItem2 hz200Item;
	private MenuItem2 hz250Item;
	private int playerId;

	public interface HighPassFilterListener {
		public void onRefresh();
	}

	/**
	 * Selects a higher pass filter based on the index into the cutoff frequency table.
	 */
	private class HighPassFilterSelector implements Runnable {
		private int index;

		/**
		 * Starts a new higher pass filter selector.
		 *
		 * @param index
		 * 		Selects the frequency from the calling context.
		 */
		public HighPassFilterSelector(int index) {
			this.index = index;
		}

		/**
		 * Applies the selected filter.
		 */
		@Override
		public void run() {
			AudioConfigWrapper playerStatus = getPlayerStatusOf(HighPassFilterSettingsPage.this);
			if (playerStatus != null) {
				// For example, index 2 sends 80 to the device.
				int errorCode = playerStatus.setHiPassFilter(getCutoffFrequencies()[index]);
				if (!ErrorController.isSuccessCode(errorCode)) {
					ErrorController.showError(ErrorController.createErrorFromCode(errorCode));
				}
				else {
					setCutoffFrequency(HighPassFilterSettingsPage.this, getCutoffFrequencies()[index]);
				}
			}
		}
	}

	/**
	 * Obtains the player status of a page.
	 *
	 * @param page
	 * 		Page of interest.
	 * @return Player status.
	 */
	static AudioConfigWrapper getPlayerStatusOf(HighPassFilterSettingsPage page) {
		return page.getPlayerStatus();
	}

	/**
	 * Returns the cutoff frequencies.
	 * <p/>
	 * The index numbers start at zero.
	 *
	 * @return Table of cutoff frequencies.
	 */
	static int[] getCutoffFrequencies() {
		return cutoffFrequencies;
	}

	/**
	 * Updates the page with a new cutoff frequency.
	 *
	 * @param page
	 * 		Page to update.
	 * @param cutoffFrequency
	 * 		New cutoff frequency.
	 */
	static void setCutoffFrequency(HighPassFilterSettingsPage page, int cutoffFrequency) {
		page.selectCutoff(cutoffFrequency);
	}

	/**
	 * Composes a data set for an instance of this page for a specific player.
	 *
	 * @param playerId
	 * 		Identifies the player for this page.
	 */
	public HighPassFilterSettingsPage(int playerId) {
		// Now generate the choices
		this.playerId = playerId;
		// Each selector index is the item's position in cutoffFrequencies: item 0 is off (0), and
		// item 9 is 250.
		offItem =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.high_pass_off), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new HighPassFilterSelector(0));
		addItem(offItem);

		hz40Item = (MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.high_pass_40), 0).setItemCode(
				AppResources.LayoutIds.selectable_list_item).setItemAction(new HighPassFilterSelector(1));
		addItem(hz40Item);

		hz80Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.high_pass_80), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new HighPassFilterSelector(2));

		addItem(hz80Item);

		hz90Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.high_pass_90), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new HighPassFilterSelector(3));

		addItem(hz90Item);

		hz100Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.high_pass_100), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new HighPassFilterSelector(4));

		addItem(hz100Item);

		hz110Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.high_pass_110), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new HighPassFilterSelector(5));

		addItem(hz110Item);

		hz120Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.high_pass_120), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new HighPassFilterSelector(6));

		addItem(hz120Item);

		hz150Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.high_pass_150), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new HighPassFilterSelector(7));

		addItem(hz150Item);

		hz200Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.high_pass_200), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new HighPassFilterSelector(8));

		addItem(hz200Item);

		hz250Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.high_pass_250), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new HighPassFilterSelector(9));

		addItem(hz250Item);
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.high_pass_filter_settings_view;
	}

	public int getPlayerId() {
		return playerId;
	}

	/**
	 * Formats a cutoff frequency for user display.
	 *
	 * @param cutoffFrequency
	 * 		Cutoff frequency.
	 * @return Programmed disabled value or cutoff frequency plus unit.
	 */
	public static String formatCutoff(int cutoffFrequency) {
		// Zero means off and gets its own label instead of a number and unit.
		if (cutoffFrequency == 0) {
			return StringResources2.getString(AppResources.StringIds.cutoff_off);
		}
		// For example, 120 becomes "120" followed by the unit string.
		return String.valueOf(cutoffFrequency) + StringResources2.getString(AppResources.StringIds.hz_unit);
	}

	/**
	 * Updates the page and menu to represent the cutoff frequency.
	 *
	 * @param cutoffFrequency
	 * 		Cutoff frequency.
	 */
	private void selectCutoff(int cutoffFrequency) {
		// Every item is cleared first so that exactly one ends up checked.
		MenuItem2 item = null;
		offItem.setHighlight(0);
		offItem.setChecked(false);
		hz40Item.setHighlight(0);
		hz40Item.setChecked(false);
		hz80Item.setHighlight(0);
		hz80Item.setChecked(false);
		hz90Item.setHighlight(0);
		hz90Item.setChecked(false);
		hz100Item.setHighlight(0);
		hz100Item.setChecked(false);
		hz110Item.setHighlight(0);
		hz110Item.setChecked(false);
		hz120Item.setHighlight(0);
		hz120Item.setChecked(false);
		hz150Item.setHighlight(0);
		hz150Item.setChecked(false);
		hz200Item.setHighlight(0);
		hz200Item.setChecked(false);
		hz250Item.setHighlight(0);
		hz250Item.setChecked(false);
		switch (cutoffFrequency) {
			case 250:
				item = hz250Item;
				break;
			case 200:
				item = hz200Item;
				break;
			case 150:
				item = hz150Item;
				break;
			case 120:
				item = hz120Item;
				break;
			case 110:
				item = hz110Item;
				break;
			case 100:
				item = hz100Item;
				break;
			case 90:
				item = hz90Item;
				break;
			case 80:
				item = hz80Item;
				break;
			case 40:
				item = hz40Item;
				break;
			// Any value not in the list, including 0, checks the off item.
			default:
				item = offItem;
				break;
		}
		if (item != null) {
			item.setHighlight(AppResources.ColorIds2.selected_item_background);
			item.setChecked(true);
		}
		// Called without a null check, so a listener must be set whenever a cutoff is selected.
		listener.onRefresh();
	}

	/**
	 * Release listener and views.
	 */
	@Override
	public void cancel() {
		// The items are dropped along with the listener, so selectCutoff cannot run after cancel.
		listener = null;
		offItem = null;
		hz40Item = null;
		hz80Item = null;
		hz90Item = null;
		hz100Item = null;
		hz110Item = null;
		hz120Item = null;
		hz150Item = null;
		hz200Item = null;
		hz250Item = null;

		super.cancel();
	}

	/**
	 * Identifies the title for this data set.
	 *
	 * @return Title.
	 */
	@Override
	public String getTitle() {
		return StringResources2.getString(AppResources.StringIds.high_pass_filter_title);
	}

	/**
	 * Provides the UI for this data set.
	 *
	 * @return The new UI.
	 */
	@Override
	public HighPassFilterSettingsView getView() {
		HighPassFilterSettingsView view = (HighPassFilterSettingsView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	/**
	 * Obtains the current player status from the device info and player control object.
	 *
	 * @return The player status object or null if not available.
	 */
	private AudioConfigWrapper getPlayerStatus() {
		DeviceConfigWrapper playerInfo = DeviceConfigProvider.getDevice(getPlayerId());
		if (playerInfo != null) {
			return playerInfo.getAudioConfig();
		}
		return null;
	}

	/**
	 * Updates the menu with the current cutoff frequency.
	 */
	public void refresh() {
		AudioConfigWrapper playerStatus = getPlayerStatus();
		if (playerStatus != null) {
			// Does nothing when the device is unknown or has no audio config.
			selectCutoff(playerStatus.getHiPassFilter());
		}
	}

	/**
	 * Specifies the listener to call when the filtering information is refreshed.
	 *
	 * @param listener
	 * 		Listener to notify or NULL to stop notifying.
	 */
	public void setListener(HighPassFilterListener listener) {
		this.listener = listener;
	}
}
