package unnamed;

import com.velrelor.aios.aci.LowLatencyConfigCapability;
import com.velrelor.aios.aci.Status;

import java.util.Locale;

/**
 * Wraps a device's low-latency capability: whether low latency is on and the audio delay in ms.
 * After release, or without a capability, getters give false or 0 and setters the null error code.
 */
public class LowLatencyConfig {
    private LowLatencyConfigCapability capability;
    private final int deviceId;
    private final String deviceName;

    public LowLatencyConfig(LowLatencyConfigCapability capability, int deviceId, String deviceName) {
        this.capability = capability;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    public boolean isSupported() {
        return capability != null;
    }

    public boolean isEnabled() {
        return capability != null && capability.isLowLatencyEnabled();
    }

    public boolean isActive() {
        return isEnabled();
    }

    public int setEnabled(boolean enable) {
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        return capability.enableLowLatency(enable);
    }

    public int getLatency() {
        return capability != null ? capability.getLatencyDelay() : 0;
    }

    public int getDelay() {
        return getLatency();
    }

    public int setDelay(int millis) {
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        return capability.setLatencyDelay(millis);
    }

    public void release() {
        capability = null;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "LowLatencyConfig[%s;id:%d]", deviceName, deviceId);
    }
}
