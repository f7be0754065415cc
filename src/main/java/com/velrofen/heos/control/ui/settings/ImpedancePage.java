/*
 * Builds a two-row settings list for choosing a player's speaker impedance, with each row carrying
 * its impedance value under extra key 1. A tap runs ImpedanceClickHandler, which writes that value
 * to the player's audio config and, on success, checks and accents the matching row.
 * refreshImpedance reads the current value back and marks rows the same way. Both paths end in
 * selectImpedance, which notifies the optional change listener so the view can redraw. The player
 * is looked up again by playerId on every read or write, so a player with no device or audio
 * config is skipped.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrofen.heos.phone.AppResources;

import unnamed.AudioConfigWrapper;
import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.BindableItem;
import unnamed.MenuItem2;
import unnamed.StringResources2;

public class ImpedancePage extends BasePage2 {
	private MenuItem2 item4Ohms;
	private MenuItem2 item6To16Ohms;
	private int playerId;
	private ImpedancePage.ImpedanceChangeListener changeListener;

	public ImpedancePage(int playerId) {
		this.playerId = playerId;

		// The 6–16 ohm row is added first, so it appears above the 4 ohm row in the list.
		item6To16Ohms = new MenuItem2(
				StringResources2
						.getString(AppResources.StringIds.impedance6To16OhmsLabel),
				0);
		item6To16Ohms
				.setItemCode(AppResources.LayoutIds.defaultItemCode);
		item6To16Ohms
				.setItemAction(new ImpedancePage.ImpedanceClickHandler(
						item6To16Ohms));
		// Key 1 is the slot that selectImpedance and the click handler both read back, so all
		// three places must use the same key.
		item6To16Ohms.putExtraValue(
				1,
				AudioConfigCapability.Impedance.IMPEDANCE_6_16_OHMS);
		addItem(item6To16Ohms);

		item4Ohms = new MenuItem2(
				StringResources2
						.getString(AppResources.StringIds.impedance4OhmsLabel),
				0);
		item4Ohms.setItemCode(AppResources.LayoutIds.defaultItemCode);
		item4Ohms
				.setItemAction(new ImpedancePage.ImpedanceClickHandler(
						item4Ohms));
		item4Ohms.putExtraValue(
				1,
				AudioConfigCapability.Impedance.IMPEDANCE_4_OHMS);
		addItem(item4Ohms);
	}

	/**
	 * Returns null when no device is registered for playerId, or when that device returns null for
	 * its audio config; callers then do nothing.
	 */
	private AudioConfigWrapper getAudioConfig() {
		DeviceConfigWrapper device = DeviceConfigProvider.getDevice(playerId);

		if (device != null)
			return device.getAudioConfig();

		return null;
	}

	private void selectImpedance(AudioConfigCapability.Impedance impedance) {
		for (BindableItem item : getItems()) {
			if (item instanceof MenuItem2) {
				// Enum constants compare correctly by reference; a row whose key-1 value differs
				// is unchecked and reset to text color 0, so at most one row per impedance stays
				// marked.
				boolean selected = item
						.getExtraValue(1) == impedance;
				item.setChecked(selected);

				if (selected)
					((MenuItem2) item)
							.setTextColor(AppResources.ColorIds2.accentColor);
				else
					((MenuItem2) item).setTextColor(0);
			}
		}

		if (changeListener != null)
			changeListener.onRefresh();
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.impedancePageLayout;
	}

	@Override
	public ImpedanceView getView() {
		ImpedanceView view = (ImpedanceView) createLayoutInflater().inflate(
				getLayoutId(), null);
		view.initViews(getLayoutId());

		return view;
	}

	public void refreshImpedance() {
		AudioConfigWrapper audioConfig = getAudioConfig();

		if (audioConfig != null)
			selectImpedance(audioConfig.getImpedance());
	}

	@Override
	public void cancel() {
		// With the listener cleared, a click result that finishes after cancel still updates rows
		// but no longer notifies a view.
		changeListener = null;
		item4Ohms = null;
		item6To16Ohms = null;
		super.cancel();
	}

	@Override
	public String getTitle() {
		return StringResources2
				.getString(AppResources.StringIds.impedanceTitle);
	}

	public void setChangeListener(ImpedancePage.ImpedanceChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	private class ImpedanceClickHandler implements Runnable {
		private BindableItem item;

		public ImpedanceClickHandler(BindableItem item) {
			this.item = item;
		}

		@Override
		public void run() {
			AudioConfigWrapper audioConfig = getAudioConfig();

			if (audioConfig != null) {
				// The handler reads the impedance stored on its own row, so the row's extra value
				// and the value sent to the device cannot drift apart.
				AudioConfigCapability.Impedance impedance = (AudioConfigCapability.Impedance) item
						.getExtraValue(1);
				// Rows are re-marked only when the returned code counts as success; on failure the
				// error is shown and the previous checkmark stays.
				int errorCode = audioConfig.setImpedance(impedance);

				if (!ErrorController.isSuccessCode(errorCode))
					ErrorController
							.showError(ErrorController
									.createErrorFromCode(errorCode));
				else
					selectImpedance(impedance);
			}
		}
	}

	public interface ImpedanceChangeListener {
		void onRefresh();
	}
}
