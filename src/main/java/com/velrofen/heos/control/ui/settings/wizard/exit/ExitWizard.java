/*
 * Runs the last stage of a device setup wizard. start3 records the device, decides from its
 * configuration whether a Dirac info step and surround advice are needed, and pushes either the
 * Dirac step or the finish step. The finish step's continue action either hands the device to the
 * AVS setup wizard or calls advance. advance shows surround advice first when it is flagged, then
 * makes the device current, may queue a system update check, and finishes; finishExit finishes and
 * returns to the default view after a delay. FinishView and SurroundAdviceView fetch this wizard
 * through ServiceLocator, call back into it, and share its static flags.
 */
package com.velrofen.heos.control.ui.settings.wizard.exit;

import Aios.Avs.Proto.Avs;
import Aios.Avs.Proto.Avs$SignInState;

import android.graphics.drawable.Drawable;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.avs.AvsSetupWizard;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;
import com.velrofen.heos.phone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.Callback3;
import unnamed.CompletionAction;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DiracInfoPresenter;
import unnamed.Logger4;
import unnamed.PlayerManager;
import unnamed.ServiceLocator;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.WizardStep;

public class ExitWizard extends StepController
{
	/**
	 * Cached result of computeSignedIn, refreshed by updateSignedIn. True means an AVS sign-in is
	 * still to be offered, so StartAction's continue button starts that wizard instead of calling
	 * advance.
	 */
	private boolean signedIn;
	/**
	 * Device given to start3. Zero makes advance skip both selecting a player and the system
	 * update check.
	 */
	private int deviceId;
	private String deviceName;
	/**
	 * Stays at its last value when start3 finds no config for the device. advance compares it with
	 * DEVICE_HEOS_SUB, and start3 compares it with DEVICE_DENON_BAR_550.
	 */
	private ConfigDevice.DeviceModel deviceModel = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;
	/**
	 * Image returned by StartAction's presenter; when it is null, FinishView shows its default
	 * drawable.
	 */
	public static Drawable finishImage;
	/**
	 * Read once by FinishView.initViews to decide whether the Dirac note is shown; reset in
	 * onDestroy.
	 */
	public static boolean showDiracInfo = false;
	/** Set by the location steps when they move on without showing the system's prompt or settings page. */
	public static boolean exitWizard = false;
	/** Set when the device set up is to be given surround advice, read when the exit flow advances. */
	private static boolean needSurroundAdvice = false;
	/** Set when the device set up has Dirac room correction, so the Dirac step is shown. */
	private static boolean needDiracInfo = false;

