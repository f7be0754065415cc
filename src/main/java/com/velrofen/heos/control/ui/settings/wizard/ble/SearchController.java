package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.AnimationInfo;
import unnamed.AppContext;
import unnamed.AppPreferences;
import unnamed.CompletionAction;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DialogModel;
import unnamed.EventBus;
import unnamed.Logger4;
import unnamed.ServiceLocator;
import unnamed.SetupPart;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.UiThread;
import unnamed.WifiPasswordPage;
import unnamed.WizardStep;

/**
 * The Bluetooth LE setup wizard. The phone finds the speaker by its BLE advertisement
 * (BleConnection's scan over BluetoothLeScanner), connects to it over GATT, asks for the
 * passphrase of the phone's Wi-Fi network (ble PasswordView) and writes the network's
 * credentials to the speaker. The speaker then joins that network; it is taken as set up when the
 * library reports it (CONFIG_IN, as WpsSetup waits for its device), and the name step follows.
 * A failed step offers a retry or the model's next connection method (SetupPart.onNextStep).
 *
 * Entered from SelectModelFlow and SetupPart.openBleSetup (model under setup_model, start()) and
 * from the network wizard's fallback (model under selected_model, startSetup()). The pages
 * (SearchingView, SettingView) take this controller from the ServiceLocator.
 */
public class SearchController extends SetupPart implements BleConnection.BleCallback {

    /** What SearchingView hears while the search runs. */
    public interface StepCallback {
        /** A speaker answered the scan; getDeviceName() now gives its model name. */
        void onDeviceFound();

        /** The search gave up: show the still image and the retry button. */
        void showIconState();
    }

    /** How long the scan runs before the search page offers a retry. */
    private static final long SEARCH_TIMEOUT_MS = 30000L;
    /** How long the speaker has, once it has the credentials, to show up on the network. */
    private static final long JOIN_TIMEOUT_MS = 120000L;

    private BleConnection connection;
    private StepCallback stepCallback;
    private String foundName = "";
    private String ssid = "";
    private String bssid = "";
    /** The credentials were written; statuses and disconnects from now on are about the join. */
    private boolean credentialsSent;
    /** The speaker said it is on the network; losing the BLE link after that is expected. */
    private boolean wifiConnected;
    private SettingModel settingModel;

    private final Runnable searchTimeout = new Runnable() {
        @Override
        public void run() {
            Logger4.info("BLE", "search timed out");
            if (connection != null) {
                connection.stopScan();
            }
            if (stepCallback != null) {
                stepCallback.showIconState();
            }
        }
    };

    private final Runnable joinTimeout = new Runnable() {
        @Override
        public void run() {
            Logger4.info("BLE", "join timed out");
            DetectorRegistry.unregister(deviceDetector);
            showFailure();
        }
    };

    /** Takes the first device the library reports after the credentials went out. */
    private final DeviceDetector deviceDetector = new DeviceDetector() {
        @Override
        public int getCount() {
            return ConfigEventType.CONFIG_IN.getValue();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public void bind(int deviceIndex, ConfigEventType configEventType) {
            DetectorRegistry.unregister(this);
            UiThread.cancel(joinTimeout);
            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceIndex);
            SelectModelState model = getSelectedModel();
            if (model != null && device != null) {
                model.setDeviceModel(device.getDeviceModel());
                model.setSlot(SelectModelState.SelectionKey.DISCOVERED_MODEL, device.getModelName());
            }
            completeSetup(deviceIndex);
        }

        @Override
        public String getName() {
            return "BLE.DeviceHost";
        }
    };

    /***********************************************************************************************
     * Entry points
     **********************************************************************************************/

    /** Starts the flow for the model stored under setup_model. */
    public void start() {
        requestBluetoothPermissions(new Runnable() {
            @Override
            public void run() {
                checkBluetooth();
            }
        }, new Runnable() {
            @Override
            public void run() {
                pushStep(new PermissionStep());
            }
        }, new Runnable() {
            @Override
            public void run() {
                pushStep(new PermissionStep());
            }
        });
    }

    /**
     * The network wizard's entry: it hands the model under selected_model (its own key), which is
     * put under setup_model, where every setup part reads it, before the flow starts.
     */
    public void startSetup() {
        if (getData(ViewIds.setup_model) == null) {
            setData(ViewIds.setup_model, getData(ViewIds.selected_model));
        }
        start();
    }

