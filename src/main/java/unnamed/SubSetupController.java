/*
 * Drives a stack of wizard steps that pairs a subwoofer with a host device. advance looks at the
 * current step to choose what comes next: with no recognised step it pushes the host choice, from
 * the host choice it groups the two devices, and from the configuration step it finishes.
 * setHostDevice stores the host and calls advance, while joinSubGroup reads subId and subModel,
 * which setSubDevice sets. If the sub is a bar model, grouping is skipped and a subwoofer wizard
 * runs after finish. Otherwise a detector registered through setDeviceHost3 waits for the group
 * and then pushes the configuration page, which writes the low-pass filter through the host's
 * audio configuration. Errors unregister the detector and, once dismissed, show the host choice
 * again.
 */
package unnamed;

import android.util.SparseIntArray;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.ConfigDevice.DeviceModel;
import com.velrelor.aios.aci.DeviceList;
import com.velrelor.aios.aci.GroupObserver;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.lsavr.sub.LowPassFilterSettingsPresenter;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubSettingPage;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.surround.SurroundGroupHandler;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class SubSetupController extends StepController {
	
	/**
	 * Pushes the host-choice page with its navigation mode overridden to Settings.
	 */
	private class SelectHostStep extends WizardStep {

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new SelectHostPage() {
				
				@Override
				public Navigation.NavigationScreen getMode() {
					return Navigation.NavigationScreen.Settings;
				}
			});
		}

		@Override
		public String getName() {
			return "Sub:SelectHost";
		}
	}
	
	
	/**
	 * A wizard step that displays a dedicated page to configure a subwoofer device.
	 */
	private class ConfigureSubStep extends WizardStep {
		
		/**
		 * Kept so that WirelessFreqStep's callback can change this page's selection through the
		 * controller's state field.
		 */
		private SubSettingPage configScreen;
		
		
		@Override
		public void show() {
			// The page is assigned inside the pushView call, so configScreen is set before the
			// page is shown and before any frequency step can reach it.
			ViewHandlerProvider.pushView(
				configScreen = new SubSettingPage(new SubwooferConfig() {
					@Override
					public void setValid(boolean _success) {
						success = _success;
					}
					

					@Override
					public boolean isValid() {
						return SubSetupController.this.success;
					}

					@Override
					public int getLowPass() {
						return SubSetupController.this.getLastCode();
					}

					@Override
					public int setLowPass(int val) {
						// Starts as INVALID_NULL_ARG, so a host without an audio configuration
						// reports failure and clears success.
						int result = Status.Result.INVALID_NULL_ARG.getCode();
						AudioConfigWrapper audioConfig = getSubDeviceHandle();
						if (audioConfig != null) {
							result = audioConfig.setLowPassFilter(val);
						}
						// success follows the outcome of the last write, and lastCode changes only
						// when a write succeeds, so getLowPass keeps returning the last accepted
						// value (-1 until the first success).
						success = ErrorController.isSuccessCode(result);
						if (success) {
							lastCode = val;
						}
						return result;
					}

					@Override
					public String getName() {
						// The name comes from the device config of hostId and falls back to a
						// fixed text when that config is not found.
						DeviceConfigWrapper config = DeviceConfigProvider.getDevice(hostId);
						return config != null ? config.toString() : "null sub";
					}

					@Override
					public String getDefaultLabel() {
						return subLabel;
					}

					@Override
					public int getCustomLowPass() {
						// Returns maxLevel, which setSubDevice sets to 80 or 255.
						return maxLevel;
					}

					@Override
					public void editCustomLowPass() {
						// Pushes WirelessFreqStep on top of this step; that step's callback pops
						// back to this page.
						pushFreqStep();
					}

					@Override
					public void next() {
						SubSetupController.this.advance();
					}
				}) {
					@Override
					public int getFlags() {
						return 262144;
					}

					@Override
					public String getTitle() {
						return StringResources.getString(AppResources.StringIds.sub_setup_title);
					}
				}
			);
		}
		
		
		@Override
		public String getName() {
			return "Sub:ConfigureSub";
		}
	}
	
	
	private class WirelessFreqStep extends WizardStep {


		@Override
		public void show() {
			int zoneId = hostId;
			AudioConfigWrapper audioConfig = getSubDeviceHandle();
			// When the host has no audio configuration, nothing is pushed and this step shows no
			// page.
			if (audioConfig != null) {
				final SubwooferWizard.WirelessSubCallback lowPassCallback = new SubwooferWizard.WirelessSubCallback() {
					@Override
					public void onResult(boolean splitFreq) {
						// Any result counts as success. splitFreq picks which option the
						// configuration page shows as selected, and then this step is popped back
						// to that page.
						success = true;
						if (state != null) {
							if (splitFreq) {
								state.configScreen.selectPrimary();
							}
							else {
								state.configScreen.selectSecondary();
							}
						}
						popStep();
					}

					@Override
					public boolean isEnabled() {
						// Enabled only when maxLevel is 255, which setSubDevice sets for subs that
						// are not amplified models.
						return maxLevel == 255;
					}

					@Override
					public String getDeviceName() {
						return subLabel;
					}

					@Override
					public int getSubwooferChannel() {
						return audioConfig.getLowPassFilter();
					}

					@Override
					public int applyChannel(int val) {
						// Unlike setLowPass on the configuration page, this write leaves success
						// unchanged and only updates lastCode when it succeeds.
						int result = audioConfig.setLowPassFilter(val);
						if (ErrorController.isSuccessCode(result)) {
							lastCode = val;
						}
						return result;

					}
				};
				ViewHandlerProvider.pushView(new LowPassFilterSettingsPresenter(lowPassCallback) {
					@Override
					public int getIndex() {
						return 262144;
					}



					@Override
					public void syncFromDevice() {
						// No read from the device happens until a value has been applied, while
						// lastCode is still -1.
						if (SubSetupController.this.getLastCode() >= 0) {
							super.syncFromDevice();
						}
					}

					@Override
					public String getTitle() {
						return StringResources.getString(AppResources.StringIds.sub_setup_title);
					}

					// Back and Next both pop this step and return false, which stops the
					// presenter's own navigation; skip is never offered.
					@Override
					protected boolean allowsBack() {
						popStep();
						return false;
					}

					@Override
					protected boolean allowsNext() {
						popStep();
						return false;
					}

					@Override
					protected boolean allowsSkip() {
						return false;
					}
				});
			}
		}
		@Override
		public String getName() {
			return "SurroundWizard: Sub WirelessConfigureFreq";
		}

	}
	
	
	
	/** Last value applied successfully; -1 until one is set. */
	private int lastCode = -1;
	
	/** Maximum level: 80 for amplified models, 255 otherwise. */
	private int maxLevel;
	
	/** Tracks the device model for the current subwoofer. */
	private ConfigDevice.DeviceModel subModel = DeviceModel.DEVICE_UNKNOWN;
	
	
	/** Host device id. */
	private int hostId;
	
	/** Subwoofer device id. */
	private int subId;
	
	/**
	 * The host's device name, or the setup title when the host's config is missing; set by
	 * setHostDevice.
	 */
	private String hostName = "";
	
	/** String label for the current subwoofer. */
	private String subLabel = "";
	
	/** Flag is true if a change is successfully sent to the sub. */
	private boolean success;

	/** Current setup step. */
	private ConfigureSubStep state;
	
	/**
	 * The single detector currently registered with DetectorRegistry; setDeviceHost3 and
	 * clearDeviceHost keep the registration and this field in step.
	 */
	private DeviceDetector deviceHost;
	
	
	@Override
	public int getFlags() {
		return 262144;
	}


	/**
	 * Does nothing when no detector is held, so the error, ready and destroy paths can all call
	 * it.
	 */
	private void clearDeviceHost() {
		if (deviceHost != null) {
			Logger4.info("Sub", String.format(Locale.US, "clearDeviceHost(%s)", deviceHost.getName()));
			DetectorRegistry.unregister(deviceHost);
			deviceHost = null;
		}
	}


	private void pushFreqStep() {
		pushStep(new WirelessFreqStep());
	}


	/**
	 * Drops any group-ready detector before the error is shown, and sets the error's dismissal to
	 * return to the host choice through reloadHost.
	 */
	protected void showError(ErrorMessage error) {
		clearDeviceHost();
		error.setDismissAction(new PendingTasks.Task() {
			@Override
			public void run() {
				reloadHost();
			}
		});
		ErrorController.showError(error);
	}


	/**
	 * For bar models the subwoofer wizard takes over; otherwise both devices are grouped and
	 * ConfigureSubStep follows once the group is ready.
	 */
	private void joinSubGroup() {
		// The completion sets up the subwoofer wizard with the sub id, step 1, cleared channels
		// and the host; finish is then called and no grouping happens here.
		if (isBarModel(subModel)) {
			setCompletion(new CompletionAction() {
				@Override
				public int execute() {
					SubwooferWizard wizard = ServiceLocator.get(SubwooferWizard.class);
					wizard.setSubId(subId);
					wizard.setStep(1);
					wizard.clearChannels();
					wizard.setHost(hostId, 3);
					wizard.handleStep();
					return 2;
				}
			});
			finish();
		}
		else {
			AiosDeviceHandle host = GroupRegistry.getPlayerById(hostId);
			AiosDeviceHandle player = GroupRegistry.getPlayerById(subId);
			// If either id has no player, the method returns without any call, and the current
			// step stays as it is.
			if (player != null && host != null) {
				// If the sub already leads a group, only the host is added to it; otherwise the
				// sub is also set to GC_NORMAL and a new group is created with both devices.
				boolean playerHasGroup = player.isGroupLeader();
				DeviceList members = DeviceList.create();
				// Each call's result is logged and checked in turn; the first failure shows its
				// error and returns, so the later calls are never made.
				if (!playerHasGroup) {
					int result = player.setGroupChannel(AiosDevice.GroupChannel.GC_NORMAL);
					Logger4.info("Sub", String.format(Locale.US, "%s.setDesiredGroupChannel(GC_NORMAL)=%d", player.toString(), result));
					if (!ErrorController.isSuccessCode(result)) {
						showError(ErrorController.errorFromCode(result));
						return;
					}
					result = members.append(player.getDevice());
					Logger4.info("Sub", String.format(Locale.US, "DeviceList.addGroupMembers(%s)=%d", player.toString(), result));
					if (!ErrorController.isSuccessCode(result)) {
						showError(ErrorController.errorFromCode(result));
						return;
					}
				}
				int result = host.setGroupChannel(AiosDevice.GroupChannel.GC_NORMAL);
				Logger4.info("Sub", String.format(Locale.US, "%s.setDesiredGroupChannel(GC_NORMAL)=%d", host.toString(), result));
				if (!ErrorController.isSuccessCode(result)) {
					showError(ErrorController.errorFromCode(result));
					return;
				}
				result = members.append(host.getDevice());
				Logger4.info("Sub", String.format(Locale.US, "DeviceList.addGroupMembers(%s)=%d", host.toString(), result));
				if (! ErrorController.isSuccessCode(result)) {
					showError(ErrorController.errorFromCode(result));
					return;
				}
				
				// The handler's getGroupId issues addGroupMembers again with the same member list
				// and the observer it is given.
				SurroundGroupHandler groupHandler = new SurroundGroupHandler(new SurroundGroupHandler.SurroundGroupCallbacks() {
					
					@Override
					public int getGroupId(GroupObserver observer) {
						return player.addGroupMembers(members, observer);
					}
					
					@Override
					public void onError(ErrorMessage error) {
						showError(error);
					}
					
					@Override
					public String getName() {
						return String.format(Locale.US, "%s.addGroupMembers(%s)", player.toString(), host.toString());
					}
				});
				result = playerHasGroup ? player.addGroupMembers(members, groupHandler) : player.createGroup(members, groupHandler);
				Logger4.info("Sub", String.format(Locale.US, "%s.addGroupMembers(%s)=%d", player.toString(), host.toString(), result));
				if (! ErrorController.isSuccessCode(result)) {
					showError(ErrorController.errorFromCode(result));
					return;
				}
				// Tracker 16 is raised here and dismissed in onAllReady.
				Tracker.raise(new Tracker(16));
				// The detector watches the sub's id with one zone entry, key 3, holding the host's
				// id, and checksZoneStatus returns true for it.
				SparseIntArray checkZones = new SparseIntArray();
				checkZones.append(3, host.getId());
				setDeviceHost3(new GroupZoneHostBase(player.getId(), checkZones, false) {
					
					@Override
					public boolean isReady() {
						// An existing group counts as ready at once; a newly created group waits
						// for the base class's check.
						return playerHasGroup || super.isReady();
					}
					
					@Override
					public void onAllReady() {
						// next UI step: advance to ConfigureSubStep
						clearDeviceHost();
						Tracker.dismiss(16);
						// state keeps the new step so that WirelessFreqStep can reach its page.
						state = new ConfigureSubStep();
						pushStep(state);
					}
					
					@Override
					public boolean checksZoneStatus() {
						return true;
					}
				});
			}
		}
	}


	private void finishSetup() {
		finish();
	}
	
	
	/**
	 * Returns the audio configuration from the device config of hostId, or null when that config
	 * is missing.
	 */
	private AudioConfigWrapper getSubDeviceHandle() {
		AudioConfigWrapper audioConfig = null;
		DeviceConfigWrapper config = DeviceConfigProvider.getDevice(hostId);
		if (config != null) {
			audioConfig = config.getAudioConfig();
		}
		return audioConfig;
	}

	
	/**
	 * With a DEVICE_BW_BASS sub, only two host models qualify; any other sub accepts a fixed list
	 * of host models plus every amplified model and bar model.
	 */
	public static boolean isSurroundCapable(DeviceModel hostModel, DeviceModel subModel) {
		if (subModel == DeviceModel.DEVICE_BW_BASS) {
			return hostModel == DeviceModel.DEVICE_BW_FLEX || hostModel == DeviceModel.DEVICE_BW_PANO;
		}
		return hostModel == DeviceModel.DEVICE_HEOS_1 || hostModel == DeviceModel.DEVICE_HEOS_3 || hostModel == DeviceModel.DEVICE_HEOS_5
				|| hostModel == DeviceModel.DEVICE_HEOS_7 || hostModel == DeviceModel.DEVICE_DENON_HOME_150 || hostModel == DeviceModel.DEVICE_DENON_HOME_250
				|| hostModel == DeviceModel.DEVICE_DENON_HOME_350 || hostModel == DeviceModel.DEVICE_DENON_HOME_200 || hostModel == DeviceModel.DEVICE_DENON_HOME_400
				|| hostModel == DeviceModel.DEVICE_DENON_HOME_600 || hostModel == DeviceModel.DEVICE_DENON_HOME_PORTABLE || isAmplifiedModel(hostModel)
				|| isBarModel(hostModel);
	}


	/**
	 * Finishes from ConfigureSubStep, joins the group from SelectHostStep, and otherwise shows SelectHostStep.
	 */
	public void advance() {
		if (getCurrentStep() instanceof ConfigureSubStep) {
			finishSetup();
		}
		else if (getCurrentStep() instanceof SelectHostStep) {
			joinSubGroup();
		}
		else {
			pushStep(new SelectHostStep());
		}
	}
	
	
	public static boolean isAmplifiedModel(DeviceModel model) {
		return model == DeviceModel.DEVICE_HEOS_LINK || model == DeviceModel.DEVICE_HEOS_SUPER_LINK || model == DeviceModel.DEVICE_HEOS_AMP
				|| model == DeviceModel.DEVICE_HEOS_DRIVE || model == DeviceModel.DEVICE_DENON_HOME_AMP || model == DeviceModel.DEVICE_MARANTZ_M1
				|| model == DeviceModel.DEVICE_MARANTZ_M4;
	}


	public static boolean isBarModel(DeviceModel model) {
		return  model == DeviceModel.DEVICE_HEOS_BAR ||
				model == DeviceModel.DEVICE_DENON_BAR_550 ||
				model == DeviceModel.DEVICE_HEOS_LS_AVR;
	}
	
	
	public void reloadHost() {
		reload();
	}


	/**
	 * Returns the model from the device config of hostId, or DEVICE_HEOS_SUB when that config is
	 * missing.
	 */
	public ConfigDevice.DeviceModel getSubModel() {
		DeviceConfigWrapper config = DeviceConfigProvider.getDevice(hostId);
		return config != null ? config.getDeviceModel() : DeviceModel.DEVICE_HEOS_SUB;
	}
	
	
	public String getHostName() {
		return hostName;
	}


	/** The subwoofer's label (the host list's heading). */
	public String getSubName() {
		return subLabel;
	}


	/** Shows the host choice again, its list read anew (after an error). */
	private void reload() {
		// Pops the top step before pushing a new host choice, so retries do not pile up steps on
		// the stack.
		popStep();
		pushStep(new SelectHostStep());
	}
	
	
	public int getLastCode() {
		return lastCode;
	}



	/**
	 * @param subId id of the subwoofer device.
	 */
	public void setSubDevice(int subId) {
		// Example: an amplified model gets the amplified label and maxLevel 80. Any other model,
		// including an unknown device, gets the default label and 255, and the label is replaced
		// by the formatted model name when the device is found.
		this.subId = subId;
		DeviceConfigWrapper device = DeviceConfigProvider.getDevice(subId);
		subModel = device == null ? DeviceModel.DEVICE_UNKNOWN : device.getDeviceModel();
		if (isAmplifiedModel(subModel)) {
			subLabel = StringResources.getString(AppResources.StringIds.amplified_sub_label);
			maxLevel = 80;
		}
		else {
			subLabel = StringResources.getString(AppResources.StringIds.default_sub_label);
			if (device != null) {
				subLabel = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.sub_label_format), device.getModelName());
			}
			maxLevel = 255;
		}
	}


	/**
	 * Replaces the current device host with the given one.
	 * @param detector The host detector to register.
	 */
	protected void setDeviceHost3(DeviceDetector detector) {
		// The previous detector is cleared first, so at most one is registered.
		clearDeviceHost();
		Logger4.info("Sub", String.format(Locale.US, "setDeviceHost(%s)", detector.getName()));
		deviceHost = detector;
		DetectorRegistry.register(deviceHost);
	}

	public void setHostDevice(int id) {
		hostId = id;
		DeviceConfigWrapper host = DeviceConfigProvider.getDevice(id);
		if (host != null) 
			hostName = host.getDeviceName();
		else
			hostName = StringResources.getString(AppResources.StringIds.sub_setup_title);
		// advance runs at once, so calling this while the host choice is the current step starts
		// grouping with the host just stored.
		advance();
	}

	@Override
	public void onDestroy() {
		// Clears the step reference and unregisters the detector before the base teardown runs.
		state = null;
		clearDeviceHost();
		super.onDestroy();
	}
}
