package unnamed;

import android.os.Bundle;

import java.util.Locale;

/**
 * Analytics payload for one Ethernet add-device attempt: result, start and end (seconds), how long the
 * device took to appear, the selected and the discovered model, the device's name, the status light the
 * user reported, and the discovery session.
 */
public class SetupAnalytics extends EventBase.Payload
{
    private final SetupStatus.Result result;
    private int startTime;
    private int endTime;
    private double duration = -1;
    private String model;
    private String discoveredModel;
    private String deviceName;
    private SetupStatus.LedState ledState;
    private long sessionId;
    private int sessionNum;

    public SetupAnalytics(SetupStatus.Result result)
    {
        this.result = result;
    }

    public ContentCategory getEventType()
    {
        return ContentCategory.ETH_ADD_DEVICE;
    }

    public SetupAnalytics setTimes(int startTime, int endTime)
    {
        this.startTime = startTime;
        this.endTime = endTime;
        return this;
    }

    /**
     * @param duration Seconds from the start of the wait until the device was added.
     */
    public SetupAnalytics setDuration(double duration)
    {
        this.duration = duration;
        return this;
    }

    public SetupAnalytics setModel(String model)
    {
        this.model = model;
        return this;
    }

    public SetupAnalytics setDiscoveredModel(String discoveredModel)
    {
        this.discoveredModel = discoveredModel;
        return this;
    }

    public SetupAnalytics setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
        return this;
    }

    public SetupAnalytics setLedState(SetupStatus.LedState ledState)
    {
        this.ledState = ledState;
        return this;
    }

    public SetupAnalytics setSessionId(long sessionId)
    {
        this.sessionId = sessionId;
        return this;
    }

    public SetupAnalytics setSessionNum(int sessionNum)
    {
        this.sessionNum = sessionNum;
        return this;
    }

    @Override
    public Bundle toBundle()
    {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.SETUP_RESULT.getKey(), result.name().toLowerCase(Locale.US));
        bundle.putInt(EventKey.SETUP_START_TIME.getKey(), startTime);
        bundle.putInt(EventKey.SETUP_END_TIME.getKey(), endTime);
        // Sent only when the wait and the add were both seen.
        if (duration >= 0)
        {
            bundle.putDouble(EventKey.SETUP_DISCOVERY_TIME.getKey(), duration);
        }
        bundle.putString(EventKey.SETUP_MODEL_SELECTED.getKey(), model);
        bundle.putString(EventKey.SETUP_MODEL.getKey(), discoveredModel);
        if (deviceName != null)
        {
            bundle.putString(EventKey.NAME.getKey(), deviceName);
        }
        if (ledState != null)
        {
            bundle.putString(EventKey.SETUP_FAILED_REASON.getKey(), ledState.name().toLowerCase(Locale.US));
        }
        bundle.putString(EventKey.SETUP_SESSION_ID.getKey(), String.valueOf(sessionId));
        bundle.putString(EventKey.DISCOVERY_SESSION_NUMBER.getKey(), String.valueOf(sessionNum));
        return bundle;
    }
}
