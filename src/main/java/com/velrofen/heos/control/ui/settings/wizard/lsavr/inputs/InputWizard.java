/*
 * Drives the input wizard as a chain of steps: each advance call looks at the current step and
 * pushes the next one. setInputId records the device, resolves its name and model, and starts the
 * chain; the pages then write the chosen position and HDMI input into this shared object. Position
 * 1 runs the select, connect, turn-on and done pages, position 3 adds a TV page after done,
 * position 2 goes straight to the TV page, and position 4 finishes at once. Finishing installs a
 * completion action that starts a CompleteStep with the device name and id.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.inputs;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.MediaServer;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.complete.CompleteStep;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.CompletionAction;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.PlayerManager;
import unnamed.ServiceLocator;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.WizardStep;

/**
 * Wrapper class for representing a multi-step LSAVR sequence for starting an input.
 */
public class InputWizard extends StepController
{
	/**
	 * Chosen HDMI input; set by the select menu and cleared when the done page restarts the
	 * selection.
	 */
	private MediaServer.ServerInputs serverInput;
	/**
	 * Option picked on the start page; advance branches on the values 1 to 4.
	 */
	private int inputPosition;
	/**
	 * Device id, also used as the player id when the input is played.
	 */
	private int inputId;
	private String inputName = "";
	private ConfigDevice.DeviceModel deviceModel;

	/**
	 * Set by the done page's button; advance reads it on the done step and then clears it.
	 */
	private boolean finished;

	@Override
	public int getFlags()
	{
		return 16384;
	}

	/**
	 * Copies name and id into finals so the completion action keeps the values current at finish
	 * time, then installs the action and calls finish.
	 */
	private void finishWizard()
	{
		final String name = inputName;
		final int id = inputId;
		setCompletion(new CompletionAction()
		{
			@Override
			public int execute()
			{
				CompleteStep step = (CompleteStep)ServiceLocator.get(CompleteStep.class);
				step.setData(ViewIds.input_wizard_complete, Boolean.TRUE);
				step.start(name, id);
				return 2;
			}
		});

		finish();
	}

	private String getDefaultTitle()
	{
		return StringResources.getString(StringIds.lsavr_input_title);
	}

	public void playInput()
	{
		startInput(inputId);
	}

	/**
	 * Plays the chosen input on the player (the pages' settings button).
	 */
	private void startInput(int playerId)
	{
		DevicePlayer player = PlayerManager.getPlayerById(playerId);
		if (player != null)
		{
			player.playNowOnServer(serverInput, null);
		}
	}

	/**
	 * Whether the start page offers the fourth position (finish without choosing an input).
	 * Every device offers it.
	 */
	public boolean supportsFourthInput()
	{
		return true;
	}

	public MediaServer.ServerInputs getServerInput()
	{
		return serverInput;
	}

	public int getInputPosition()
	{
		return inputPosition;
	}

	public String getInputName()
	{
		return inputName;
	}

	public void setServerInput(MediaServer.ServerInputs input)
	{
		serverInput = input;
	}

	public void setInputPosition(int pos)
	{
		inputPosition = pos;
	}

	/**
	 * Falls back to the default device name when no config is found; deviceModel then keeps its
	 * previous value. Ends with advance, which pushes the start page when the current step is none
	 * of this wizard's steps.
	 */
	public void setInputId(int inputId)
	{
		this.inputId = inputId;
		inputName = StringResources.getString(StringIds.default_device_name);
		DeviceConfigWrapper config = DeviceConfigProvider.getDevice(inputId);
		if (config != null)
		{
			deviceModel = config.getDeviceModel();
			inputName = config.getModelName();
		}

		advance();
	}

	/**
	 * Setting true also clears serverInput, so a restarted selection begins with no input checked;
	 * setting false leaves the input as it is.
	 */
	public void setFinished(boolean finished)
	{
		this.finished = finished;

		if (finished)
		{
			setServerInput(null);
		}
	}

