package unnamed;

import android.os.Bundle;

/**
 * Analytics payload for a device that a discovery stage failed to bring in: which provider saw it, the stage,
 * the device's name, MAC address and network info, and the discovery session it happened in.
 */
public class DiscoveryFailureReport extends EventBase.Payload
{
    private final DiscoverySource source;
    private final int stage;
    private final String deviceName;
    private final String macAddress;
    private final String networkInfo;
    private long sessionId;
    private int sessionNum;

    public DiscoveryFailureReport(DiscoverySource source, int stage, String deviceName, String macAddress, String networkInfo)
    {
        this.source = source;
        this.stage = stage;
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.networkInfo = networkInfo;
    }

    public DiscoveryFailureReport setSessionId(long sessionId)
    {
        this.sessionId = sessionId;
        return this;
    }

    public DiscoveryFailureReport setSessionNum(int sessionNum)
    {
        this.sessionNum = sessionNum;
        return this;
    }

    @Override
    public Bundle toBundle()
    {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.CATEGORY.getKey(), String.valueOf(source));
        bundle.putString(EventKey.STAGE.getKey(), String.valueOf(stage));
        bundle.putString(EventKey.NAME.getKey(), deviceName);
        bundle.putString(EventKey.MAC.getKey(), macAddress);
        bundle.putString(EventKey.NETWORK_CONNECTION.getKey(), networkInfo);
        bundle.putString(EventKey.DISCOVERY_SESSION_ID.getKey(), String.valueOf(sessionId));
        bundle.putString(EventKey.DISCOVERY_SESSION_NUMBER.getKey(), String.valueOf(sessionNum));
        return bundle;
    }
}
