/*
 * Offers stereo and mono as two checkable rows for one player's audio output. Each row's task
 * writes its mode to the device's audio config and then marks the matching row, or neither row on
 * failure or when the config is missing. Choosing mono on a device with an active Dirac filter
 * first shows a warning dialog, and only its confirm button goes on to apply the mode.
 * syncSelectionFromDevice reads the current mode back into the rows, and every selection change
 * notifies the listener.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrofen.heos.phone.AppResources.ColorIds;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.ActionButton;
import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.AudioConfigWrapper;
import unnamed.MenuItem2;
import unnamed.StringResources;

/**
 * Stores the output mode (stereo/mono) information
 */
public class OutputModeSettings extends BasePage2
{

	/**
	 * Listener for output mode changes
	 */
	public interface OutputModeListener
	{
		void onChanged();
	}

	/**
	 * Task to apply the selected output mode to the device
	 */
	private class OutputModeApplyTask implements Runnable
	{
		/**
		 * Set only for mono, since only a mono change triggers the Dirac warning.
		 */
		private boolean needsDiracCheck;

		private final AudioConfigCapability.OutputMode mode;

		public OutputModeApplyTask(AudioConfigCapability.OutputMode mode)
		{
			this.mode = mode;
			needsDiracCheck = (mode == AudioConfigCapability.OutputMode.OUTPUT_MODE_MONO);
		}

		@Override
		public void run()
		{
			AudioConfigWrapper config = getCapabilities();
			if (config != null)
			{
				// The warning appears only when the device has the Dirac capability and a filter
				// other than off or unknown is active.
				if (needsDiracCheck && config.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_DIRAC))
				{
					AudioConfigCapability.DiracFilter filter = config.getDiracActiveFilter();
					if (filter != AudioConfigCapability.DiracFilter.DIRAC_FILTER_OFF && filter != AudioConfigCapability.DiracFilter.DIRAC_FILTER_UNKNOWN)
					{
						ErrorMessage error = new ErrorMessage(StringResources.getString(StringIds.dirac_warning_title), StringResources.getString(StringIds.dirac_warning_message));
						// The cancel button has no action, so dismissing it leaves the device and
						// the rows unchanged.
						error.addButton(new ActionButton(StringResources.getString(StringIds.dirac_warning_cancel), null, ActionButton.ButtonType.NEGATIVE));
						error.addButton(new ActionButton(StringResources.getString(StringIds.dirac_warning_confirm), new ActionButton.ButtonAction()
						{
							@Override
							public void onClick()
							{
								// Clears the flag and runs again, so this second pass skips the
								// warning and writes the mode. The task stays attached to the mono
								// row, so later mono taps on this page also skip the warning.
								needsDiracCheck = false;
								run();
							}
						}, ActionButton.ButtonType.POSITIVE));
						ErrorController.showError(error);
						return;
					}
				}

				int result = config.setOutputMode(mode);
				if (!ErrorController.isSuccessCode(result))
				{
					ErrorController.showError(ErrorController.createErrorFromCode(result));
					// An unknown mode clears both rows, so after a failed write neither option
					// shows as selected.
					selectMode(AudioConfigCapability.OutputMode.OUTPUT_MODE_UNKNOWN);
				}
				else
				{
					selectMode(mode);
				}
			}
			else
			{
				selectMode(AudioConfigCapability.OutputMode.OUTPUT_MODE_UNKNOWN);
			}
		}
	}

	/**
	 * Player ID corresponding to this page
	 */
	private final int playerId;

	private OutputModeListener listener;

	private MenuItem2 stereoItem, monoItem;

	public OutputModeSettings(int playerId)
	{
		this.playerId = playerId;

		stereoItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.output_mode_stereo), 0).setLayoutId(LayoutIds.checkable_menu_item)
				.setItemAction(new OutputModeApplyTask(AudioConfigCapability.OutputMode.OUTPUT_MODE_STEREO));
		addItem(stereoItem);

		monoItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.output_mode_mono), 0).setLayoutId(LayoutIds.checkable_menu_item)
				.setItemAction(new OutputModeApplyTask(AudioConfigCapability.OutputMode.OUTPUT_MODE_MONO));
		addItem(monoItem);
	}

	private AudioConfigWrapper getCapabilities()
	{
		DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getPlayerId());
		return (device != null) ? device.getAudioConfig() : null;
	}

	/**
	 * Returns the localized name for stereo or mono, and an empty string for unknown or any other
	 * value.
	 */
	public static String getModeLabel(AudioConfigCapability.OutputMode mode)
	{
		int label = 0;
		switch (mode)
		{
			case OUTPUT_MODE_STEREO:
				label = StringIds.output_mode_stereo;
				break;
			case OUTPUT_MODE_MONO:
				label = StringIds.output_mode_mono;
				break;
			case OUTPUT_MODE_UNKNOWN:
			default:
				break;
		}
		return (label != 0) ? StringResources.getString(label) : "";
	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.output_mode_settings_view;
	}

	public int getPlayerId()
	{
		return playerId;
	}

	@Override
	public OutputModeSettingsView getView()
	{
		OutputModeSettingsView view = (OutputModeSettingsView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	@Override
	public void cancel()
	{
		listener = null;
		stereoItem = null;
		monoItem = null;
		super.cancel();
	}

	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.output_mode_title);
	}


	/**
	 * Does nothing when the player or its audio config is missing, so the rows keep their last
	 * state.
	 */
	public void syncSelectionFromDevice()
	{
		AudioConfigWrapper config = getCapabilities();
		if (config != null)
		{
			selectMode(config.getOutputMode());
		}
	}

	/**
	 * Highlights the selected output mode
	 */
	private void selectMode(AudioConfigCapability.OutputMode selection)
	{
		if (stereoItem == null || monoItem == null)
		{
			return;
		}
		// Both rows are reset first, so at most one row is checked afterwards.
		stereoItem.setTextColor(0);
		stereoItem.setChecked(false);
		monoItem.setTextColor(0);
		monoItem.setChecked(false);
		MenuItem2 item = null;
		switch (selection)
		{
			case OUTPUT_MODE_STEREO:
				item = stereoItem;
				break;
			case OUTPUT_MODE_MONO:
				item = monoItem;
				break;
			case OUTPUT_MODE_UNKNOWN:
			default:
				break;

		}
		if (item != null)
		{
			item.setTextColor(ColorIds.selected_item_text);
			item.setChecked(true);
		}
		// The listener is called without a null check, so setListener must be called first. After
		// cancel the method returns early.
		listener.onChanged();
	}

	/**
	 * Includes reference to page listener
	 */
	public void setListener(OutputModeListener listener)
	{
		this.listener = listener;
	}

}
