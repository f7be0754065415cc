package unnamed;

import android.os.Bundle;

/**
 * Analytics payload for one discovery session: from controller start (or resume) until the
 * network, the user, the background or the troubleshooter ends it.
 */
public class DiscoverySession extends EventBase.Payload
{
    /**
     * Why a session ended. Stored by ordinal in AppPreferences, so the order must not change.
     */
    public enum DiscoveryTrigger
    {
        NONE,
        NETWORK,
        USER,
        AUTO_BG,
        TROUBLESHOOTING,
        RESET
    }

    private long sessionId;
    private int sessionNum;
    private long start;
    private long end;
    private boolean demo;
    private DiscoveryTrigger trigger = DiscoveryTrigger.NONE;

    public DiscoverySession setSessionId(long sessionId)
    {
        this.sessionId = sessionId;
        return this;
    }

    public DiscoverySession setSessionNum(int sessionNum)
    {
        this.sessionNum = sessionNum;
        return this;
    }

    public DiscoverySession setStart(long start)
    {
        this.start = start;
        return this;
    }

    public DiscoverySession setEnd(long end)
    {
        this.end = end;
        return this;
    }

    public DiscoverySession setDemo(boolean demo)
    {
        this.demo = demo;
        return this;
    }

    public DiscoverySession setTrigger(DiscoveryTrigger trigger)
    {
        this.trigger = trigger;
        return this;
    }

    @Override
    public Bundle toBundle()
    {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.DISCOVERY_SESSION_ID.getKey(), String.valueOf(sessionId));
        bundle.putString(EventKey.DISCOVERY_SESSION_NUMBER.getKey(), String.valueOf(sessionNum));
        bundle.putString(EventKey.DISCOVERY_SESSION_START.getKey(), String.valueOf(start));
        bundle.putString(EventKey.DISCOVERY_SESSION_END.getKey(), String.valueOf(end));
        bundle.putString(EventKey.DISCOVERY_SESSION_DURATION.getKey(), String.valueOf(end - start));
        bundle.putString(EventKey.DISCOVERY_SESSION_END_REASON.getKey(), trigger.name().toLowerCase(java.util.Locale.US));
        // Demo mode is sent as "yes" or "no", as the other payloads do.
        bundle.putString(EventKey.DEMO_MODE.getKey(), demo ? "yes" : "no");
        return bundle;
    }
}
