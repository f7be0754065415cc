// Stand-in for the native speaker library (libaioscontrol): a speaker's low-latency (sound grouping) capability.
package com.velrelor.testing.shadows;

import android.os.Handler;
import android.os.Looper;

import com.velrelor.aios.aci.LowLatencyConfigObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CLowLatencyConfigCapability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The low-latency setting of a speaker that has it ({@code CAP_LOW_LATENCY} in {@code player.N.capabilities}): on
 * or off ({@code player.N.latency.enabled}, false when not given) and its audio delay in ms
 * ({@code player.N.latency.delay}, 40 when not given). What the app sets is kept and told to its observer.
 */
@Implements(value = CLowLatencyConfigCapability.class, isInAndroidSdk = false)
public class ShadowCLowLatencyConfigCapability {

    @Implementation
    protected static long initializeObject(long param, boolean bOwner) {
        return param;
    }

    @Implementation
    protected void deleteObject(long pRawObject) {
    }

    private static String read(long handle, String name, String defaultValue) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(handle);
        if (capability == null) return defaultValue;
        String value = capability.state.get(name);
        return value != null ? value
                : SpeakerNetwork.get().property("player." + capability.player.id + ".latency." + name, defaultValue).trim();
    }

    @Implementation
    protected boolean isLowLatencyEnabled(long pRawObject) {
        return Boolean.parseBoolean(read(pRawObject, "enabled", "false"));
    }

    @Implementation
    protected int getLatencyDelay(long pRawObject) {
        return Integer.parseInt(read(pRawObject, "delay", "40"));
    }

    @Implementation
    protected int enableLowLatency(long pRawObject, final boolean bEnable) {
        final DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("enabled", String.valueOf(bEnable));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (capability.observer != null) ((LowLatencyConfigObserver) capability.observer).enabledStatusChanged(bEnable);
        });
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setLatencyDelay(long pRawObject, final int millisec) {
        final DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("delay", String.valueOf(millisec));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (capability.observer != null) ((LowLatencyConfigObserver) capability.observer).latencyDelayChanged(millisec);
        });
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setLowLatencyConfigObserver(long pRawObject, LowLatencyConfigObserver obj) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = obj;
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int getCapabilityType(long pRawObject) {
        return com.velrelor.aios.aci.ConfigDevice.Capabilities.CAP_LOW_LATENCY.ordinal();
    }
}
