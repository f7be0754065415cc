/*
 * Walks a device through joining a Wi-Fi network as one part of a setup wizard. initialize reads
 * the phone's current SSID and loads the selected device's wireless profile. It then starts an
 * access-point scan, whose observers fill mAccessPointList and notify the attached
 * NetworkListener. Picking a network leads to configureOpenNetwork or, through the password step,
 * to configureSecureNetwork; each opens a configuration session whose observer writes and commits
 * the profile, and the method then starts verification, polls the device's wireless state from a
 * background thread under a timeout, or goes straight to watching for the device to rejoin. The
 * timers, the polling flag and the detector registration are shared state that cancelTimer, the
 * join and timeout paths and onDestroy tear down; runs end in analytics and finish, in an error
 * dialog, or in an error step when the setup is guided.
 */
package com.velrofen.heos.control.ui.settings.wizard.network;

import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.velrelor.aios.aci.AccessPoint;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.WirelessProfile;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.analog.AnalogWizard;
import com.velrofen.heos.control.ui.settings.wizard.ble.SearchController;
import com.velrofen.heos.control.ui.settings.wizard.ethernet.EthernetWizard;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.FallbackView;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccessPointInfo;
import unnamed.ActionButton;
import unnamed.ActiveListener;
import unnamed.Analytics;
import unnamed.SetupStatus;
import unnamed.AnimationInfo;
import unnamed.AppContext;
import unnamed.AppLog;
import unnamed.CompletionAction;
import unnamed.ConfigEventType;
import unnamed.ConfigObserver2;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Callback3;
import unnamed.LocationState;
import unnamed.NetworkSetupEvent;
import unnamed.PendingTasks;
import unnamed.AppInfo;
import unnamed.ServiceLocator;
import unnamed.AppPreferences;
import unnamed.SetupPart;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.WifiPasswordPage;
import unnamed.WizardStep;
import unnamed.WpsSetup;

public class NetworkSetupStep extends SetupPart {
	/**
	 * Handle passed to initialize; every DeviceConfigProvider lookup here, the join monitor's
	 * position and tryJoinDevice's id check all use it.
	 */
	private int mDeviceHandle;

	/**
	 * Join retries used. tryJoinDevice raises it from 0 to 1 at most once, and once it is non-zero
	 * startVerification uses the single 60-second timeout instead of the two-stage one.
	 */
	private int mRetryCount;
	/**
	 * Timer for whichever timeout is pending; cancelTimer cancels and clears it before each
	 * reschedule, so each new schedule replaces the previous timer.
	 */
	private Timer mTimeoutTimer;
	/**
	 * Elapsed-real-time stamp taken when join monitoring starts; with mConnectTime it gives the
	 * join duration in sendAnalytics.
	 */
	private long mStartTime;
	/**
	 * Elapsed-real-time stamp taken when tryJoinDevice finds the device on the chosen SSID.
	 */
	private long mConnectTime;
	private AccessPointInfo mSelectedNetwork;
	/**
	 * SSID the phone is connected to, with quotes stripped. It is empty when unreadable, in which
	 * case matchesHomeSsid accepts any SSID and the timeout alert uses its no-home-SSID message.
	 */
	private String mHomeSsid = "";
	/**
	 * SSID of the device's stored profile, read only when the device is already wireless;
	 * otherwise it stays empty and isCurrentNetwork marks no network.
	 */
	private String mOrigSsid = "";
	private String mPassphrase = "";
	private boolean mIsWirelessSetup;
	/**
	 * Recomputed by both configure methods. It is true only for a non-wireless device whose stored
	 * profile is missing or differs from the choice, and it sends the flow to credential polling
	 * instead of straight to join monitoring.
	 */
	private boolean mNeedsConfigure = true;
	private WirelessProfile mWirelessProfile;
	/**
	 * True when the device is not an extender; it selects the 30-second credential timeout and the
	 * short timeout message.
	 */
	private boolean mCanWirelessTimeout;
	private boolean mCanSaveSettings;
	/**
	 * Filled from the joined device's getFirmwareVersion and sent as the analytics device id when
	 * non-empty.
	 */
	private String mDeviceID = "";

	/**
	 * Shown by VerifyTimeoutStep formatted with the minutes string.
	 */
	private static int RETRY_COUNT = 2;

	public interface NetworkListener extends ActiveListener {
		public void onNetworksUpdated(List<AccessPointInfo> networks);
	}

	/**
	 * Single listener slot; after a scan only FinishScanObserver notifies it, and only while
	 * isActive returns true.
	 */
	private NetworkListener mNetworkListener;

	/**
	 * Dismiss action of error dialogs in non-guided setup: it ends the flow as a user cancel.
	 */
	private PendingTasks.Task mCancelAction = new PendingTasks.Task() {
		@Override
		public void run() {
			onFlowFinished(true);
		}
	};

	/**
	 * First step, pushed by initialize after a successful scan. onBack and the retry path in
	 * tryJoinDevice compare the current step to this instance by identity, so it must stay one
	 * shared object.
	 */
	private WizardStep mStartStep = new WizardStep() {
		@Override
		public void show() {
			ViewHandlerProvider.pushView(new StartView.StartViewFactory() {
				@Override
				public String getTitle() {
					return StringResources.get(NetworkSetupStep.this.isGuidedSetup() ?
							AppResources.StringIds.wifi_setup_title_guided :
							AppResources.StringIds.wifi_setup_title);
				}
			});
		}

		@Override
		public String getName() {
			return "Network:start";
		}
	};

	@Override
	public String getDeviceName() {
		String deviceName = getDiscoveredModelName();

		if (StringUtils.isEmpty(deviceName)) {
			deviceName = getSelectedModelName();
		}

		if (StringUtils.isEmpty(deviceName)) {
			deviceName = StringResources.get(AppResources.StringIds.default_device_name);
		}

		return deviceName;
	}

	/**
	 * Scan results, cleared at the start of each refresh and refilled only when a scan succeeds
	 * with at least one access point. The list object itself is handed to listeners.
	 */
	private final List<AccessPointInfo> mAccessPointList =
			new ArrayList<>();