    /** Bluetooth must be on before the scan; without a BLE adapter the next method is tried. */
    private void checkBluetooth() {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null) {
            onNextStep();
        } else if (!adapter.isEnabled()) {
            pushStep(new BluetoothOffStep());
        } else {
            pushStep(new SearchStep());
        }
    }

    private static BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) AppContext.get().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    @Override
    protected void onResume() {
        // Back from the system's "turn on Bluetooth" request.
        if (getCurrentStep() instanceof BluetoothOffStep) {
            BluetoothAdapter adapter = getAdapter();
            if (adapter != null && adapter.isEnabled()) {
                pushStep(new SearchStep());
            }
        }
    }

    /***********************************************************************************************
     * Search (SearchingView)
     **********************************************************************************************/

    public void setStepCallback(StepCallback callback) {
        this.stepCallback = callback;
    }

    private void startScan() {
        releaseConnection();
        foundName = "";
        credentialsSent = false;
        wifiConnected = false;
        connection = new BleConnection();
        connection.initBluetooth();
        connection.setListener(this);
        connection.startScan2();
        UiThread.postDelayed(searchTimeout, SEARCH_TIMEOUT_MS);
    }

    /** The search page's retry button. */
    public void retry() {
        UiThread.cancel(searchTimeout);
        startScan();
    }

    /** The search page's settings (close) icon: ends the flow. */
    public void stop(boolean byUser) {
        UiThread.cancel(searchTimeout);
        releaseConnection();
        onFlowFinished(byUser);
    }

    @Override
    public void onDeviceFound(ConfigDevice.DeviceModel model, String name) {
        UiThread.cancel(searchTimeout);
        foundName = name;
        SelectModelState selected = getSelectedModel();
        if (selected != null) {
            selected.setDeviceModel(model);
            selected.setSlot(SelectModelState.SelectionKey.DISCOVERED_MODEL, name);
        }
        if (stepCallback != null) {
            stepCallback.onDeviceFound();
        }
        connection.connect();
    }

    /** The GATT services are known: the credentials can be written. */
    @Override
    public void onReady() {
        if (getCurrentStep() instanceof SearchStep) {
            readWifi();
            pushStep(new PasswordStep());
        }
    }

    @Override
    public void onDisconnect() {
        if (wifiConnected) {
            // The speaker drops the BLE link once it has joined the network.
            return;
        }
        if (credentialsSent || getCurrentStep() instanceof PasswordStep) {
            showFailure();
        } else if (stepCallback != null) {
            stepCallback.showIconState();
        }
    }

    @Override
    public void onData(byte[] data) {
        Logger4.info("BLE", String.format(Locale.US, "data: %s", StringUtils.toHexString(data)));
    }

    @Override
    public void onStatus(BleConnection.ActTlvStatus status, boolean isDirectRead) {
        Logger4.info("BLE", String.format(Locale.US, "status: %s (read=%s)", status, isDirectRead));
        if (!credentialsSent) {
            return;
        }
        switch (status) {
            case ACT_TLV_STAT_SWP_CONNECTED:
                wifiConnected = true;
                if (settingModel != null) {
                    settingModel.notifyListener();
                }
                break;
            case ACT_TLV_STAT_SWP_BAD_PASSPHRASE:
                credentialsSent = false;
                UiThread.cancel(joinTimeout);
                DetectorRegistry.unregister(deviceDetector);
                EventBus.showError(new DialogModel(StringResources.getString(StringIds.invalid_password)));
                pushStep(new PasswordStep());
                break;
            case ACT_TLV_STAT_SWP_AP_NOT_FOUND:
            case ACT_TLV_STAT_SWP_IP_TIMEOUT:
            case ACT_TLV_STAT_SWP_LINK_TIMEOUT:
            case ACT_TLV_STAT_SWP_ERROR:
            case ACT_TLV_STAT_ERROR:
            case ACT_TLV_STAT_BAD_REQUEST:
            case ACT_TLV_STAT_UNSUPPORTED:
                UiThread.cancel(joinTimeout);
                DetectorRegistry.unregister(deviceDetector);
                showFailure();
                break;
            default:
                // success of a write, connecting, zeroconf: keep waiting
                break;
        }
    }

    /***********************************************************************************************
     * Credentials
     **********************************************************************************************/

    /** The phone's current network: the one the speaker is to join. */
    private void readWifi() {
        WifiManager wifiManager = (WifiManager) AppContext.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        ssid = info != null ? StringUtils.stripQuotes(info.getSSID()) : "";
        bssid = info != null && info.getBSSID() != null ? info.getBSSID() : "";
    }

    /**
     * Writes the credentials on a worker thread (BleConnection's writes wait for the GATT
     * callbacks, which come through the UI thread), then waits for the speaker on the network.
     */
    private void sendCredentials(final String passphrase) {
        pushStep(new SettingStep());
        final BleConnection ble = connection;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = ble != null;
                if (ok && ble.isEncryptionReady()) {
                    ok = ble.sendSecurityRequest();
                    ble.readNonce();
                }
                ok = ok && ble.writeSessionId(String.valueOf(AppPreferences.getDiscoverySessionId()));
                ok = ok && ble.writeSsid(ssid);
                ok = ok && ble.writeBssid(bssid);
                ok = ok && ble.writePassword(passphrase, ssid);
                ok = ok && ble.apply();
                final boolean written = ok;
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ble != connection) {
                            return; // the flow ended or restarted meanwhile
                        }
                        if (written) {
                            credentialsSent = true;
                            DetectorRegistry.register(deviceDetector);
                            UiThread.postDelayed(joinTimeout, JOIN_TIMEOUT_MS);
                        } else {
                            showFailure();
                        }
                    }
                });
            }
        }, "heosBLE").start();
    }

    /***********************************************************************************************
     * End of the flow
     **********************************************************************************************/

    private void showFailure() {
        releaseConnection();
        pushStep(new FailureStep());
    }

    /** As WpsSetup ends: the name step for the new device, then the exit pages. */
    private void completeSetup(final int deviceIndex) {
        releaseConnection();
        setCompletion(new CompletionAction() {
            @Override
            public int execute() {
                NameEditPresenter.NameWizardItem item = new NameEditPresenter.NameWizardItem(deviceIndex) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(StringIds.setupTitle);
                    }

                    @Override
                    public boolean showSkip() {
                        return false;
                    }

                    @Override
                    public boolean isFromSetup() {
                        return true;
                    }

                    @Override
                    public boolean showBack() {
                        return false;
                    }
                };
                NameEditPresenter presenter = (NameEditPresenter) ServiceLocator.get(NameEditPresenter.class);
                presenter.setData(ViewIds.setupNameFlag, Boolean.TRUE);
                presenter.setItem(item);
                return 2;
            }
        });
        SelectModelState model = getSelectedModel();
        ExitWizard.finishImage = getDrawableForConfig(model != null && model.isWhiteLed()
                ? SelectModelState.LedPattern.SIDE_FRONT_LED_WHITE_ICON_SUCCESS
                : SelectModelState.LedPattern.SIDE_FRONT_LED_BLUE_ICON_SUCCESS);
        popStep();
        finish();
    }

    @Override
    public void onFlowFinished(boolean byUser) {
        releaseConnection();
        finish();
    }

    @Override
    public void onDestroy() {
        releaseConnection();
        stepCallback = null;
        settingModel = null;
        super.onDestroy();
    }

    private void releaseConnection() {
        UiThread.cancel(searchTimeout);
        UiThread.cancel(joinTimeout);
        DetectorRegistry.unregister(deviceDetector);
        if (connection != null) {
            connection.setListener(null);
            connection.release();
            connection = null;
        }
    }

    /** The advertised model name, else the model picked in the selector, else the default name. */
    @Override
    public String getDeviceName() {
        if (!StringUtils.isEmpty(foundName)) {
            return foundName;
        }
        SelectModelState model = getSelectedModel();
        String name = model != null ? model.getSlot(SelectModelState.SelectionKey.MODEL_SELECTED) : "";
        if (StringUtils.isEmpty(name)) {
            return StringResources.getString(StringIds.defaultDeviceName);
        }
        return name;
    }

    /** The BLE pages' kind (SearchingModel and SettingModel report it too). */
    @Override
    public int getFlags() {
        return 524288;
    }

    /***********************************************************************************************
     * Steps
     **********************************************************************************************/

    private class SearchStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new SearchingView.SearchingModel(getFlags()) {
                @Override
                public AnimationInfo getAnimation() {
                    return createRawImage(SelectModelState.LedPattern.SIDE_FRONT_LED_GREEN_SPINNER, true);
                }

                @Override
                public Drawable getIcon() {
                    return getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_NONE_ICON_FAIL);
                }

                @Override
                public Drawable getFallbackIcon() {
                    return getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_GREEN_SPINNER);
                }
            });
            startScan();
        }

        @Override
        public String getName() {
            return "BLE.StepSearch";
        }
    }

    /** The passphrase of the phone's network: it must not be empty. */
    private class PasswordStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new WifiPasswordPage() {
                @Override
                public String getSsid() {
                    return ssid;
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
                public int getFlags() {
                    return SearchController.this.getFlags();
                }

                @Override
                public void setPassphrase(String passphrase) {
                    sendCredentials(passphrase);
                }

                @Override
                public boolean validatePassphrase(String passphrase) {
                    return !StringUtils.isEmpty(passphrase);
                }

                @Override
                public void onCancel() {
                    onFlowFinished(true);
                }

                @Override
                public void onConfirm() {
                    // back from the password page: give up this speaker and search again
                    pushStep(new SearchStep());
                }
            });
        }

        @Override
        public String getName() {
            return "BLE.StepPassword";
        }
    }

    private class SettingStep extends WizardStep {
        @Override
        public void show() {
            settingModel = new SettingModel();
            ViewHandlerProvider.pushView(settingModel);
        }

        @Override
        public String getName() {
            return "BLE.StepSetting";
        }
    }

    /** Bluetooth is off: ask the system to turn it on (onResume goes on), or try the next method. */
    private class BluetoothOffStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new WizardDialog() {
                @Override
                public String getMessage() {
                    return StringResources.getString(StringIds.BLUETOOTH_TITLE);
                }

                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(StringIds.bluetooth)};
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.button_continue),
                            StringResources.getString(StringIds.next_option)};
                }

                @Override
                public Drawable getImage() {
                    return null;
                }

                @Override
                public void onConfirm() {
                    onFlowFinished(true);
                }

                @Override
                public void onOptionClick(int index) {
                    if (index == 0) {
                        ViewHandlerProvider.dispatchIntent(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    } else {
                        onNextStep();
                    }
                }

                @Override
                public void onSecondaryAction() {
                    onFlowFinished(true);
                }
            });
        }

        @Override
        public String getName() {
            return "BLE.StepBluetoothOff";
        }
    }

    /** The Bluetooth permissions were refused: app settings, or the next method. */
    private class PermissionStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new WizardDialog() {
                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(StringIds.permission_prompt_message)};
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.permission_prompt_option),
                            StringResources.getString(StringIds.next_option)};
                }

                @Override
                public Drawable getImage() {
                    return null;
                }

                @Override
                public void onConfirm() {
                    onFlowFinished(true);
                }

                @Override
                public void onOptionClick(int index) {
                    if (index == 0) {
                        exitSetupFlow();
                        onFlowFinished(true);
                    } else {
                        onNextStep();
                    }
                }

                @Override
                public void onSecondaryAction() {
                    onFlowFinished(true);
                }
            });
        }

        @Override
        public String getName() {
            return "BLE.StepPermission";
        }
    }

    /** The speaker could not be set up over BLE: search again, or the next method. */
    private class FailureStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new WizardDialog() {
                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(StringIds.wifi_connection_failed)};
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.retry_option),
                            StringResources.getString(StringIds.next_option)};
                }

                @Override
                public Drawable getImage() {
                    return getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_NONE_ICON_FAIL);
                }

                @Override
                public void onConfirm() {
                    onFlowFinished(true);
                }

                @Override
                public void onOptionClick(int index) {
                    if (index == 0) {
                        pushStep(new SearchStep());
                    } else {
                        onNextStep();
                    }
                }

                @Override
                public void onSecondaryAction() {
                    onFlowFinished(true);
                }
            });
        }

        @Override
        public String getName() {
            return "BLE.StepFailure";
        }
    }
}
