package unnamed;

import android.os.Bundle;

/**
 * Analytics payload at the end of a discovery session: how many devices were found fully, partly or not at
 * all, and for media players, config devices (zones) and AIOS devices (groups) how many answered over UPnP
 * and how many only through the cloud.
 */
public class DiscoverySessionReport extends EventBase.Payload
{
    private final int numSuccess;
    private final int numFailure;
    private final int numPartial;
    private final boolean upnpDiscovery;
    private int upnpPlayers;
    private int cloudPlayers;
    private int upnpZones;
    private int cloudZones;
    private int upnpGroups;
    private int cloudGroups;
    private long sessionId;
    private int sessionNum;

    public DiscoverySessionReport(int numSuccess, int numFailure, int numPartial, boolean upnpDiscovery)
    {
        this.numSuccess = numSuccess;
        this.numFailure = numFailure;
        this.numPartial = numPartial;
        this.upnpDiscovery = upnpDiscovery;
    }

    /**
     * Counts of devices with UPnP control first, then of those with cloud control only.
     */
    public DiscoverySessionReport setPlayerCounts(int upnp, int cloud)
    {
        upnpPlayers = upnp;
        cloudPlayers = cloud;
        return this;
    }

    public DiscoverySessionReport setZoneCounts(int upnp, int cloud)
    {
        upnpZones = upnp;
        cloudZones = cloud;
        return this;
    }

    public DiscoverySessionReport setGroupCounts(int upnp, int cloud)
    {
        upnpGroups = upnp;
        cloudGroups = cloud;
        return this;
    }

    public DiscoverySessionReport setDiscoverySessionId(long sessionId)
    {
        this.sessionId = sessionId;
        return this;
    }

    public DiscoverySessionReport setDiscoverySessionNumber(int sessionNum)
    {
        this.sessionNum = sessionNum;
        return this;
    }

    @Override
    public Bundle toBundle()
    {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.DISCOVERY_SESSION_SUCCESSFUL.getKey(), String.valueOf(numSuccess));
        bundle.putString(EventKey.DISCOVERY_SESSION_PARTIAL.getKey(), String.valueOf(numPartial));
        bundle.putString(EventKey.DISCOVERY_SESSION_FAILED.getKey(), String.valueOf(numFailure));
        bundle.putString(EventKey.DISCOVERY_UPNP.getKey(), upnpDiscovery ? "yes" : "no");
        bundle.putString(EventKey.DISCOVERY_SESSION_UPNP_MP.getKey(), String.valueOf(upnpPlayers));
        bundle.putString(EventKey.DISCOVERY_SESSION_COD_MP.getKey(), String.valueOf(cloudPlayers));
        bundle.putString(EventKey.DISCOVERY_SESSION_UPNP_CD.getKey(), String.valueOf(upnpZones));
        bundle.putString(EventKey.DISCOVERY_SESSION_COD_CD.getKey(), String.valueOf(cloudZones));
        bundle.putString(EventKey.DISCOVERY_SESSION_UPNP_AD.getKey(), String.valueOf(upnpGroups));
        bundle.putString(EventKey.DISCOVERY_SESSION_COD_AD.getKey(), String.valueOf(cloudGroups));
        bundle.putString(EventKey.DISCOVERY_SESSION_ID.getKey(), String.valueOf(sessionId));
        bundle.putString(EventKey.DISCOVERY_SESSION_NUMBER.getKey(), String.valueOf(sessionNum));
        return bundle;
    }
}