	/**
	 * Example for position 1: start, then select, then connect (which plays serverInput on the
	 * player), then turn-on, then done, then finish. On the start step a position outside 1 to 4
	 * pushes nothing, and a current step not listed here leads to the start page.
	 */
	public void advance()
	{
		WizardStep currentStep = getCurrentStep();
		if (currentStep instanceof DoneStep)
		{
			// Allow reset if finished
			if (finished)
			{
				pushStep(new SelectStep());
			}
			else
			{
				if (inputPosition == 3)
				{
					pushStep(new TvStep());
				}
				else
				{
					finishWizard();
				}
			}

			// Runs after both branches, so a restart request applies to this one advance only.
			setFinished(false);
			return;
		}
		else if (currentStep instanceof TvStep)
		{
			finishWizard();
			return;
		}
		else if (currentStep instanceof TurnOnStep)
		{
			pushStep(new DoneStep());
			return;
		}
		else if (currentStep instanceof ConnectStep)
		{
			// The turn-on step is pushed whether or not the player is found or playback succeeds;
			// a failure is only logged and shown as an error popup.
			DevicePlayer targetPlayer = PlayerManager.getPlayerById(inputId);
			if (targetPlayer != null)
			{
				int responseCode = targetPlayer.playNowOnServer(serverInput, null);
				if (!ErrorController.isSuccessCode(responseCode))
				{
					Logger4.error("LSAVR/Bar Input wizard", String.format(Locale.US,
							"Error: %s.playInput(%s)=%d", targetPlayer.toString(),
							serverInput != null ? serverInput.name() : "null", responseCode));

					// Presenting error popup to user
					ErrorController.showError(ErrorController
							.createErrorFromCode(responseCode));
				}
			}
			else
			{
				Logger4.error("LSAVR/Bar Input wizard", String.format(Locale.US,
						"Can't find player to play %s",
						serverInput != null ? serverInput.name() : "null"));
			}

			pushStep(new TurnOnStep(serverInput));
			return;
		}
		else if (currentStep instanceof SelectStep)
		{
			pushStep(new ConnectStep(serverInput));
			return;
		}
		else if (currentStep instanceof StartStep)
		{
			if (inputPosition == 1 || inputPosition == 3)
			{
				pushStep(new SelectStep());
			}
			else if (inputPosition == 2)
			{
				// Display instructions to go to TV
				pushStep(new TvStep());
			}
			else if (inputPosition == 4)
			{
				// Finish wizard immediately
				finishWizard();
			}
			return;
		}

		pushStep(new StartStep());
	}

	private static class DoneStep extends WizardStep
	{
		@Override
		public void show()
		{
			ViewHandlerProvider.pushView(new DoneInputView.DoneInputPage());
		}

		@Override
		public String getName()
		{
			return "LSAVR Inputs: Done";
		}
	}

	/**
	 * Inner class so it can read the input name and default title; the message puts the input name
	 * into both of its slots.
	 */
	private class TvStep extends WizardStep
	{
		@Override
		public void show()
		{
			String heading = StringResources.getString(StringIds.lsavr_input_tv_heading);
			String message = String.format(Locale.getDefault(),
					StringResources.getString(StringIds.lsavr_input_tv_message),
					getInputName(), getInputName());
			String actionText = StringResources.getString(StringIds.continue_button);
			int iconResId = ColorIds2.lsavr_input_tv;
			ViewHandlerProvider.pushView(new InstructInputView.InstructInputPage(
					heading, message, iconResId, actionText)
			{
				@Override
				public String getTitle()
				{
					return getDefaultTitle();
				}
			});
		}

		@Override
		public String getName()
		{
			return "LSAVR Inputs: TV";
		}
	}

	private class TurnOnStep extends WizardStep
	{
		private MediaServer.ServerInputs serverInput;

		public TurnOnStep(MediaServer.ServerInputs input)
		{
			serverInput = input;
		}