	/**
	 * Must run before the other entry points, since it stores the handle that getSelectedDevice
	 * resolves. It reads the phone's SSID, captures the wireless and extender state and the stored
	 * profile, then starts a scan; an unknown device shows device_not_found instead.
	 */
	public void initialize(int deviceHandle) {
		mDeviceHandle = deviceHandle;
		boolean hasPermission = LocationState.hasPermission();
		boolean isEnabled = LocationState.isEnabled();
		boolean needsLocation = AppInfo.isAtLeast(27);

		// The home SSID is only readable with location access on newer systems
		if (needsLocation && (!hasPermission || !isEnabled)) {
			mHomeSsid = "";
		} else {
			WifiManager wifiManager = (WifiManager) AppContext.get().getSystemService("wifi");
			WifiInfo connectionInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
			String ssid = connectionInfo != null ? connectionInfo.getSSID() : "";
			// WifiInfo.getSSID wraps names it can decode as UTF-8 in double quotes, so stripQuotes
			// is needed before comparing with device-reported SSIDs.
			mHomeSsid = ssid != null ? StringUtils.stripQuotes(ssid) : "";
		}

		if (StringUtils.isEmpty(mHomeSsid)) {
			AppLog.info("Network", "Error: Could not read home SSID");
		}

		mIsWirelessSetup = false;
		DeviceConfigWrapper cw = getSelectedDevice();

		if (cw != null) {
			mIsWirelessSetup = cw.isWireless();
			mCanWirelessTimeout = !cw.isExtender();
			WirelessProfile profile = cw.getWirelessProfile(false);
			mWirelessProfile = profile;

			if (mIsWirelessSetup && profile != null) {
				mOrigSsid = profile.getSsid();
			}

			// If refreshNetworks fails it has already reported the error, so the start step is not
			// pushed.
			if (refreshNetworks()) {
				// Outside guided setup, stores the device's own model as the discovered model for
				// getDeviceName and analytics. In guided setup it stamps the start time instead;
				// this is the only place mSetupStartTime becomes non-zero, so analytics are sent
				// only for guided runs.
				if (!isGuidedSetup()) {
					SelectModelState model = new SelectModelState();
					model.setSlot(SelectModelState.SelectionKey.DISCOVERED_MODEL, cw.getModelName());
					model.setDeviceModel(cw.getDeviceModel());
					setData(AppResources.ViewIds.selected_model, model);
				} else {
					mSetupStartTime = System.currentTimeMillis();
				}

				pushStep(mStartStep);
			}

			return;
		}

		showErrorDialog(new ErrorMessage(StringResources.get(AppResources.StringIds.device_not_found)));
	}

	/**
	 * Returns whether the scan command was accepted; results are delivered through
	 * ScanNetworksObserver. Because the list is cleared first, hasScanError reports true until a
	 * scan fills it again.
	 */
	public boolean refreshNetworks() {
		mAccessPointList.clear();
		DeviceConfigWrapper cw = getSelectedDevice();
		boolean result = false;

		if (cw != null) {
			int commandResult = cw.startConfiguring(
					new ScanNetworksObserver(), true,
					false);
			result = ErrorController.isSuccessCode(commandResult);

			if (!result) {
				reportCommandError(commandResult);
			}
		}

		return result;
	}

	/**
	 * Stores the listener even when it returns false. True means cached results were delivered at
	 * once; false means the caller gets them from the next FinishScanObserver callback.
	 */
	public boolean attachNetworkListener(NetworkListener listener) {
		boolean result = false;

		if (listener != null) {
			mNetworkListener = listener;

			if (!mAccessPointList.isEmpty()) {
				mNetworkListener.onNetworksUpdated(mAccessPointList);
				result = true;
			}
		}

		return result;
	}

	public void clearNetworkListener() {
		mNetworkListener = null;
	}

	/**
	 * Copies the scan results out of the configuration session, skipping entries with an empty
	 * SSID, then cancels the session. The list is published from the cancel's observer, so
	 * listeners see it only after cancelConfiguration succeeds.
	 */
	private class ScanNetworksObserver extends ConfigObserver2 {
		@Override
		public String getName() {
			return "Wizard:Network:StartRefreshNetworksObserver";
		}

		@Override
		public void onSuccess() {
			DeviceConfigWrapper cw = getSelectedDevice();

			if (cw != null) {
				int count = cw.getAccessPointCount();

				// With zero results the list stays as refreshNetworks left it, which is empty.
				if (count > 0) {
					mAccessPointList.clear();

					for (int i = 0; i < count; i++) {
						AccessPoint accessPoint = cw.getAccessPoint(i);
						String ssid = accessPoint.getSsid();

						if (!StringUtils.isEmpty(accessPoint.getSsid())) {
							AppLog.info("Network", String.format(
									"Add access point: %s", ssid));
							mAccessPointList.add(new AccessPointInfo(accessPoint));
						}
					}
				}

				int result = cw.cancelConfiguration(new FinishScanObserver());
				AppLog.info("Network",
						String.format(Locale.US, "Call cancel/releaseToken configuration: %d",
								result));

				if (!ErrorController.isSuccessCode(result)) {
					reportCommandError(result);
				}
			}
		}

		@Override
		public void onError(final int result) {
			reportCommandError(result);
		}
	}

	private class FinishScanObserver extends ConfigObserver2 {
		@Override
		public String getName() {
			return "Wizard:Network:FinishRefreshNetworksObserver";
		}

		@Override
		public void onSuccess() {
			if (mNetworkListener != null && mNetworkListener.isActive()) {
				mNetworkListener.onNetworksUpdated(mAccessPointList);
			}
		}

		@Override
		public void onError(final int result) {
			reportCommandError(result);
		}
	}

	/**
	 * Second stage of an open-network join: once the session started by configureOpenNetwork
	 * opens, it writes an open profile for the chosen SSID and commits it, with FinishAuthObserver
	 * handling the commit result.
	 */
	private class OpenAuthObserver extends ConfigObserver2 {
		@Override
		public String getName() {
			return "Wizard:Network:StartOpenAuthObserver";
		}

		@Override
		public void onSuccess() {
			DeviceConfigWrapper cw = getSelectedDevice();

			if (cw != null) {
				AppLog.info("Network", "Call setOpenWirelessProfile for " + mSelectedNetwork.getSsid());
				int result = cw.setOpenWirelessProfile(mSelectedNetwork.getSsid());
				AppLog.info("Network", String.format(Locale.US, "Call set: %d", result));

				if (!ErrorController.isSuccessCode(result)) {
					reportCommandError(result);
				} else {
					result = cw.commitConfiguration(new FinishAuthObserver());

					AppLog.info("Network",
							String.format(Locale.US, "Call commit: %d", result));

					if (!ErrorController.isSuccessCode(result)) {
						reportCommandError(result);
					}
				}
			}
		}

		@Override
		public void onError(final int result) {
			reportCommandError(result);
		}
	}