	/**
	 * Returns true only when the device config exists, shouldSetupAvs(true) holds, and the sign-in
	 * state is neither signed in nor signing in. A missing device, or one needing no AVS setup,
	 * gives false.
	 */
	private boolean computeSignedIn()
	{
		DeviceConfigWrapper dcw = DeviceConfigProvider.getDevice(deviceId);
		if (dcw != null && dcw.shouldSetupAvs(true)) {
			Avs$SignInState st = dcw.getSignInState();
			if (st == Avs$SignInState.SIGN_IN_SIGNED_IN
					|| st == Avs$SignInState.SIGN_IN_SIGNING_IN) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * The first call with surround advice pending shows advice level 1 and returns. A later call,
	 * made while an advice step is current, clears the flag and carries on, so the advice is
	 * offered once.
	 */
	public void advance()
	{
		// Captured before the flag is cleared so the queued update check can still use it. If
		// execution gets past the check below with this true, the current step was a
		// SurroundAdviceAction.
		final boolean pending = needSurroundAdvice;
		if (pending && !(getCurrentStep() instanceof SurroundAdviceAction)) {
			// Show surround advice
			showSurroundAdvice(0);
			return;
		}
		// Cleared only once the advice has been shown, or was never needed.
		needSurroundAdvice = false;

		if (deviceId != 0) {
			// A sub is not made the current player, but it still goes through the update check
			// below.
			if (deviceModel != ConfigDevice.DeviceModel.DEVICE_HEOS_SUB) {
				PlayerManager.setCurrentPlayer(deviceId);
			}
			// The callback calls found() for each device that has a TV config without
			// CS_SETUP_DONE. The update step is queued only when this scan returns true.
			if (DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
				@Override
				public void onItem(DeviceConfigWrapper item) {
					if (item.getTvConfig() != null
							&& !item.hasConfigurationStatus(ConfigDevice.ConfigurationStatus.CS_SETUP_DONE)) {
						found();
					}
				}
			})) {
				// Enter system update wizard
				queueAction(new CompletionAction() {

					@Override
					public int execute() {
						((SystemUpdateController) ServiceLocator.get(SystemUpdateController.class))
								.startFromSession(new CompletionAction() {

							@Override
							public int execute() {
								boolean updateNeeded;
								DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
								// Marantz M1 and Denon Home Amp devices always pass false as the
								// second argument. Other devices pass !pending, which is false
								// when advance came from a surround advice step.
								if (device != null && (device.isMarantzM1() || device.isDenonHomeAmp())) {
									updateNeeded = SystemUpdateController.detectPlayerUpdate(device, false);
								} else {
									updateNeeded = SystemUpdateController.detectPlayerUpdate(device, !pending);
								}
								// When the wizard's own device needs no update, every known device
								// is checked with the same !pending argument, and any single match
								// counts.
								if (!updateNeeded) {
									updateNeeded = DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
										@Override
										public void onItem(DeviceConfigWrapper item) {
											if (SystemUpdateController.detectPlayerUpdate(item, !pending)) {
												found();
											}
										}
									});
								}
								return updateNeeded ? 2 : 0;
							}
						});
						return 2;
					}
				});
			}
		}
		// Reached on every path past the surround advice check, whether or not the update action
		// was queued.
		finish();
	}

	/**
	 * Raises tracker 16 at once and finishes the wizard. It also posts a task that, 1500 ms later,
	 * dismisses that same tracker and shows the default view.
	 */
	public void finishExit()
	{
		UiThread.postDelayed(new Runnable() {
			@Override
			public void run() {
				Tracker.dismiss(16);
				ViewHandlerProvider.showDefaultView();
			}
		}, 1500);
		Tracker.raise(new Tracker(16));
		finish();
	}

	@Override
	public int getFlags()
	{
		return 16;
	}

	/**
	 * The finish step. Its presenter's text and continue action depend on signedIn, which
	 * FinishView refreshes on attach before it reads getMessage.
	 */
	private class StartAction extends WizardStep
	{
		@Override
		public void show()
		{
			ViewHandlerProvider.pushView(new FinishView.FinishPresenter()
			{
				@Override
				public void onContinue()
				{
					// Without a pending AVS sign-in, continue falls through to advance, so
					// surround advice and the update check still run.
					if (!signedIn) {
						advance();
						return;
					}
					// Otherwise the AVS wizard is queued for this device alone, with its skip view
					// flag set. This wizard then finishes without calling advance, so neither
					// surround advice nor the update check runs on this path.
					queueAction(new CompletionAction() {
						@Override
						public int execute() {
							AvsSetupWizard avsWizard =
									(AvsSetupWizard) ServiceLocator.get(AvsSetupWizard.class);
							avsWizard.setData(R.id.SkipViewId, Boolean.TRUE);
							List<Integer> pids = new ArrayList<>();
							pids.add(deviceId);
							avsWizard.setDeviceIdsAndStart(pids);
							return 2;
						}
					});
					finish();
				}

				@Override
				public String getMessage()
				{
					return StringResources.get(signedIn
							? R.string.Want_to_turn_on_a_Google_Assistant_enabled_HEOS_speaker
							: R.string.Done_Configuring_HEOS);
				}

				@Override
				public Drawable getImage()
				{
					return finishImage;
				}
			});
		}

		@Override
		public String getName()
		{
			return "Exit:start";
		}
	}


	/**
	 * Surround advice page at one level. SurroundAdviceView lays out levels 1 to 3, and the level
	 * is also part of the step name.
	 */
	private class SurroundAdviceAction extends WizardStep
	{
		private int surroundLevel;

		public SurroundAdviceAction(int level)
		{
			surroundLevel = level;
		}

		@Override
		public void show()
		{
			ViewHandlerProvider.pushView(new SurroundAdviceView.SurroundAdvicePresenter(surroundLevel));
		}

		@Override
		public String getName()
		{
			// Locale.US keeps the level in ASCII digits whatever the device locale.
			return String.format(Locale.US, "Exit:nextSurroundAdvice(level=%d)", surroundLevel);
		}
	}

	/**
	 * Dirac info step. start3 pushes it in place of the finish step when the device reports the
	 * Dirac audio capability, and it shows the device name read by start3.
	 */
	private class DiracInfoAction extends WizardStep
	{
		@Override
		public void show()
		{
			ViewHandlerProvider.pushView(new DiracInfoPresenter(getDeviceName()));
		}

		@Override
		public String getName()
		{
			return "Exit:nextDiracWizardInfo";
		}
	}

	/**
	 * Pushes the finish step on its own, after clearing needDiracInfo.
	 */
	public void showStart()
	{
		needDiracInfo = false;
		pushStep(new StartAction());
	}

	public int getDeviceId()
	{
		return deviceId;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	/**
	 * True only when the vSkipSetup entry holds Boolean.TRUE; an unset entry counts as not
	 * skipped. FinishView leaves the ready message unset when this is true.
	 */
	public boolean isSkipped()
	{
		Boolean b = (Boolean) getData(com.velrofen.heos.phone.R.id.vSkipSetup);
		return b != null && b;
	}

	@Override
	public void onDestroy()
	{
		// Cleared so a later FinishView does not show the Dirac note left over from this run.
		showDiracInfo = false;
		super.onDestroy();
	}

	public void showDiracWizard()
	{
		pushStep(new DiracInfoAction());
	}

	public ExitWizard()
	{
		SystemUpdateController.fetchControllerLink(null);
	}

	public void showSurroundAdvice(int level)
	{
		// Pushes the page one level above the level given. advance passes 0 to get level 1, and
		// SurroundAdviceView passes its own level to go from 1 to 2 or from 2 to 3.
		pushStep(new SurroundAdviceAction(level + 1));
	}

	/**
	 * Resets both advice flags, then reads the surround config, Dirac capability, model, name and
	 * firmware from the device config. It applies the firmware gate, sets the flags and pushes the
	 * first step. With no config, the name falls back to the my_device string, no flag is set, and
	 * the finish step is pushed.
	 */
	public void start3(int deviceId)
	{
		this.deviceId = deviceId;

		DeviceConfigWrapper dcw = DeviceConfigProvider.getDevice(this.deviceId);
		boolean hasSurround = false;
		boolean showDiracWizard = false;
		long ver = 0;
		needSurroundAdvice = false;
		needDiracInfo = false;
		if (dcw != null) {
			hasSurround = dcw.getSurroundSpeakerConfig() != null;
			showDiracWizard = dcw.getAudioConfig() != null && dcw.getAudioConfig()
					.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_DIRAC);
			deviceModel = dcw.getDeviceModel();
			deviceName = dcw.getModelName();
			// The firmware string is parsed into a long using two parts. The fixed version below
			// is parsed the same way, so the two values compare on one scale.
			ver = SystemUpdateController.parseVersionParts(dcw.getFirmwareVersion(), 2);
		} else {
			deviceName = StringResources.get(R.string.my_device);
		}

		Locale l = Locale.US;
		Logger4.e("Exit", String.format(l, "start(model=%s id=%d)", deviceModel.name(), deviceId));

		if (deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550
				&& ver < SystemUpdateController.parseVersionParts("1.583.490", 2)) {
			// No surround advice for DEVICE_DENON_BAR_550 below firmware 1.583.490
			hasSurround = false;
		}

		// Bw family devices never get surround advice, even when they have a surround speaker
		// config.
		if (dcw != null && hasSurround && !dcw.isBwFamily()) {
			Logger4.e("Exit", String.format(l, "setNeedSurroundAdvice=true(model=%s version=%d)",
					deviceModel.name(), ver));
			needSurroundAdvice = true;
		}

		if (dcw != null && showDiracWizard) {
			Logger4.e("Exit", String.format(l, "setNeedDiracInfo=true(model=%s version=%d)",
					deviceModel.name(), ver));
			needDiracInfo = true;
		}

		// The Dirac step replaces the finish step here. needSurroundAdvice stays set and is acted
		// on when advance runs later.
		if (needDiracInfo) {
			// Show Dirac wizard
			showDiracWizard();
		} else {
			pushStep(new StartAction());
		}
	}

	/**
	 * Called from FinishView.onAttach, so getMessage and onContinue see the current state.
	 */
	public void updateSignedIn()
	{
		signedIn = computeSignedIn();
	}
}