		@Override
		public void show()
		{
			String heading = StringResources.getString(StringIds.lsavr_input_hdmi_heading);
			// HDMI number shown to the user is the input's code minus the first HDMI code plus
			// one, so INPUT_HDMI_IN gives 1.
			String message = String.format(Locale.getDefault(),
					StringResources.getString(StringIds.lsavr_input_turn_on_message),
					serverInput.getCode() - MediaServer.ServerInputs.INPUT_HDMI_IN.getCode() + 1);
			String actionText = StringResources.getString(StringIds.continue_button);
			int iconResId = ColorIds2.lsavr_input_turn_on;
			ViewHandlerProvider.pushView(new InstructInputView.InstructInputPage(
					heading, message, iconResId, actionText)
			{
				@Override
				public String getTitle()
				{
					return getDefaultTitle();
				}
			});
		}

		@Override
		public String getName()
		{
			return "LSAVR Inputs: Turn On";
		}
	}

	/**
	 * Keeps the input it was created with, so its message shows that HDMI number even if the
	 * wizard's input changes later.
	 */
	private class ConnectStep extends WizardStep
	{
		private MediaServer.ServerInputs serverInput;

		public ConnectStep(MediaServer.ServerInputs input)
		{
			serverInput = input;

		}

		@Override
		public void show()
		{
			String heading = StringResources.getString(StringIds.lsavr_input_hdmi_heading);
			String message = String.format(Locale.getDefault(),
					StringResources.getString(StringIds.lsavr_input_connect_message),
					serverInput.getCode() - MediaServer.ServerInputs.INPUT_HDMI_IN.getCode() + 1,
					getInputName());

			// Starts from the generic picture and is replaced by model: AVR, sound bar or home
			// cinema. For a sound bar, the placement from the current device config picks the
			// above-TV or below-TV picture; table, unknown or a missing config keep the plain bar
			// picture.
			int iconResId = ColorIds2.lsavr_input_connect;
			if (deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_AVR)
			{
				iconResId = ColorIds2.lsavr_input_connect_avr;
			}

			if (deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR)
			{
				iconResId = ColorIds2.lsavr_input_connect_bar;

				DeviceConfigWrapper device = DeviceConfigProvider.getDevice(inputId);
				if (device != null)
				{
					switch (device.getPlacement())
					{
						case PLACEMENT_ABOVE_TV:
							iconResId = ColorIds2.lsavr_input_connect_bar_above;
							break;
						case PLACEMENT_BELOW_TV:
							iconResId = ColorIds2.lsavr_input_connect_bar_below;
							break;
						case PLACEMENT_TABLE:
						case PLACEMENT_UNKNOWN:
							iconResId = ColorIds2.lsavr_input_connect_bar;
							break;
					}
				}
			}

			// HEOS Home Cinema
			if (deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA)
			{
				iconResId = ColorIds2.lsavr_input_connect_home_cinema;
			}

			String actionText = StringResources.getString(StringIds.continue_button);
			ViewHandlerProvider.pushView(new InstructInputView.InstructInputPage(
					heading, message, iconResId, actionText)
			{
				@Override
				public String getTitle()
				{
					return getDefaultTitle();
				}
			});
		}

		@Override
		public String getName()
		{
			return "LSAVR Inputs: Connect";
		}
	}

	/**
	 * The anonymous subclasses here and in the start step give each page the wizard's default
	 * title.
	 */
	private class SelectStep extends WizardStep
	{
		@Override
		public void show()
		{
			ViewHandlerProvider.pushView(new InputSelectMenu()
			{
				@Override
				public String getTitle()
				{
					return getDefaultTitle();
				}
			});
		}

		@Override
		public String getName()
		{
			return "LSAVR Inputs: Select";
		}
	}

	private class StartStep extends WizardStep
	{
		@Override
		public void show()
		{
			ViewHandlerProvider.pushView(new LsavrInputPage()
			{
				@Override
				public String getTitle()
				{
					return getDefaultTitle();
				}
			});
		}

		@Override
		public String getName()
		{
			return "LSAVR Inputs: Start";
		}
	}
}
