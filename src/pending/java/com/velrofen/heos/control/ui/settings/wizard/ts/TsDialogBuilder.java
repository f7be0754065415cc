package com.velrofen.heos.control.ui.settings.wizard.ts;

import com.velrelor.aios.aci.DeviceInfo;
import com.velrelor.aios.aci.MultiIntResult;
import com.velrofen.heos.phone.AppResources;

import java.util.HashMap;

import unnamed.ActionButton;
import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.ContentCategory;
import unnamed.DeviceControl;
import unnamed.DeviceIdentity;
import unnamed.ErrorMessage;
import unnamed.EventKey;
import unnamed.RemoteSettings;
import unnamed.ReportKey;
import unnamed.ReportPayload;
import unnamed.SelectedDevice;
import unnamed.StringResources;
import unnamed.StringUtils;

/**
 * Builds the error dialog for a device, adding a Troubleshoot button when discovery
 * troubleshooting is supported and failed-device data exists.
 */
public class TsDialogBuilder {
    public static final String invokedEventName = EventKey.TS_INVOKED_CODD.getKey();
    private int deviceId;
    private ActionButton.ButtonAction listener;
    /**
     * Empty defaults rather than null, since host and name go straight into the ErrorMessage.
     */
    private String host = "";
    private String name = "";
    private String title;
    private String resolvedName = "";
    private String deviceType = "";

    public ErrorMessage build() {
        ErrorMessage msg = new ErrorMessage(host, name);
        ActionButton.ButtonType positiveButtonType = ActionButton.ButtonType.NEUTRAL;
        DeviceIdentity deviceIdentity = new DeviceIdentity(deviceId);

        if (RemoteSettings.isDiscoveryTroubleshootingSupported()) {
            final MultiIntResult result = DeviceControl.getNumFailedDevices();

            if (result != null) {
                // Value 1 is the failed-device count and value 0 the token used to fetch each
                // entry.
                final int deviceCount = result.getValue(1);

                // Stays true when the device is missing from the failed list, or when deviceId is
                // 0; it is inverted when passed to the action.
                boolean falsePositive = true;
                {
                    if (deviceCount > 0 && deviceId != 0) {
                        int token = result.getValue(0);

                        for (int i = 0; i < deviceCount; i++) {
                            DeviceInfo info = DeviceControl.getFailedDevice(token, i);
                            if (info != null) {
                                SelectedDevice device = new SelectedDevice();
                                device.populate(info);
                                if (device.deviceId == deviceId) {
                                    resolvedName = device.name;
                                    // Only the first entry with the same deviceId counts;
                                    // resolvedName is kept for the dialog callback's name.
                                    falsePositive = !DiscoveryTroubleshooter.isFalsePositiveCode(device.errorCode);
                                    break;
                                }
                            }
                        }
                    }
                }

                msg.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.troubleshoot),
                        new DeviceSelectAction(this, deviceCount, result, !falsePositive, deviceIdentity),
                        ActionButton.ButtonType.POSITIVE));
                AppPreferences.incrementExposure(AppPreferences.ExposureSource.CODD);
                // When the Troubleshoot button is the positive one, the caller's button becomes
                // negative; otherwise it stays neutral.
                positiveButtonType = ActionButton.ButtonType.NEGATIVE;
            }
        }

        // The dialog event is logged only when a device type was set; an empty model is logged as
        // the unknown key.
        if (!StringUtils.isEmpty(deviceType)) {

            HashMap<ReportKey, Object> props = new HashMap<>();
            props.put(EventKey.TYPE, deviceType);
            String model = deviceIdentity.getAddress();
            if (StringUtils.isEmpty(model)) {
                model = EventKey.UNKNOWN.getKey();
            }
            props.put(EventKey.MODEL, model);
            props.put(EventKey.TIMESTAMP, DeviceControl.getSecondsSinceAppStart());
            if (AppPreferences.hasUserCountry()) {
                props.put(EventKey.USER_COUNTRY, AppPreferences.getUserCountryCache());
            }

            Analytics.logPayload(ContentCategory.CLOUD_CONTROL_DIALOG, new ReportPayload.Builder(props));
        }

        // With no title the caller's button reads "OK"; no setter for title is shown, so this is
        // the usual case.
        String txt = StringUtils.isEmpty(title) ? StringResources.getString(AppResources.StringIds.ok) : title;
        msg.addButton(new ActionButton(txt, listener, positiveButtonType));

        return msg;
    }

    public TsDialogBuilder setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public TsDialogBuilder setListener(ActionButton.ButtonAction listener) {
        this.listener = listener;
        return this;
    }

    public TsDialogBuilder setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public TsDialogBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public TsDialogBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    static String getResolvedName(TsDialogBuilder builder) {
        return builder.resolvedName;
    }
}
