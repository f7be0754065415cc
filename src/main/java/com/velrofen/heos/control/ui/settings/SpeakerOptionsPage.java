/*
 * Lists the speaker-output options (A, B, A+B, off) that a player's audio config reports as
 * available and lets the user pick one. Each option has a fixed index from 0 to 3, but rows exist
 * only for available options, so rowForIndex maps each index to its row position or -1. A tap
 * writes the option to the audio config and, on success, marks its row. syncSelection reads the
 * current option, turns it into an index and marks the same way. Marking always ends by notifying
 * the optional change listener.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrofen.heos.phone.AppResources;

import unnamed.AudioConfigWrapper;
import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.ItemNode;
import unnamed.MenuItem2;
import unnamed.StringResources2;

public class SpeakerOptionsPage extends BasePage2 {
	private SpeakerOptionsPage.SpeakerOptionsChangeListener changeListener;
	private int playerId;
	/**
	 * Indexed by fixed option index; -1 means no row for that option. Filled as each click handler
	 * is created, with rowCount counting rows so far. Example: only B and off available gives {-1,
	 * 0, -1, 1}.
	 */
	private int[] rowForIndex = { -1, -1, -1, -1 };
	private int rowCount;

	public SpeakerOptionsPage(int playerId) {
		this.playerId = playerId;
		DeviceConfigWrapper deviceConfig = DeviceConfigProvider
				.getDevice(playerId);

		// With no device or audio config at construction the page has no rows and every entry of
		// rowForIndex stays -1.
		if (deviceConfig != null) {
			AudioConfigWrapper audioConfig = deviceConfig.getAudioConfig();

			if (audioConfig != null) {
				if (audioConfig
						.isSpeakerOptionAvailable(AudioConfigCapability.SpeakerOption.SPKR_OPTION_A))
					addItem((new MenuItem2(
							StringResources2
									.getString(AppResources.StringIds.speakerOptionALabel),
							0))
							.setItemCode(AppResources.LayoutIds.defaultItemCode)
							.setItemAction(
									new SpeakerOptionClickHandler(
											AudioConfigCapability.SpeakerOption.SPKR_OPTION_A,
											0)));

				if (audioConfig
						.isSpeakerOptionAvailable(AudioConfigCapability.SpeakerOption.SPKR_OPTION_B))
					addItem((new MenuItem2(
							StringResources2
									.getString(AppResources.StringIds.speakerOptionBLabel),
							0))
							.setItemCode(AppResources.LayoutIds.defaultItemCode)
							.setItemAction(
									new SpeakerOptionClickHandler(
											AudioConfigCapability.SpeakerOption.SPKR_OPTION_B,
											1)));

				if (audioConfig
						.isSpeakerOptionAvailable(AudioConfigCapability.SpeakerOption.SPKR_OPTION_A_B))
					addItem((new MenuItem2(
							StringResources2
									.getString(AppResources.StringIds.speakerOptionABLabel),
							0))
							.setItemCode(AppResources.LayoutIds.defaultItemCode)
							.setItemAction(
									new SpeakerOptionClickHandler(
											AudioConfigCapability.SpeakerOption.SPKR_OPTION_A_B,
											2)));

				if (audioConfig
						.isSpeakerOptionAvailable(AudioConfigCapability.SpeakerOption.SPKR_OPTION_OFF))
					addItem((new MenuItem2(
							StringResources2
									.getString(AppResources.StringIds.speakerOptionOffLabel),
							0))
							.setItemCode(AppResources.LayoutIds.defaultItemCode)
							.setItemAction(
									new SpeakerOptionClickHandler(
											AudioConfigCapability.SpeakerOption.SPKR_OPTION_OFF,
											3)));
			}
		}

	}

	private void selectIndex(int index) {
		for (BindableItem item : this.getItems()) {
			item.setChecked(false);
			((MenuItem2) item).setTextColor(0);
		}

		// The fixed index is mapped to the row that was added for that option, if any.
		int row = this.rowForIndex[index];
		// An option without a row yields null, so after the reset loop nothing is checked.
		MenuItem2 spkrOptionItem = row >= 0 ? (MenuItem2) this.getItem(row) : null;
		if (spkrOptionItem != null) {
			spkrOptionItem.setChecked(true);
			spkrOptionItem.setTextColor(AppResources.ColorIds2.accentColor);
		}

		this.notifyChanged();
	}

	private void notifyChanged() {
		if (this.changeListener != null)
			this.changeListener.onRefresh();

	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.speakerOptionsLayout;
	}

	@Override
	public SpeakerOptionsView getView() {
		SpeakerOptionsView view = (SpeakerOptionsView) this.createLayoutInflater()
				.inflate(this.getLayoutId(), null);
		view.initViews(this.getLayoutId());

		return view;
	}

	public void syncSelection() {
		DeviceConfigWrapper deviceConfig = DeviceConfigProvider
				.getDevice(this.playerId);

		if (deviceConfig != null) {
			AudioConfigWrapper audioConfig = deviceConfig.getAudioConfig();

			if (audioConfig != null) {
				AudioConfigCapability.SpeakerOption spkrOption = audioConfig
						.getSpeakerOption2();
				// Starts at 0, so an option matching none of the four constants, null included, is
				// treated as A; if A has no row nothing is marked.
				int index = 0;

				if (spkrOption != AudioConfigCapability.SpeakerOption.SPKR_OPTION_A) {
					if (spkrOption == AudioConfigCapability.SpeakerOption.SPKR_OPTION_B)
						index = 1;
					else if (spkrOption == AudioConfigCapability.SpeakerOption.SPKR_OPTION_A_B)
						index = 2;
					else if (spkrOption == AudioConfigCapability.SpeakerOption.SPKR_OPTION_OFF)
						index = 3;
				}

				this.selectIndex(index);
			}
		}

	}

	public void setChangeListener(SpeakerOptionsPage.SpeakerOptionsChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	public String getTitle() {
		return StringResources2
				.getString(AppResources.StringIds.speakerOptionsTitle);
	}

	public interface SpeakerOptionsChangeListener {
		void onRefresh();
	}

	class SpeakerOptionClickHandler implements Runnable {
		private AudioConfigCapability.SpeakerOption option;
		private int index;

		private SpeakerOptionClickHandler(AudioConfigCapability.SpeakerOption option,
				int index) {
			this.option = option;
			this.index = index;
			// The handler is built inside the addItem argument, before addItem runs, so the
			// rowCount taken here equals the position the new row gets; adding any other item
			// first would shift positions and break getItem in selectIndex.
			SpeakerOptionsPage.this.rowForIndex[index] = SpeakerOptionsPage.this.rowCount++;
		}

		@Override
		public void run() {
			DeviceConfigWrapper deviceConfig = DeviceConfigProvider
					.getDevice(SpeakerOptionsPage.this.playerId);

			if (deviceConfig != null) {
				AudioConfigWrapper audioConfig = deviceConfig.getAudioConfig();

				if (audioConfig != null) {
					int errorCode = audioConfig
							.setSpeakerOption(this.option);
					// On failure the error is shown and the previous checkmark stays; only success
					// moves it to this row.
					if (!ErrorController.isSuccessCode(errorCode))
						ErrorController.showError(ErrorController
								.createErrorFromCode(errorCode));
					else
						SpeakerOptionsPage.this
								.selectIndex(this.index);
				}
			}

		}
	}
}
