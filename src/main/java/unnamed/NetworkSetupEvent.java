package unnamed;

import android.os.Bundle;

import java.util.Locale;

/**
 * Analytics payload for one Wi-Fi network setup of a device (NetworkSetupStep): result, start and
 * end (seconds), how long the device took to join the network, why it failed, whether the
 * settings were saved, the selected and the discovered model, the device id and the discovery
 * session. Built like SetupAnalytics, the Ethernet wizard's payload.
 */
public class NetworkSetupEvent extends EventBase.Payload
{
    /** Where a failed Wi-Fi setup stopped. */
    public enum FailReason
    {
        AP_SCAN_ERR,
        CREDENTIALS,
        TIMEOUT
    }

    private final SetupStatus.Result result;
    private int startTime;
    private int endTime;
    private double joinDuration = -1;
    private FailReason failReason;
    private boolean settingsSaved;
    private String selectedModel;
    private String discoveredModel;
    private String deviceId;
    private long sessionId;
    private int sessionNumber;

    public NetworkSetupEvent(SetupStatus.Result result)
    {
        this.result = result;
    }

    public ContentCategory getEventName()
    {
        return ContentCategory.SWITCH_WIFI_ADD_DEVICE;
    }

    public void setTimes(int startTime, int endTime)
    {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * @param seconds From the start of the join monitoring until the device was back.
     */
    public void setJoinDuration(double seconds)
    {
        this.joinDuration = seconds;
    }

    /** Null for a setup that did not fail. */
    public void setFailReason(FailReason failReason)
    {
        this.failReason = failReason;
    }

    public void setSettingsSaved()
    {
        this.settingsSaved = true;
    }

    public void setSelectedModel(String selectedModel)
    {
        this.selectedModel = selectedModel;
    }

    public void setDiscoveredModel(String discoveredModel)
    {
        this.discoveredModel = discoveredModel;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setSessionId(long sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setSessionNumber(int sessionNumber)
    {
        this.sessionNumber = sessionNumber;
    }

    @Override
    public Bundle toBundle()
    {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.SETUP_RESULT.getKey(), result.name().toLowerCase(Locale.US));
        bundle.putInt(EventKey.SETUP_START_TIME.getKey(), startTime);
        bundle.putInt(EventKey.SETUP_END_TIME.getKey(), endTime);
        if (joinDuration >= 0)
        {
            bundle.putDouble(EventKey.SETUP_DISCOVERY_TIME.getKey(), joinDuration);
        }
        if (failReason != null)
        {
            bundle.putString(EventKey.SETUP_FAILED_REASON.getKey(), failReason.name().toLowerCase(Locale.US));
        }
        bundle.putBoolean(EventKey.SETUP_SETTINGS_SAVED.getKey(), settingsSaved);
        bundle.putString(EventKey.SETUP_MODEL_SELECTED.getKey(), selectedModel);
        bundle.putString(EventKey.SETUP_MODEL.getKey(), discoveredModel);
        if (deviceId != null)
        {
            bundle.putString(EventKey.DEVICE_ID.getKey(), deviceId);
        }
        bundle.putString(EventKey.SETUP_SESSION_ID.getKey(), String.valueOf(sessionId));
        bundle.putString(EventKey.DISCOVERY_SESSION_NUMBER.getKey(), String.valueOf(sessionNumber));
        return bundle;
    }
}
