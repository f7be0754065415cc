package com.velrofen.heos.control.ui.settings.drive;

import com.velrofen.heos.phone.AppResources;

import unnamed.AudioConfigWrapper;
import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.MenuItem2;
import unnamed.StringResources2;

public class LowPassFilterSettingsPage extends BasePage2 {
	/**
	 * Table of cutoff frequencies.
	 */
	private static int[] cutoffFrequencies = { 40, 60, 80, 90, 100, 110, 120 };

	private LowPassFilterListener listener;
	private MenuItem2 offItem;
	private MenuItem2 hz60Item;
	private MenuItem2 hz80Item;
	private MenuItem2 hz90Item;
	private MenuItem2 hz100Item;
	private MenuItem2 hz110Item;
	private MenuItem2 hz120Item;
	private int playerId;

	public interface LowPassFilterListener {
		public void onRefresh();
	}

	/**
	 * Selects a lower pass filter based on the index into the cutoff frequency table.
	 */
	private class LowPassFilterSelector implements Runnable {
		private int index;

		/**
		 * Starts a new lower pass filter selector.
		 *
		 * @param index
		 * 		Selects the frequency from the calling context.
		 */
		public LowPassFilterSelector(int index) {
			this.index = index;
		}

		/**
		 * Applies the selected filter.
		 */
		@Override
		public void run() {
			AudioConfigWrapper playerStatus = getPlayerStatusOf(LowPassFilterSettingsPage.this);
			if (playerStatus != null) {
				// For example, index 1 sends 60 to the device.
				int errorCode = playerStatus.setLowPassFilter(getCutoffFrequencies()[index]);
				if (!ErrorController.isSuccessCode(errorCode)) {

					ErrorController.showError(ErrorController.createErrorFromCode(errorCode));
				}
				else {
					setCutoffFrequency(LowPassFilterSettingsPage.this, getCutoffFrequencies()[index]);
				}
			}
		}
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
	 * 		Cutoff frequency.
	 */
	static void setCutoffFrequency(LowPassFilterSettingsPage page, int cutoffFrequency) {
		page.selectFrequency(cutoffFrequency);
	}

	/**
	 * Obtains the player status of a page.
	 *
	 * @param page
	 * 		Page of interest.
	 * @return Player status.
	 */
	static AudioConfigWrapper getPlayerStatusOf(LowPassFilterSettingsPage page) {
		return page.getPlayerStatus();
	}

	/**
	 * Composes a data set for an instance of this page for a specific player.
	 *
	 * @param playerId
	 * 		Identifies the player for this page.
	 */
	public LowPassFilterSettingsPage(int playerId) {
		// Now generate the choices
		this.playerId = playerId;
		// This item is labelled 40 and sends cutoffFrequencies[0], which is 40, even though the
		// field is named offItem.
		offItem =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.low_pass_40), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new LowPassFilterSelector(0));

		addItem(offItem);
		hz60Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.low_pass_60), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new LowPassFilterSelector(1));

		addItem(hz60Item);
		hz80Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.low_pass_80), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new LowPassFilterSelector(2));

		addItem(hz80Item);
		hz90Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.low_pass_90), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new LowPassFilterSelector(3));

		addItem(hz90Item);
		hz100Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.low_pass_100), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new LowPassFilterSelector(4));

		addItem(hz100Item);
		hz110Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.low_pass_110), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new LowPassFilterSelector(5));

		addItem(hz110Item);
		hz120Item =
				(MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.low_pass_120), 0).setItemCode(
						AppResources.LayoutIds.selectable_list_item)
						.setItemAction(new LowPassFilterSelector(6));

		addItem(hz120Item);
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.low_pass_filter_settings_view;
	}

	public int getPlayerId() {
		return playerId;
	}

	/**
	 * Formats a cutoff frequency for user display.
	 *
	 * @param cutoffFrequency
	 * 		Cutoff frequency.
	 * @return Cutoff frequency plus unit.
	 */
	public static String formatFrequency(int cutoffFrequency) {
		// Unlike the high-pass formatter, zero gets no special case. For example, 80 becomes "80"
		// followed by the unit.
		return String.valueOf(cutoffFrequency) + StringResources2.getString(AppResources.StringIds.hz_unit);
	}

	/**
	 * Updates the page and menu to represent the cutoff frequency.
	 *
	 * @param cutoffFrequency
	 * 		Cutoff frequency.
	 */
	private void selectFrequency(int cutoffFrequency) {
		MenuItem2 item = null;
		// Every item is cleared first so that exactly one ends up checked.
		offItem.setHighlight(0);
		offItem.setChecked(false);
		hz60Item.setHighlight(0);
		hz60Item.setChecked(false);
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
		switch (cutoffFrequency) {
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
			case 60:
				item = hz60Item;
				break;
			// Any value not listed, including 40, checks the first item.
			default:
				item = offItem;
				break;
		}
		if (item != null) {
			item.setHighlight(AppResources.ColorIds2.selected_item_background);
			item.setChecked(true);
		}
		// Called without a null check, so a listener must be set whenever a frequency is selected.
		listener.onRefresh();
	}

	/**
	 * Release listener and views.
	 */
	@Override
	public void cancel() {
		// The items are dropped along with the listener, so selectFrequency cannot run after
		// cancel.
		listener = null;
		offItem = null;
		hz60Item = null;
		hz80Item = null;
		hz90Item = null;
		hz100Item = null;
		hz110Item = null;
		hz120Item = null;

		super.cancel();
	}

	/**
	 * Identifies the title for this page.
	 *
	 * @return Title.
	 */
	@Override
	public String getTitle() {
		return StringResources2.getString(AppResources.StringIds.low_pass_filter_title);
	}

	/**
	 * Provides the UI for this data set.
	 *
	 * @return The new UI.
	 */
	@Override
	public LowPassFilterSettingsView getView() {
		LowPassFilterSettingsView view = (LowPassFilterSettingsView) createLayoutInflater().inflate(getLayoutId(), null);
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
			selectFrequency(playerStatus.getLowPassFilter());
		}
	}

	/**
	 * Specifies the listener to call when the filtering information is refreshed.
	 *
	 * @param listener
	 * 		Listener to notify or NULL to stop notifying.
	 */
	public void setListener(LowPassFilterListener listener) {
		this.listener = listener;
	}
}
