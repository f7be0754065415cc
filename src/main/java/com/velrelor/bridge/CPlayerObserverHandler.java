/*
 * Relays player lifecycle and discovery notifications from native code to a PlayerObserver through
 * CallbackMessageService. Each notifier posts an array holding this class, the dispatchCallbacks
 * name, a PlayerEvent ordinal in slot 2, the observer in slot 3 and its arguments from slot 4 on.
 * dispatchCallbacks then picks the matching on* method, which unboxes those slots and calls the
 * observer. Player handles travel as Long values and are turned into CMediaPlayer wrappers by
 * getPlayer only at dispatch time, with 0 becoming null.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayerObserver;

public class CPlayerObserverHandler {
    /**
     * Spells the name of dispatchCallbacks and is sent in slot 1 of each posted array.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * The ordinals of these constants are the event tags in slot 2. A constant added here needs a
     * branch in dispatchCallbacks, or its messages do nothing.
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
     * Sends the raw native handle; no CMediaPlayer is built until onAddPlayer runs. Nothing is
     * posted if getInstance returns null.
     */
    public static void addPlayer(PlayerObserver playerObserver, long playerHandle) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.ADDPLAYER.ordinal()), playerObserver, Long.valueOf(playerHandle)});
        }
    }

    /**
     * Unlike addPlayer, removal carries an int device id rather than a player handle, so the
     * observer receives no player object.
     */
    public static void removePlayer(PlayerObserver playerObserver, int deviceId) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.REMOVEPLAYER.ordinal()), playerObserver, Integer.valueOf(deviceId)});
        }
    }

    /**
     * Slots 4 and 5 hold the device id and the stage as Integers, and slots 6 to 8 hold the three
     * strings in the order name, MAC address, network info. onDiscoveryFailure reads them by these
     * positions.
     */
    public static void discoveryFailure(PlayerObserver playerObserver, int deviceId, int stage, String deviceName, String macAddress, String netInfo) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.DISCOVERYFAILURE.ordinal()), playerObserver, Integer.valueOf(deviceId), Integer.valueOf(stage), deviceName, macAddress, netInfo});
        }
    }

    public static void discoverySuccess(PlayerObserver playerObserver, int deviceId, String deviceName, String macAddress, String netInfo) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.DISCOVERYSUCCESS.ordinal()), playerObserver, Integer.valueOf(deviceId), deviceName, macAddress, netInfo});
        }
    }

    public static void discoveryStatus(PlayerObserver playerObserver, String status) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.DISCOVERYSTATUS.ordinal()), playerObserver, status});
        }
    }

    public static void discoverySession(PlayerObserver playerObserver, int numSuccess, int numPartialSuccess, int numFailure) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.DISCOVERYSESSION.ordinal()), playerObserver, Integer.valueOf(numSuccess), Integer.valueOf(numPartialSuccess), Integer.valueOf(numFailure)});
        }
    }

    /**
     * Tagged with DISCOVERY_METHOD_CHANGED. The handle goes into slot 4 and the two flags into
     * slots 5 and 6, in parameter order.
     */
    public static void discoveryMethodUpdated(PlayerObserver playerObserver, long playerHandle, boolean upnpSuccess, boolean playerWasFound) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.DISCOVERY_METHOD_CHANGED.ordinal()), playerObserver, Long.valueOf(playerHandle), Boolean.valueOf(upnpSuccess), Boolean.valueOf(playerWasFound)});
        }
    }

    public static void logAnalyticsEvent(PlayerObserver playerObserver, String event, String content) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            // The message array has eight slots; the last two stay empty.
            service.postMessage(new Object[]{CPlayerObserverHandler.class, callbackDispatcher, Integer.valueOf(PlayerEvent.LOG_ANALYTICS_EVENT.ordinal()), playerObserver, event, content, null, null});
        }
    }

    /**
     * REMOVEPLAYER is tested before ADDPLAYER, but every branch tests a distinct ordinal and
     * returns, so the order only changes how many comparisons run. An ordinal outside the enum
     * matches nothing, and the message is ignored.
     */
    public static void dispatchCallbacks(Object[] message) {
        int event = ((Integer) message[2]).intValue();
        if (event == PlayerEvent.REMOVEPLAYER.ordinal()) {
            onRemovePlayer(message);
            return;
        }
        if (event == PlayerEvent.ADDPLAYER.ordinal()) {
            onAddPlayer(message);
            return;
        }
        if (event == PlayerEvent.DISCOVERYFAILURE.ordinal()) {
            onDiscoveryFailure(message);
            return;
        }
        if (event == PlayerEvent.DISCOVERYSUCCESS.ordinal()) {
            onDiscoverySuccess(message);
            return;
        }
        if (event == PlayerEvent.DISCOVERYSTATUS.ordinal()) {
            onDiscoveryStatus(message);
            return;
        }
        if (event == PlayerEvent.DISCOVERYSESSION.ordinal()) {
            onDiscoverySession(message);
            return;
        }
        if (event == PlayerEvent.DISCOVERY_METHOD_CHANGED.ordinal()) {
            onDiscoveryMethodUpdated(message);
        } else if (event == PlayerEvent.LOG_ANALYTICS_EVENT.ordinal()) {
            onLogAnalyticsEvent(message);
        }
    }

    /**
     * A handle of 0 becomes null, and any other value becomes a new CMediaPlayer built with true.
     * The Long itself must not be null, or unboxing throws NullPointerException. Each call builds
     * a fresh wrapper, so two messages with the same handle give the observer two distinct
     * objects.
     */
    public static MediaPlayer getPlayer(Long handle) {
        if (handle.longValue() != 0) {
            return new CMediaPlayer(handle.longValue(), true);
        }
        return null;
    }

    public static void onAddPlayer(Object[] message) {
        ((PlayerObserver) message[3]).addPlayer(getPlayer((Long) message[4]));
    }

    public static void onRemovePlayer(Object[] message) {
        ((PlayerObserver) message[3]).removePlayer(((Integer) message[4]).intValue());
    }

    public static void onDiscoveryFailure(Object[] message) {
        ((PlayerObserver) message[3]).discoveryFailure(((Integer) message[4]).intValue(), ((Integer) message[5]).intValue(), (String) message[6], (String) message[7], (String) message[8]);
    }

    public static void onDiscoverySuccess(Object[] message) {
        ((PlayerObserver) message[3]).discoverySuccess(((Integer) message[4]).intValue(), (String) message[5], (String) message[6], (String) message[7]);
    }

    public static void onDiscoveryStatus(Object[] message) {
        ((PlayerObserver) message[3]).discoveryStatus((String) message[4]);
    }

    public static void onDiscoverySession(Object[] message) {
        ((PlayerObserver) message[3]).discoverySession(((Integer) message[4]).intValue(), ((Integer) message[5]).intValue(), ((Integer) message[6]).intValue());
    }

    /**
     * Converts the handle in slot 4 through getPlayer, so a 0 handle reaches the observer as null.
     * It then passes the UPnP-success and player-found flags from slots 5 and 6.
     */
    public static void onDiscoveryMethodUpdated(Object[] message) {
        ((PlayerObserver) message[3]).discoveryMethodUpdated(getPlayer((Long) message[4]), ((Boolean) message[5]).booleanValue(), ((Boolean) message[6]).booleanValue());
    }

    /**
     * Reads only slots 4 and 5; the two trailing null slots posted by logAnalyticsEvent are never
     * read.
     */
    public static void onLogAnalyticsEvent(Object[] message) {
        ((PlayerObserver) message[3]).logAnalyticsEvent((String) message[4], (String) message[5]);
    }
}
