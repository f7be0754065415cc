// Stand-in for the native speaker library (libaioscontrol): a speaker's general settings capability.
package com.velrelor.testing.shadows;

import android.os.Handler;
import android.os.Looper;

import com.velrelor.aios.aci.GeneralConfigCapabilities;
import com.velrelor.aios.aci.GeneralConfigObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CGeneralConfigCapabilities;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The general settings of a speaker that has them ({@code CAP_GENERAL_CONFIG} in {@code player.N.capabilities}):
 * network standby and all-zone deep standby (disabled or not), the Wi-Fi and Bluetooth radios (on or off). Each
 * setting the device has is in the data file ({@code player.N.general.network_standby_disabled},
 * {@code .deep_standby_disabled}, {@code .wifi_enabled}, {@code .bluetooth_enabled}: true or false); one not given
 * is not supported (its read answers ACTION_UNSUPPORTED). What the app sets is kept and reported to its observer.
 */
@Implements(value = CGeneralConfigCapabilities.class, isInAndroidSdk = false)
public class ShadowCGeneralConfigCapabilities {

    @Implementation
    protected static long initializeObject(long internalObject, boolean allocateOwner) {
        return internalObject;
    }

    private static int read(long internalObject, String name) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        String value = capability.state.get(name);
        if (value == null)
            value = SpeakerNetwork.get().property("player." + capability.player.id + ".general." + name, "").trim();
        if (value.isEmpty()) return Status.Result.ACTION_UNSUPPORTED.getCode();
        return (Boolean.parseBoolean(value) ? GeneralConfigCapabilities.BoolValue.BOOL_VALUE_TRUE
                : GeneralConfigCapabilities.BoolValue.BOOL_VALUE_FALSE).getCode();
    }

    private static int write(long internalObject, String name, final boolean value) {
        final DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (read(internalObject, name) == Status.Result.ACTION_UNSUPPORTED.getCode())
            return Status.Result.ACTION_UNSUPPORTED.getCode();
        capability.state.put(name, String.valueOf(value));
        final String setting = name;
        new Handler(Looper.getMainLooper()).post(() -> {
            GeneralConfigObserver observer = (GeneralConfigObserver) capability.observer;
            if (observer == null) return;
            switch (setting) {
                case "network_standby_disabled": observer.notifyNetworkStandbyDisabled(value); break;
                case "deep_standby_disabled": observer.notifyAllZoneDeepStandbyDisabled(value); break;
                case "wifi_enabled": observer.notifyWiFiEnabled(value); break;
                default: observer.notifyBluetoothEnabled(value); break;
            }
        });
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setObserver(long internalObject, GeneralConfigObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = observer;
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int getNetworkStandbyDisable(long internalObject) {
        return read(internalObject, "network_standby_disabled");
    }

    @Implementation
    protected int setNetworkStandbyDisable(long internalObject, boolean disable) {
        return write(internalObject, "network_standby_disabled", disable);
    }

    @Implementation
    protected int getAllZoneDeepStandbyDisable(long internalObject) {
        return read(internalObject, "deep_standby_disabled");
    }

    @Implementation
    protected int setAllZoneDeepStandbyDisable(long internalObject, boolean disable) {
        return write(internalObject, "deep_standby_disabled", disable);
    }

    @Implementation
    protected int getWiFiEnable(long internalObject) {
        return read(internalObject, "wifi_enabled");
    }

    @Implementation
    protected int setWiFiEnable(long internalObject, boolean enable) {
        return write(internalObject, "wifi_enabled", enable);
    }

    @Implementation
    protected int getBluetoothEnable(long internalObject) {
        return read(internalObject, "bluetooth_enabled");
    }

    @Implementation
    protected int setBluetoothEnable(long internalObject, boolean enable) {
        return write(internalObject, "bluetooth_enabled", enable);
    }
}