	/**
	 * A null argument is ignored. An encrypted network only records the selection and pushes the
	 * password step, and configureSecureNetwork continues from there.
	 */
	public void configureOpenNetwork(AccessPointInfo network) {
		int result;

		if (network != null) {
			mSelectedNetwork = network;

			if (network.getEncryption() != ConfigDevice.Encryption.ENC_NONE) {
				pushStep(new AuthStep());
			} else {
				DeviceConfigWrapper cw = getSelectedDevice();

				if (cw != null) {
					Tracker.raise(new Tracker(8));
					// Example: a wired device whose stored profile SSID is "Home", with "Home"
					// chosen, gives false, so join monitoring starts directly; choosing "Guest"
					// gives true, and credential polling runs.
					mNeedsConfigure = !mIsWirelessSetup &&
									  (mWirelessProfile == null ||
									   !StringUtils.areEqual(mSelectedNetwork.getSsid(),
											  mWirelessProfile.getSsid()));
					result = cw.startConfiguring(new OpenAuthObserver(),
							false, true);

					AppLog.info("Network", String.format(Locale.US,
							"startConfiguring.open: %d", result));

					if (!ErrorController.isSuccessCode(result)) {
						reportCommandError(result);
					} else {
						// Routing happens as soon as startConfiguring returns a success code,
						// without waiting for OpenAuthObserver to write the profile.
						if (mIsWirelessSetup) {
							AppLog.info("Network",
									"postAuth wireless -> wireless, going to Verify");
							startVerification();
						} else {
							if (mNeedsConfigure) {
								startAuthWithTimeout();
							} else {
								startDeviceJoinMonitoring();
							}
						}
					}
				} else {
					AppLog.info("Network", "startConfiguring.secure: device not found");
				}
			}
		}
	}

	/**
	 * Writes a WEP or WPA profile from mSelectedNetwork and mPassphrase, then commits it. Any
	 * other encryption value writes nothing and leaves result at 0 before the success check.
	 */
	private class SecureAuthObserver extends ConfigObserver2 {
		@Override
		public String getName() {
			return "Wizard:Network:StartSecureAuthObserver";
		}

		@Override
		public void onSuccess() {
			DeviceConfigWrapper cw = getSelectedDevice();

			if (cw != null) {
				int result = 0;

				switch (mSelectedNetwork.getEncryption()) {
					case ENC_WEP:
					case ENC_WEP64:
					case ENC_WEP128:
						AppLog.info("Network",
								String.format("Call setWepWirelessProfile for %s",
										mSelectedNetwork.getSsid()));
						// Key index 0 is passed for every WEP variant.
						result = cw.setWepProfile(mSelectedNetwork.getSsid(),
								mSelectedNetwork.getEncryption(), mPassphrase, 0);
						break;
					case ENC_AES:
					case ENC_AES_TKIP:
					case ENC_TKIP:
					case ENC_TKIP_AES:
						AppLog.info("Network",
								String.format("Call setWpaWirelessProfile for  %s",
										mSelectedNetwork.getSsid()));
						result = cw.setWpaProfile(mSelectedNetwork.getSsid(),
								mSelectedNetwork.getAuthMode(), mSelectedNetwork.getEncryption(), mPassphrase);
						break;
					default:
						break;
				}

				AppLog.info("Network", String.format(Locale.US, "Call set: %d", result));

				if (!ErrorController.isSuccessCode(result)) {
					reportCommandError(result);
				} else {
					result = cw.commitConfiguration(new FinishAuthObserver());

					AppLog.info("Network",
							String.format(Locale.US, "Call commit: %d", result));

					if (!ErrorController.isSuccessCode(result)) {
						reportCommandError(result);
					}
				}
			}
		}

		@Override
		public void onError(final int result) {
			reportCommandError(result);
		}
	}

	/**
	 * Reached from the password page, and relies on mSelectedNetwork set earlier by
	 * configureOpenNetwork. Routing matches the open case, but the passphrase also counts toward
	 * mNeedsConfigure, so the same SSID with a changed passphrase still triggers credential
	 * polling.
	 */
	public void configureSecureNetwork(String passphrase) {
		int result;
		mPassphrase = passphrase;
		DeviceConfigWrapper cw = getSelectedDevice();

		if (cw != null) {
			Tracker.raise(new Tracker(8));
			mNeedsConfigure = !mIsWirelessSetup &&
							  (mWirelessProfile == null ||
							   !StringUtils.areEqual(passphrase,
									  mWirelessProfile.getPassphrase()) ||
							   !StringUtils.areEqual(mSelectedNetwork.getSsid(), mWirelessProfile.getSsid()));
			result = cw.startConfiguring(new SecureAuthObserver(),
					false, true);
			AppLog.info("Network",
					String.format(Locale.US, "startConfiguring.secure: %d", result));

			if (!ErrorController.isSuccessCode(result)) {
				showErrorDialog(ErrorController.createErrorFromCode(result));
			} else {
				if (mIsWirelessSetup) {
					AppLog.info("Network", "postAuth wireless -> wireless, going to Verify");
					startVerification();
				} else if (mNeedsConfigure) {
					startAuthWithTimeout();
				} else {
					startDeviceJoinMonitoring();
				}
			}
		} else {
			AppLog.info("Network", "startConfiguring.secure: device not found");
		}
	}

