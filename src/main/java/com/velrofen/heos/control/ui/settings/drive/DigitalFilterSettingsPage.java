package com.velrofen.heos.control.ui.settings.drive;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrofen.heos.phone.AppResources;

import unnamed.AudioConfigWrapper;
import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.MenuItem2;
import unnamed.StringResources2;

/**
 * Shows two digital filter choices for one player and marks the one the device reports as checked.
 */
public class DigitalFilterSettingsPage extends BasePage2 {
	private DigitalFilterListener listener;
	private MenuItem2 digitalFilter1Item;
	private MenuItem2 digitalFilter2Item;
	private int playerId;

	public interface DigitalFilterListener {
		public void onRefresh();
	}

	/**
	 * Composes a data set for an instance of this page for a specific player, one item per filter
	 * under the name the device gives it.
	 *
	 * @param playerId
	 * 		Identifies the player for this page.
	 */
	public DigitalFilterSettingsPage(int playerId) {
		this.playerId = playerId;
		AudioConfigWrapper playerStatus = getPlayerStatus();
		digitalFilter1Item = (MenuItem2) new MenuItem2(playerStatus != null ? playerStatus.getDigitalFilterName(
				AudioConfigCapability.DigitalFilter.DIGITAL_FILTER_1) : "", 0).setItemCode(AppResources.LayoutIds.selectable_list_item);
		addItem(digitalFilter1Item);

		digitalFilter2Item = (MenuItem2) new MenuItem2(playerStatus != null ? playerStatus.getDigitalFilterName(
				AudioConfigCapability.DigitalFilter.DIGITAL_FILTER_2) : "", 0).setItemCode(AppResources.LayoutIds.selectable_list_item);
		addItem(digitalFilter2Item);
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.digital_filter_settings_view;
	}

	public int getPlayerId() {
		return playerId;
	}

	/**
	 * Provides the UI for this data set.
	 *
	 * @return The new UI.
	 */
	@Override
	public DigitalFilterSettingsView getView() {
		DigitalFilterSettingsView view = (DigitalFilterSettingsView) createLayoutInflater().inflate(getLayoutId(), null);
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

	public void applyFilter() {
		// Does nothing when the device or its audio config is unavailable, so the previous
		// selection stays shown.
		AudioConfigWrapper playerStatus = getPlayerStatus();
		if (playerStatus != null) {
			//name
			playerStatus.getDigitalFilterName(playerStatus.getDigitalFilter());

			// selection
			updateFilterSelection(playerStatus.getDigitalFilter());
		}
	}

	/**
	 * Updates the selection and enabled/disabled state of the digital filter menu options.
	 *
	 * @param digitalFilter
	 * 		Currently active digital filter.
	 */
	private void updateFilterSelection(AudioConfigCapability.DigitalFilter digitalFilter) {

		//Clear previous selection
		digitalFilter1Item.setBackgroundRes(0);
		digitalFilter1Item.setChecked(false);
		digitalFilter2Item.setBackgroundRes(0);
		digitalFilter2Item.setChecked(false);

		// Stays null for any filter other than the two listed, which leaves both items unchecked.
		MenuItem2 selectedItem = null;

		//Determine which item to be selected
		switch (digitalFilter) {
			case DIGITAL_FILTER_1:
				selectedItem = digitalFilter1Item;
				break;
			case DIGITAL_FILTER_2:
				selectedItem = digitalFilter2Item;
				break;
		}

		//Select the new item
		if (selectedItem != null) {
			selectedItem.setBackgroundRes(AppResources.ColorIds2.selected_item_background);
			selectedItem.setChecked(true);
		}
		// Notifies the listener, if one is set, whenever the selection is updated.
		if (listener != null) {
			listener.onRefresh();
		}
	}

	/**
	 * Specifies the listener to call when the filtering information is refreshed.
	 *
	 * @param listener
	 * 		Listener to notify or NULL to stop notifying.
	 */
	public void setListener(DigitalFilterListener listener) {
		this.listener = listener;
	}

	@Override
	public void cancel() {
		// Cleared before the base cancel so no refresh reaches the view after the page is
		// cancelled.
		listener = null;
		super.cancel();
	}

	@Override
	public String getTitle() {
		return StringResources2.getString(AppResources.StringIds.digital_filter_title);
	}
}
