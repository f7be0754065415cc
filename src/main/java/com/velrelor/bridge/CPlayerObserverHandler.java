package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayerObserver;

/**
 * Posts player and discovery events through CallbackMessageService and replays them on its thread
 * through dispatchCallbacks.
 */
public class CPlayerObserverHandler {
    /**
     * Must match the name of the static dispatch method below, since the service calls it by this
     * name.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * Only ordinals cross the message queue, so posting and dispatching must agree on the order of
     * these values.
     */
    private enum PlayerEvent {
        ADDPLAYER,
        REMOVEPLAYER,
        DISCOVERYFAILURE,
        DISCOVERYSUCCESS,
        DISCOVERYSTATUS,
        DISCOVERYSESSION,
        DISCOVERY_METHOD_CHANGED,
        LOG_ANALYTICS_EVENT
    }

    /**
     * The long is a native player handle; getPlayer turns zero into null when the message is
     * delivered.
     */
    public static void addPlayer(PlayerObserver playerObserver, long j) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.ADDPLAYER.ordinal()), playerObserver, Long.valueOf(j)});
        }
    }

    public static void removePlayer(PlayerObserver playerObserver, int i) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.REMOVEPLAYER.ordinal()), playerObserver, Integer.valueOf(i)});
        }
    }

    /**
     * Slots 4 to 8 are read back by position in onDiscoveryFailure, so the argument order here
     * must stay the same.
     */
    public static void discoveryFailure(PlayerObserver playerObserver, int i, int i2, String str, String str2, String str3) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.DISCOVERYFAILURE.ordinal()), playerObserver, Integer.valueOf(i), Integer.valueOf(i2), str, str2, str3});
        }
    }

    public static void discoverySuccess(PlayerObserver playerObserver, int i, String str, String str2, String str3) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.DISCOVERYSUCCESS.ordinal()), playerObserver, Integer.valueOf(i), str, str2, str3});
        }
    }

    public static void discoveryStatus(PlayerObserver playerObserver, String str) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.DISCOVERYSTATUS.ordinal()), playerObserver, str});
        }
    }

    public static void discoverySession(PlayerObserver playerObserver, int i, int i2, int i3) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.DISCOVERYSESSION.ordinal()), playerObserver, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)});
        }
    }

    /**
     * The handle in slot 4 goes through getPlayer, so zero reaches the observer as a null player.
     */
    public static void discoveryMethodUpdated(PlayerObserver playerObserver, long j, boolean z, boolean z2) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.DISCOVERY_METHOD_CHANGED.ordinal()), playerObserver, Long.valueOf(j), Boolean.valueOf(z), Boolean.valueOf(z2)});
        }
    }

    public static void logAnalyticsEvent(PlayerObserver playerObserver, String str, String str2) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            // The message array has eight slots; the last two stay empty.
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.LOG_ANALYTICS_EVENT.ordinal()), playerObserver, str, str2, null, null});
        }
    }

    /**
     * Checks REMOVEPLAYER before ADDPLAYER; each ordinal matches one branch only, so the order has
     * no effect, and unknown ordinals are ignored.
     */
    public static void dispatchCallbacks(Object[] objArr) {
        int intValue = ((Integer) objArr[2]).intValue();
        if (intValue == PlayerEvent.REMOVEPLAYER.ordinal()) {
            onRemovePlayer(objArr);
            return;
        }
        if (intValue == PlayerEvent.ADDPLAYER.ordinal()) {
            onAddPlayer(objArr);
            return;
        }
        if (intValue == PlayerEvent.DISCOVERYFAILURE.ordinal()) {
            onDiscoveryFailure(objArr);
            return;
        }
        if (intValue == PlayerEvent.DISCOVERYSUCCESS.ordinal()) {
            onDiscoverySuccess(objArr);
            return;
        }
        if (intValue == PlayerEvent.DISCOVERYSTATUS.ordinal()) {
            onDiscoveryStatus(objArr);
            return;
        }
        if (intValue == PlayerEvent.DISCOVERYSESSION.ordinal()) {
            onDiscoverySession(objArr);
            return;
        }
        if (intValue == PlayerEvent.DISCOVERY_METHOD_CHANGED.ordinal()) {
            onDiscoveryMethodUpdated(objArr);
        } else if (intValue == PlayerEvent.LOG_ANALYTICS_EVENT.ordinal()) {
            onLogAnalyticsEvent(objArr);
        }
    }

    /**
     * Wraps a nonzero native handle in a new CMediaPlayer on each call, so two deliveries of the
     * same handle give two distinct objects.
     */
    public static MediaPlayer getPlayer(Long l) {
        if (l.longValue() != 0) {
            return new CMediaPlayer(l.longValue(), true);
        }
        return null;
    }

    public static void onAddPlayer(Object[] objArr) {
        ((PlayerObserver) objArr[3]).addPlayer(getPlayer((Long) objArr[4]));
    }

    public static void onRemovePlayer(Object[] objArr) {
        ((PlayerObserver) objArr[3]).removePlayer(((Integer) objArr[4]).intValue());
    }

    public static void onDiscoveryFailure(Object[] objArr) {
        ((PlayerObserver) objArr[3]).discoveryFailure(((Integer) objArr[4]).intValue(), ((Integer) objArr[5]).intValue(), (String) objArr[6], (String) objArr[7], (String) objArr[8]);
    }

    public static void onDiscoverySuccess(Object[] objArr) {
        ((PlayerObserver) objArr[3]).discoverySuccess(((Integer) objArr[4]).intValue(), (String) objArr[5], (String) objArr[6], (String) objArr[7]);
    }

    public static void onDiscoveryStatus(Object[] objArr) {
        ((PlayerObserver) objArr[3]).discoveryStatus((String) objArr[4]);
    }

    public static void onDiscoverySession(Object[] objArr) {
        ((PlayerObserver) objArr[3]).discoverySession(((Integer) objArr[4]).intValue(), ((Integer) objArr[5]).intValue(), ((Integer) objArr[6]).intValue());
    }

    public static void onDiscoveryMethodUpdated(Object[] objArr) {
        ((PlayerObserver) objArr[3]).discoveryMethodUpdated(getPlayer((Long) objArr[4]), ((Boolean) objArr[5]).booleanValue(), ((Boolean) objArr[6]).booleanValue());
    }

    public static void onLogAnalyticsEvent(Object[] objArr) {
        ((PlayerObserver) objArr[3]).logAnalyticsEvent((String) objArr[4], (String) objArr[5]);
    }
}
