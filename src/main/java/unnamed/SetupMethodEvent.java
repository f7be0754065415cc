package unnamed;

import android.os.Bundle;

import java.util.Locale;

/**
 * Analytics payload for one analog (audio cable) add-device attempt: result, start and end
 * (seconds), how long the device took to join, why it failed, the connection mode, the selected
 * and the discovered model, the firmware and the discovery session. Built like SetupAnalytics,
 * the Ethernet wizard's payload.
 */
public class SetupMethodEvent extends EventBase.Payload
{
    private final SetupStatus.Result result;
    private int startTime;
    private int endTime;
    private double joinDuration = -1;
    private SetupStatus.Reason reason;
    private int connectMode;
    private String selectedModel;
    private String discoveredModel;
    private String firmwareVersion;
    private long sessionId;
    private int sessionNum;

    public SetupMethodEvent(SetupStatus.Result result)
    {
        this.result = result;
    }

    public ContentCategory getEventName()
    {
        return ContentCategory.ANA_ADD_DEVICE;
    }

    public void setTimes(int startTime, int endTime)
    {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * @param seconds From the start of the join until the device was added.
     */
    public void setJoinDuration(double seconds)
    {
        this.joinDuration = seconds;
    }

    public void setReason(SetupStatus.Reason reason)
    {
        this.reason = reason;
    }

    public void setConnectMode(int connectMode)
    {
        this.connectMode = connectMode;
    }

    public void setSelectedModel(String selectedModel)
    {
        this.selectedModel = selectedModel;
    }

    public void setDiscoveredModel(String discoveredModel)
    {
        this.discoveredModel = discoveredModel;
    }

    public void setFirmwareVersion(String firmwareVersion)
    {
        this.firmwareVersion = firmwareVersion;
    }

    public void setSessionId(long sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setSessionNum(int sessionNum)
    {
        this.sessionNum = sessionNum;
    }

    @Override
    public Bundle toBundle()
    {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.SETUP_RESULT.getKey(), result.name().toLowerCase(Locale.US));
        bundle.putInt(EventKey.SETUP_START_TIME.getKey(), startTime);
        bundle.putInt(EventKey.SETUP_END_TIME.getKey(), endTime);
        // Sent only when both the join start and the add were seen.
        if (joinDuration >= 0)
        {
            bundle.putDouble(EventKey.SETUP_DISCOVERY_TIME.getKey(), joinDuration);
        }
        if (reason != null)
        {
            bundle.putString(EventKey.SETUP_FAILED_REASON.getKey(), reason.name().toLowerCase(Locale.US));
        }
        bundle.putInt(EventKey.ANA_CONNECTION_WAY.getKey(), connectMode);
        bundle.putString(EventKey.SETUP_MODEL_SELECTED.getKey(), selectedModel);
        bundle.putString(EventKey.SETUP_MODEL.getKey(), discoveredModel);
        if (firmwareVersion != null)
        {
            bundle.putString(EventKey.SETUP_FIRMWARE.getKey(), firmwareVersion);
        }
        bundle.putString(EventKey.SETUP_SESSION_ID.getKey(), String.valueOf(sessionId));
        bundle.putString(EventKey.DISCOVERY_SESSION_NUMBER.getKey(), String.valueOf(sessionNum));
        return bundle;
    }
}