	/**
	 * Password page for the selected network. setPassphrase starts configuration, cancel ends the
	 * flow as a user cancel, and confirm goes back one step.
	 */
	private class AuthStep extends WizardStep {
		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WifiPasswordPage() {
				@Override
				public String getSsid() {
					return getSsidName();
				}

				@Override
				public String getHint() {
					return "";
				}

				@Override
				public boolean isSecure() {
					return true;
				}

				@Override
				public void onConfirm() {
					NetworkSetupStep.this.onBack();
				}

				@Override
				public void onCancel() {
					NetworkSetupStep.this.onFlowFinished(true);
				}

				@Override
				public void setPassphrase(String password) {
					configureSecureNetwork(password);
				}

				@Override
				public String getTitle() {
					return StringResources.get(NetworkSetupStep.this.isGuidedSetup() ?
							AppResources.StringIds.wifi_setup_title_guided :
							AppResources.StringIds.wifi_setup_title);
				}

				@Override
				public boolean validatePassphrase(String password) {
					int length = 0;

					if (password != null) {
						length = password.length();
					}

					final boolean result;

					// WPA and WPA2 PSK accept 8 to 64 characters (8 to 63, plus exactly 64); WPA3
					// SAE accepts 8 to 64. Other modes check only WEP64 (5 or 10) and WEP128 (13
					// or 26). A null password counts as length 0. With nothing selected, the mode
					// is AUTH_OPEN and the encryption is ENC_NONE, so any input passes.
					switch (getAuthMode()) {
						default:
							ConfigDevice.Encryption enc = getEncryption();
							switch (enc) {
								case ENC_WEP64:
									result = length == 5 || length == 10;
									break;
								case ENC_WEP128:
									result = length == 13 || length == 26;
									break;
								default:
									result = true;
									break;
							}

							break;
						case AUTH_WPA_PSK:
						case AUTH_WPA2_PSK:
							result = length >= 8 && length <= 63 || length == 64;
							break;
						case AUTH_WPA3_SAE:
						case AUTH_WPA3_SAE_TRANSITION:
							result = length >= 8 && length <= 64;
							break;
					}

					return result;
				}

				@Override
				public int getIndex() {
					return NetworkSetupStep.this.getFlags();
				}
			});
		}

		@Override
		public String getName() {
			return "Network:AuthStep";
		}
	}

	/**
	 * Defaults to AUTH_OPEN when no network is selected. getEncryption and getSsidName follow the
	 * same pattern with ENC_NONE and an empty string.
	 */
	public ConfigDevice.AuthMode getAuthMode() {
		ConfigDevice.AuthMode result = ConfigDevice.AuthMode.AUTH_OPEN;

		if (mSelectedNetwork != null) {
			result = mSelectedNetwork.getAuthMode();
		}

		return result;
	}

	public ConfigDevice.Encryption getEncryption() {
		ConfigDevice.Encryption result = ConfigDevice.Encryption.ENC_NONE;

		if (mSelectedNetwork != null) {
			result = mSelectedNetwork.getEncryption();
		}

		return result;
	}

	public String getSsidName() {
		String result = "";

		if (mSelectedNetwork != null) {
			result = mSelectedNetwork.getSsid();
		}

		return result;
	}

	/**
	 * Both model-name getters return an empty string when no selected model is stored.
	 */
	public String getDiscoveredModelName() {
		String result = "";
		SelectModelState model = getSelectedModel();

		if (model != null) {
			result =
					model.getSlot(
							SelectModelState.SelectionKey.DISCOVERED_MODEL);
		}

		return result;
	}

	public String getSelectedModelName() {
		String result = "";
		SelectModelState model = getSelectedModel();

		if (model != null) {
			result =
					model.getSlot(
							SelectModelState.SelectionKey.MODEL_SELECTED);
		}

		return result;
	}

	@Override
	public int getFlags() {
		return 4;
	}

	/**
	 * An unreadable home SSID makes every SSID match.
	 */
	public boolean matchesHomeSsid(String ssid) {
		return StringUtils.isEmpty(mHomeSsid) || StringUtils.areEqual(ssid, mHomeSsid);
	}

	public boolean isCurrentNetwork(AccessPointInfo network) {
		return !StringUtils.isEmpty(mOrigSsid) && StringUtils.areEqual(mOrigSsid, network.getSsid());
	}

	/**
	 * Also true when the device can no longer be found, so wired-style hints are shown in that
	 * case.
	 */
	public boolean isWiredConnection() {
		DeviceConfigWrapper deviceConfigWrapper = getSelectedDevice();
		return deviceConfigWrapper == null || !deviceConfigWrapper.isExtender();
	}

	/**
	 * Registered by startDeviceJoinMonitoring and unregistered on join, on connect timeout and in
	 * onDestroy. The registry calls bind with a device id, and tryJoinDevice checks that device's
	 * wrapper; the event type is not used.
	 */
	private final DeviceDetector mDeviceMonitor =
			new DeviceDetector() {
				@Override
				public String getName() {
					return "Network.join player monitor";
				}

				@Override
				public int getCount() {
					return ConfigEventType.CONFIG_IN.getValue();
				}

				@Override
				public int getPosition() {
					return getDeviceHandle();
				}

				@Override
				public boolean isExpandable() {
					return false;
				}

				@Override
				public void bind(int deviceId, ConfigEventType eventType) {
					DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(deviceId);

					if (deviceConfigWrapper != null) {
						tryJoinDevice(deviceConfigWrapper);
					}
				}
			};

	/**
	 * Guided setups show the credentials error step, which also sends failure analytics, instead
	 * of a dialog. Otherwise dismissing the dialog cancels the flow through mCancelAction.
	 */
	private void reportCommandError(int errorCode) {
		if (isGuidedSetup()) {
			showCredentialsError();
		} else {
			ErrorController.showError(ErrorController.createErrorFromCode(errorCode).setDismissAction(mCancelAction));
		}
	}

	private void showErrorDialog(ErrorMessage message) {
		if (isGuidedSetup()) {
			showCredentialsError();
		} else {
			ErrorController.showError(message.setDismissAction(mCancelAction));
		}
	}

	/**
	 * Dialog that asks the user to act on the device before continuing. It is not closeable and
	 * has a single Continue option; subclasses supply onUnplugDone and may override getHintText.
	 */
	abstract class UnplugStep extends WizardStep {
		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public String getTitle() {
					return StringResources.get(NetworkSetupStep.this.isGuidedSetup() ?
							AppResources.StringIds.wifi_setup_title_guided :
							AppResources.StringIds.wifi_setup_title);
				}

				@Override
				public boolean isCloseable() {
					return false;
				}

				@Override
				public Drawable getImage() {
					return null;
				}

				@Override
				public AnimationInfo getAnimationSource() {
					SelectModelState model = NetworkSetupStep.this.getSelectedModel();
					return model.isIndicatorAllowed() ?
							new AnimationInfo(AppResources.SetupImageIdsAlt.anim_led_status,
									true) :
							new AnimationInfo(AppResources.SetupImageIdsAlt.anim_unplug_cable,
									true);
				}

				@Override
				public String[] getOptions() {
					return new String[]{
							StringResources.get(AppResources.StringIds.button_continue)};
				}

				@Override
				public String[] getDetails() {
					// Example: guided and wired gives unplug_hint_wired filled with the device
					// name; guided and wireless gives unplug_hint_wireless; non-guided always
					// gives unplug_hint.
					String hint = NetworkSetupStep.this.isGuidedSetup() ?
							(NetworkSetupStep.this.isWiredConnection() ?
								String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.unplug_hint_wired), NetworkSetupStep.this.getDeviceName()) :
								StringResources.get(AppResources.StringIds.unplug_hint_wireless)) :
							StringResources.get(AppResources.StringIds.unplug_hint);
					// The first entry comes from getHintText, which is empty in guided setup
					// unless a subclass overrides it.
					return new String[]{UnplugStep.this.getHintText(), hint};
				}

				@Override
				public void onConfirm() {

				}

				@Override
				public void onOptionClick(int index) {
					UnplugStep.this.onUnplugDone();
				}

				@Override
				public void onSecondaryAction() {
					NetworkSetupStep.this.onFlowFinished(true);
				}
			});
		}

		public abstract void onUnplugDone();

		public String getHintText() {
			return NetworkSetupStep.this.isGuidedSetup() ? "" :
					StringResources.get(AppResources.StringIds.unplug_title);
		}

		@Override
		public String getName() {
			return "Network:Unplug";
		}
	}

	/**
	 * Waiting page shown while credentials are polled; the timeout in seconds is used only for
	 * display.
	 */
	private class VerifyPasswordStep extends WizardStep {
		private int mTimeoutSeconds;

		public VerifyPasswordStep(int timeoutSeconds) {
			this.mTimeoutSeconds = timeoutSeconds;
		}

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new CheckingWifiView.CheckingWifiController() {
				@Override
				public String getTitle() {
					return StringResources.get(NetworkSetupStep.this.isGuidedSetup() ?
							AppResources.StringIds.wifi_setup_title_guided :
							AppResources.StringIds.wifi_setup_title);
				}

				@Override
				public String[] getWifiNames() {
					// Example: 180 seconds shows as 3 with the minutes string, and 30 shows as 30
					// with the seconds string. Integer division truncates, so 90 would show as 1
					// minute.
					boolean isMinutes = mTimeoutSeconds >= 60;
					String prefix = StringResources.get(AppResources.StringIds.verifying_password);

					return new String[]{prefix,
							String.format(Locale.getDefault(), StringResources.get(isMinutes ?
									AppResources.StringIds.minutes_format :
									AppResources.StringIds.seconds_format),
									isMinutes ? (mTimeoutSeconds / 60) : mTimeoutSeconds)
					};
				}

				@Override
				public int getAnimationRes() {
					return AppResources.SetupImageIdsAlt.anim_checking_password;
				}

				@Override
				public int getIndex() {
					return NetworkSetupStep.this.getFlags();
				}
			});
		}

		@Override
		public String getName() {
			return "Network:VerifyPassword";
		}
	}

	/**
	 * Handles the result of committing a profile. Success dismisses the Tracker raised by the
	 * configure methods and, for wireless setups, restarts verification. An error stops the
	 * timeout and the polling loop before reporting.
	 */
	private class FinishAuthObserver extends ConfigObserver2 {
		@Override
		public String getName() {
			return "Wizard:Network:FinishAuthObserver";
		}

		@Override
		public void onSuccess() {
			Tracker.dismiss(8);

			if (mIsWirelessSetup) {
				AppLog.info("Network", "authDone command run: wireless -> wireless, going to Verify");
				startVerification();
			}
		}

		@Override
		public void onError(final int result) {
			cancelTimer();
			setWirelessCheckRunning(false);
			reportCommandError(result);
		}
	}

	/**
	 * Shares the step name "Network.StepError" with TimeoutErrorStep; its PromptData comes from
	 * showCredentialsError.
	 */
	private class CredentialsErrorStep extends OptionListPrompt {
		public CredentialsErrorStep(PromptData data) {
			super(data);
		}

		@Override
		public String getName() {
			return "Network.StepError";
		}
	}

	/**
	 * Its PromptData comes from showTimeoutError.
	 */
	private class TimeoutErrorStep extends OptionListPrompt {
		public TimeoutErrorStep(PromptData data) {
			super(data);
		}

		@Override
		public String getName() {
			return "Network.StepError";
		}
	}

	/**
	 * Tells the device that network configuration is complete, then starts verification whether
	 * the call succeeds or the device is missing; the result is only logged.
	 */
	private class UnplugCompleteStep extends UnplugStep {
		@Override
		public void onUnplugDone() {
			DeviceConfigWrapper cw = getSelectedDevice();

			if (cw != null) {
				int commandResult = cw.networkConfigComplete();

				AppLog.info("Network",
						String.format(Locale.US,
								"StepUnplug:onNext:networkConfigComplete: result=%d",
								commandResult));
			} else {
				AppLog.info("Network", "StepUnplug:onNext: cw is null");
			}

			startVerification();
		}
	}

	/**
	 * After a failed scan, Continue leads to the fallback options with search disabled.
	 */
	private class ApScanErrorStep extends UnplugStep {
		@Override
		public void onUnplugDone() {
			pushStep(new FallbackStep(false));
		}
	}

	/**
	 * Waiting page during join verification. It shows a wired or wireless hint and the value of
	 * getRetryLimit, 2, formatted with the minutes string.
	 */
	private class VerifyTimeoutStep extends WizardStep {
		@Override
		public void show() {
			ViewHandlerProvider.pushView(new CheckingWifiView.CheckingWifiController() {
				@Override
				public String getTitle() {
					return StringResources.get(NetworkSetupStep.this.isGuidedSetup() ?
							AppResources.StringIds.wifi_setup_title_guided :
							AppResources.StringIds.wifi_setup_title);
				}

				@Override
				public String[] getWifiNames() {
					final String prefix = StringResources.get(AppResources.StringIds.verifying_connection);
					final boolean wired = isWiredConnection();
					String hint = StringResources.get(
							wired ?
									AppResources.StringIds.verify_hint_wired :
									AppResources.StringIds.verify_hint_wireless);

					if (wired) {
						hint = String.format(Locale.getDefault(), hint, getDeviceName());
					}

					return new String[]{prefix, hint,
							String.format(Locale.getDefault(),
									StringResources.get(AppResources.StringIds.minutes_format),
									getRetryLimit())};
				}

				@Override
				public int getAnimationRes() {
					return AppResources.SetupImageIdsAlt.anim_checking_connection;
				}

				@Override
				public int getIndex() {
					return NetworkSetupStep.this.getFlags();
				}
			});
		}

		@Override
		public String getName() {
			return "Network:VerifyTimeout";
		}
	}

	/**
	 * Offers other setup methods. Each select method finishes this flow, then passes the model
	 * captured when the page was shown to the chosen wizard from ServiceLocator. startSearch goes
	 * back one step, and stopSearch cancels the flow.
	 */
	class FallbackStep
			extends WizardStep {
		/**
		 * False when reached from ApScanErrorStep, which turns off the search option.
		 */
		private final boolean fallbackEnabled;

		public FallbackStep(boolean didFail) {
			this.fallbackEnabled = didFail;
		}

		@Override
		public void show() {
			final SelectModelState model = getSelectedModel();
			ViewHandlerProvider.pushView(new FallbackView.FallbackController() {
				@Override
				public boolean canSearch() {
					return FallbackStep.this.fallbackEnabled;
				}

				@Override
				public void startSearch() {
					NetworkSetupStep.this.onBack();
				}

				@Override
				public void stopSearch() {
					NetworkSetupStep.this.onFlowFinished(true);
				}

				@Override
				public void selectEthernet() {
					NetworkSetupStep.this.finish();
					EthernetWizard wizard = (EthernetWizard) ServiceLocator.get(EthernetWizard.class);
					wizard.setData(AppResources.ViewIds.selected_model, model);
					wizard.startFirmwareUpdate();
				}

				@Override
				public void selectAnalog() {
					NetworkSetupStep.this.finish();
					// The analog wizard opens its model screen only from the runnable given to
					// runWithRecordAudioPermission.
					AnalogWizard.runWithRecordAudioPermission(new Runnable() {
						@Override
						public void run() {
							AnalogWizard wizard = (AnalogWizard) ServiceLocator.get(AnalogWizard.class);
							wizard.setData(AppResources.ViewIds.selected_model, model);
							wizard.showSelectModelScreen();
						}
					});

				}

				@Override
				public void selectWps() {
					NetworkSetupStep.this.finish();
					WpsSetup wizard = (WpsSetup) ServiceLocator.get(WpsSetup.class);
					wizard.setData(AppResources.ViewIds.selected_model, model);
					wizard.showMethodEntry();
				}

				@Override
				public void selectBle() {
					NetworkSetupStep.this.finish();
					SearchController wizard = (SearchController) ServiceLocator.get(SearchController.class);
					wizard.setData(AppResources.ViewIds.selected_model, model);
					wizard.startSetup();
				}

				@Override
				public int getAvailableModes() {
					// Read from the model at call time, unlike the captured model handed to the
					// other wizards.
					return NetworkSetupStep.this.getSelectedModel().getConnectionFlags();
				}

				@Override
				public int getIndex() {
					return NetworkSetupStep.this.getFlags();
				}
			});
		}

		@Override
		public String getName() {
			return "WPS:Fallback";
		}
	}

	/**
	 * Runs on its own thread, started by startAuthWithTimeout, and only schedules checks: each
	 * second it posts mCredentialCheckRunnable to the UI thread. It exits once the running flag is
	 * cleared by a final state, the timeout task, a commit error or onDestroy. It also resets the
	 * pending latch for each new run.
	 */
	private final Runnable mValidateWirelessRunnable = new Runnable() {
		public void run() {
			Thread.currentThread().setName("FabrikamController:ValidateWireless");
			setWirelessCheckRunning(true);
			setCredentialsPending(false);
			// Polls the device state once per second while the check is running
			do {
				try {
					// An interruption is only logged; the loop goes on until the flag is cleared.
					Thread.sleep(1000L);
				} catch (Exception intEx) {
					AppLog.error("Network", "Error in Thread.sleep for wireless check loop",
							intEx);
				}

				// Rechecked after sleeping so that no check is posted after a stop that happened
				// during the sleep.
				if (isWirelessCheckRunning()) {
					UiThread.post(mCredentialCheckRunnable);
				}
			} while (isWirelessCheckRunning());
		}
	};

	/**
	 * Runs on the UI thread. Final states count only after CONNECTING has been seen in this run.
	 * For example, LINK_DOWN read before any CONNECTING is ignored and polling continues, but
	 * after CONNECTING it stops polling and shows wifi_connection_failed.
	 */
	private final Runnable mCredentialCheckRunnable = new Runnable() {
		@Override
		public void run() {
			if (isWirelessCheckRunning()) {
				DeviceConfigWrapper cd = getSelectedDevice();

				if (cd != null) {
					NetworkSetupStep nsc = NetworkSetupStep.this;
					ConfigDevice.WirelessState state = cd.getWirelessState();

					AppLog.info("Network",
							String.format(Locale.US,
									"Check credentials handling: state=%s", state));

					// Acts as a latch: once true it stays true for the rest of the run, even if
					// later states are not CONNECTING.
					nsc.setCredentialsPending(
							nsc.isCredentialsPending() ||
							state == ConfigDevice.WirelessState.CONNECTING);

					if (nsc.isCredentialsPending()) {
						switch (state) {
							// Stops the timeout and polling, then posts join monitoring, which
							// pushes the unplug step.
							case LINK_READY:
								nsc.cancelTimer();
								nsc.setWirelessCheckRunning(false);
								Tracker.dismiss(16);
								UiThread.post(new Runnable() {
									@Override
									public void run() {
										startDeviceJoinMonitoring();
									}
								});
								break;
							case LINK_DOWN:
							case INVALID:
								nsc.cancelTimer();
								nsc.setWirelessCheckRunning(false);
								nsc.showErrorDialog(new ErrorMessage(StringResources.get(AppResources.StringIds.wifi_connection_failed)));
								break;
							// Dismissing this dialog goes back one step instead of cancelling the
							// flow.
							case AUTH_FAILED:
								nsc.cancelTimer();
								nsc.setWirelessCheckRunning(false);

								ErrorMessage error = new ErrorMessage(
										StringResources.get(AppResources.StringIds.wifi_auth_failed_title),
										String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.wifi_auth_failed_message),
												nsc.getSsidName()));
								ErrorController.showError(error.setDismissAction(new PendingTasks.Task() {
									@Override
									public void run() {
										NetworkSetupStep.this.onBack();
									}
								}));
								break;
							default:
								break;
						}
					}
				}
			}
		}
	};

	/**
	 * Written from the UI thread, timer threads and the polling thread, so volatile makes each
	 * loop iteration read the latest value.
	 */
	private volatile boolean mWirelessCheckRunning;
	/**
	 * Latch set once CONNECTING is seen in the current polling run.
	 */
	private boolean mCredentialsPending;

	private boolean isWirelessCheckRunning() {
		return mWirelessCheckRunning;
	}

	private void setWirelessCheckRunning(boolean isRunning) {
		mWirelessCheckRunning = isRunning;
	}

	private boolean isCredentialsPending() {
		return mCredentialsPending;
	}

	private void setCredentialsPending(boolean isPending) {
		mCredentialsPending = isPending;
	}

	/**
	 * Arms the verification timeout and shows the waiting page; it does not register the join
	 * monitor itself. On the first attempt the initial task fires after 60 s and, if no device has
	 * joined, arms ConnectTimeoutTask for another 60 s, so the timeout appears after about 120 s.
	 * After a retry, ConnectTimeoutTask fires after 60 s.
	 */
	public void startVerification() {
		AppLog.info("Network",
				String.format(Locale.US,
						"Verify SSID{%s / %s} ",
						mHomeSsid,
						getSsidName()));
		// Cancelling first means repeated calls, such as from FinishAuthObserver, replace the
		// pending timeout instead of adding another.
		cancelTimer();
		mTimeoutTimer = new Timer();
		mTimeoutTimer.schedule(mRetryCount == 0 ?
							   createInitialTimeoutTask() :
							   createVerifyTimeoutTask(),
				60000);

		pushStep(new VerifyTimeoutStep());
	}

	private void reportAnalytics(SetupStatus.Result result) {
		sendAnalytics(result, null);
	}

	private long mSetupStartTime;

	/**
	 * Sends at most once per start. It returns early while mSetupStartTime is 0 and resets it to 0
	 * after logging, so a cancel that follows a success or failure is not reported again.
	 */
	private void sendAnalytics(SetupStatus.Result result,
							   NetworkSetupEvent.FailReason error) {
		if (mSetupStartTime <= 0) {
			AppLog.info("Network", "Skip analytics as setup method was not started or setting.");
			return;
		}

		// Times are wall-clock seconds. The join duration uses elapsed-real-time milliseconds; for
		// example, a start of 10000 and a connect of 25500 give 15.5 seconds.
		int startTime = (int) (mSetupStartTime / 1000);
		int endTime = (int) (System.currentTimeMillis() / 1000);
		NetworkSetupEvent analytics = new NetworkSetupEvent(result);
		analytics.setTimes(startTime, endTime);

		if (mConnectTime > 0 && mStartTime > 0) {
			analytics.setJoinDuration((mConnectTime - mStartTime) / (double) 1000);
		}

		analytics.setFailReason(error);

		if (mCanSaveSettings) {
			analytics.setSettingsSaved();
		}

		analytics.setSelectedModel(getSelectedModelName());
		analytics.setDiscoveredModel(getDiscoveredModelName());

		if (!StringUtils.isEmpty(mDeviceID)) {
			analytics.setDeviceId(mDeviceID);
		}

		analytics.setSessionId(AppPreferences.getDiscoverySessionId());
		analytics.setSessionNumber(AppPreferences.getDiscoverySessionNum());

		Analytics.logEventWithParams(analytics.getEventName(), analytics);
		mSetupStartTime = 0;
	}

	/**
	 * Stamps the join start for the duration metric and registers the detector, then pushes the
	 * unplug step, whose Continue starts verification.
	 */
	private void startDeviceJoinMonitoring() {
		mStartTime = SystemClock.elapsedRealtime();
		DetectorRegistry.register(mDeviceMonitor);

		pushStep(new UnplugCompleteStep());
	}

	/**
	 * Wired-to-wireless path: it arms an overall timeout, starts the polling thread and shows the
	 * waiting page. For example, a non-extender gets 30000 ms, shown as 30 seconds, and an
	 * extender gets 180000 ms, shown as 3 minutes.
	 */
	public void startAuthWithTimeout() {
		final long credentialsCheckTimeout = isShortTimeout()
									   ? 30000
									   : 180000;

		cancelTimer();
		mTimeoutTimer = new Timer();
		// On expiry, stops the polling loop from the timer thread and shows the failure dialog on
		// the UI thread.
		mTimeoutTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				setWirelessCheckRunning(false);
				UiThread.post(new Runnable() {
					public void run() {
						ErrorMessage error = new ErrorMessage(StringResources.get(AppResources.StringIds.wifi_connection_failed));
						showErrorDialog(error);
					}
				});
			}
		}, credentialsCheckTimeout);

		AppLog.info("Network", "authDone command run: wired -> wireless, going to check credentials");
		Thread credentialsCheckThread = new Thread(mValidateWirelessRunnable);
		credentialsCheckThread.start();

		// The cast applies before the division; both timeout values divide exactly, giving 30 or
		// 180.
		pushStep(new VerifyPasswordStep((int) credentialsCheckTimeout / 1000));
	}

	/**
	 * Same flag as mCanWirelessTimeout, so it is true for non-extender devices.
	 */
	public boolean isShortTimeout() {
		return mCanWirelessTimeout;
	}

	private int getDeviceHandle() {
		return mDeviceHandle;
	}

	/**
	 * True when a guided wizard (Ethernet, Analog) started this setup: they pass ViewIds.ld = TRUE
	 * with the flow's data before initialize.
	 */
	private boolean isGuidedSetup() {
		return Boolean.TRUE.equals(getData(AppResources.ViewIds.ld));
	}

	/**
	 * Looked up on every call rather than cached; every caller in this class handles a null
	 * result.
	 */
	private DeviceConfigWrapper getSelectedDevice() {
		return DeviceConfigProvider.getDevice(mDeviceHandle);
	}

	/**
	 * Works when no timer is pending, and always leaves the field null.
	 */
	private void cancelTimer() {
		if (mTimeoutTimer != null) {
			mTimeoutTimer.cancel();
		}

		mTimeoutTimer = null;
	}

	/**
	 * A scan that left no network to pick (failed, or found none) is a scan error: the network list
	 * then offers retry, which goes to handleApScanError.
	 */
	public boolean hasScanError() {
		return mAccessPointList.isEmpty();
	}

	/**
	 * Records an AP-scan failure and shows the unplug prompt, whose Continue leads to FallbackStep
	 * with search off.
	 */
	public void handleApScanError() {
		sendAnalytics(SetupStatus.Result.FAIL, NetworkSetupEvent.FailReason.AP_SCAN_ERR);

		pushStep(new ApScanErrorStep());
	}

	private TimerTask createVerifyTimeoutTask() {
		return new ConnectTimeoutTask();
	}

	/**
	 * First-stage verification timeout. On the UI thread it passes every known device to
	 * DeviceJoinListener, which may complete the join through tryJoinDevice; only if none acted
	 * does it arm the 60-second ConnectTimeoutTask.
	 */
	private TimerTask createInitialTimeoutTask() {
		return new TimerTask() {
			@Override
			public void run() {
				UiThread.post(new Runnable() {
					public void run() {
						DeviceJoinListener listener = new DeviceJoinListener();
						DeviceConfigProvider.forEachDevice(listener);

						final boolean connected = listener.isConnected();

						if (!connected) {
							// This cancels the timer that ran this task before the second stage is
							// armed on a fresh one.
							cancelTimer();

							mTimeoutTimer = new Timer();
							mTimeoutTimer.schedule(createVerifyTimeoutTask(), 60000);
						}
					}
				});
			}
		};
	}

	/**
	 * Returns true when it acted, and only the device with this flow's handle counts. A wireless
	 * device on the chosen SSID, compared after trimming both names, completes setup. A device
	 * that is still not wireless gets one retry. Any other report returns false and changes
	 * nothing.
	 */
	private boolean tryJoinDevice(DeviceConfigWrapper deviceConfigWrapper) {
		boolean result = false;

		if (deviceConfigWrapper.getDeviceId() ==
			getDeviceHandle()) {
			WirelessProfile wirelessProfile =
					deviceConfigWrapper.getWirelessProfile(false);
			String activeSsid = (wirelessProfile != null) ?
								wirelessProfile.getSsid().trim() :
								"";
			boolean isWireless = deviceConfigWrapper.isWireless();
			AppLog.info("Network",
					String.format(Locale.US, "Join: SSID{%s} Wireless=%s",
							activeSsid, isWireless ? "true" : "false"));

			boolean ssidMatch = StringUtils
										.areEqual(activeSsid,
												mSelectedNetwork.getSsid().trim());
			if (isWireless &&
				ssidMatch) {
				AppLog.info("Network", "Join: Device found");
				DetectorRegistry.unregister(mDeviceMonitor);
				mConnectTime = SystemClock
										.elapsedRealtime();
				mDeviceID =
						deviceConfigWrapper.getFirmwareVersion();

				// Success analytics are sent before finishing, while the start time is still set.
				reportAnalytics(SetupStatus.Result.SUCCESS);
				finishWizardStep();
				result = true;
			} else if (!isWireless && mRetryCount < 1) {
				// Example: the first non-wireless report moves mRetryCount from 0 to 1 and
				// retries; a second one fails the less-than-1 test and is ignored.
				++mRetryCount;

				// Go back to the password step and watch for the device again
				do {
					popStep();
				} while (!(getCurrentStep() instanceof AuthStep) && getCurrentStep() != mStartStep);

				// Pushes a new unplug step on top of the password or start step reached by
				// popping.
				startDeviceJoinMonitoring();
				result = true;
			}
		}

		return result;
	}

	/**
	 * Passed to forEachDevice. It marks success and calls stop() on the first device for which
	 * tryJoinDevice acts, including the retry case.
	 */
	private class DeviceJoinListener extends Callback3<DeviceConfigWrapper> {
		private boolean mDiscoveredDevice;

		public boolean isConnected() {
			return mDiscoveredDevice;
		}

		@Override
		public void visit(DeviceConfigWrapper deviceConfigWrapper) {
			if (tryJoinDevice(deviceConfigWrapper)) {
				mDiscoveredDevice = true;

				stop();
			}
		}
	}

	/**
	 * Guided setups queue the caller's completion action and set ExitWizard's static finish image
	 * from the model's LED colour before finishing.
	 */
	private void finishWizardStep() {
		if (isGuidedSetup()) {
			CompletionAction action =
					(CompletionAction) getData(
							AppResources.ViewIds.completion_action);

			if (action != null) {
				queueAction(action);
			}

			if (getSelectedModel().isWhiteLed()) {
				ExitWizard.finishImage =
						getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_WHITE_ICON_SUCCESS);
			} else {
				ExitWizard.finishImage =
						getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_BLUE_ICON_SUCCESS);
			}
		}

		finish();
	}

	public void setCanSaveSettings(boolean can) {
		mCanSaveSettings = can;
	}

	private int getRetryLimit() {
		return RETRY_COUNT;
	}

	/**
	 * Runs on the Timer thread: it stops watching for the device, cancels its own timer and hands
	 * the alert to the UI thread.
	 */
	private class ConnectTimeoutTask extends TimerTask {
		@Override
		public void run() {
			DetectorRegistry.unregister(mDeviceMonitor);
			cancelTimer();

			UiThread.post(new ConnectTimeoutAlert());
		}
	}

	private class ConnectTimeoutAlertCallback extends ActionButton.ButtonAction {

		@Override
		public void onClick() {
			onFlowFinished(true);
		}
	}

	/**
	 * Guided setups get the timeout error step. Otherwise an empty home SSID picks
	 * timeout_no_home_ssid, a non-extender picks timeout_short, and anything else picks
	 * timeout_default; OK then cancels the flow.
	 */
	private class ConnectTimeoutAlert implements Runnable {
		@Override
		public void run() {
			AppLog.info("Network", "Timeout");

			int alertMessageId;

			if (isGuidedSetup()) {
				showTimeoutError();
			} else {
				if (StringUtils.isEmpty(mHomeSsid)) {
					alertMessageId = AppResources.StringIds.timeout_no_home_ssid;
				} else {
					if (isShortTimeout()) {
						alertMessageId = AppResources.StringIds.timeout_short;
					} else {
						alertMessageId = AppResources.StringIds.timeout_default;
					}
				}

				ErrorController
						.showError(
								new ErrorMessage(
										StringResources.get(AppResources.StringIds.timeout_title),
										StringResources.get(alertMessageId))
										.addButton(new ActionButton(StringResources.get(AppResources.StringIds.button_ok),
												new ConnectTimeoutAlertCallback(), ActionButton.ButtonType.POSITIVE)));
			}
		}
	}

	@Override
	public void onFlowFinished(boolean userCancelled) {
		if (userCancelled) {
			reportAnalytics(SetupStatus.Result.CANCEL);
		}

		finish();
	}

	@Override
	public boolean onBack() {
		// Returning to the start step clears the save-settings mark, so a new attempt's analytics
		// begin without it.
		boolean result = super.onBack();

		if (getCurrentStep() == mStartStep) {
			setCanSaveSettings(false);
		}

		return result;
	}

	@Override
	public void onDestroy() {
		clearNetworkListener();
		DetectorRegistry.unregister(mDeviceMonitor);
		setWirelessCheckRunning(false);
		cancelTimer();
		super.onDestroy();
	}

	/**
	 * Continue on the timeout error. While the device is still known it shows an unplug prompt
	 * with the reset hint first, then the reset instructions; otherwise it shows the reset
	 * instructions alone. Finishing them moves to the wizard's next step.
	 */
	private class TimeoutErrorAction implements Runnable {

		@Override
		public void run() {
			final ResetInstructionStep reset = new ResetInstructionStep() {
				@Override
				public String getName() {
					return "Network.stepReset";
				}

				@Override
				public String getMessage() {
					return StringResources.get(AppResources.StringIds.reset_device);
				}

				@Override
				public void onDone() {
					NetworkSetupStep.this.onNextStep();
				}
			};

			DeviceConfigWrapper cd =
					DeviceConfigProvider.getDevice(getDeviceHandle());

			if (cd != null) {
				pushStep(new UnplugStep() {
					@Override
					public void onUnplugDone() {
						NetworkSetupStep.this.pushStep(reset);
					}

					@Override
					public String getHintText() {
						return StringResources.get(AppResources.StringIds.reset_device);
					}
				});
			} else {
				pushStep(reset);
			}
		}
	}

	/**
	 * Continue on the credentials error moves straight to the wizard's next step.
	 */
	private class CredentialsErrorAction implements Runnable {

		@Override
		public void run() {
			onNextStep();
		}
	}

	/**
	 * Builds a one-button prompt: options, flags and actions are index-aligned lists with one
	 * entry each, and details holds the failure line plus a message naming the device. Failure
	 * analytics with reason CREDENTIALS are sent before the step is pushed.
	 */
	private void showCredentialsError() {
		final PromptData data = new PromptData();

		data.options = new ArrayList<>();
		data.options.add(StringResources.get(
				AppResources.StringIds.button_continue));

		data.flags = new ArrayList<>();
		data.flags.add(true);

		data.actions = new ArrayList<>();
		data.actions.add(new CredentialsErrorAction());

		data.details = new ArrayList<>();
		data.details.add(StringResources.get(AppResources.StringIds.wifi_connection_failed));

		String name = getDeviceName();
		String errorMsg = String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.wifi_credentials_error_message), name);
		data.details.add(errorMsg);

		data.animation = new AnimationInfo(
				AppResources.SetupImageIdsAlt.anim_led_status, true);

		sendAnalytics(SetupStatus.Result.FAIL,
				NetworkSetupEvent.FailReason.CREDENTIALS);
		pushStep(new CredentialsErrorStep(data));
	}

	/**
	 * Same prompt shape as showCredentialsError, but with the reset hint, a fail icon instead of
	 * an animation, TIMEOUT analytics and TimeoutErrorAction on Continue.
	 */
	private void showTimeoutError() {
		final PromptData data = new PromptData();

		data.options = new ArrayList<>();
		data.options.add(StringResources.get(
				AppResources.StringIds.button_continue));

		data.flags = new ArrayList<>();
		data.flags.add(true);

		data.actions = new ArrayList<>();
		data.actions.add(new TimeoutErrorAction());

		data.details = new ArrayList<>();
		data.details.add(StringResources.get(AppResources.StringIds.reset_device));

		final String name = getDeviceName();
		String errorMsg = String.format(
				Locale.getDefault(),
				StringResources.get(AppResources.StringIds.setup_timeout_message),
				name);

		data.details.add(errorMsg);
		data.icon =
				getDrawableForConfig(
						SelectModelState.LedPattern.SIDE_FRONT_LED_NONE_ICON_FAIL);

		sendAnalytics(SetupStatus.Result.FAIL, NetworkSetupEvent.FailReason.TIMEOUT);
		pushStep(new TimeoutErrorStep(data));
	}
}
