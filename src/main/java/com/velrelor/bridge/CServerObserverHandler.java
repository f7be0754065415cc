/*
 * Moves media-server discovery and change events onto CallbackMessageService and back out to a
 * ServerObserver. Each event method posts an Object array holding this class, the dispatcher name,
 * the event ordinal, the observer and the event's arguments in order. dispatchCallbacks picks the
 * on-method by slot 2, and that method casts slots 3 onward back to their types. Server handles
 * arrive as longs and are wrapped in a new CMediaServer at delivery time, with zero becoming null.
 * Nothing is posted when the service instance is null.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.MediaServer;
import com.velrelor.aios.aci.ServerObserver;

/**
 * Handler class used by the ServerObserver based event interfaces. The flow is as follows:
 * 1. An interface calls one of the methods here and passes an observer and the parameters.
 * 2. The parameters are packaged in an object array and posted to the CallbackMessageService.
 * 3. The service calls the dispatcher, which hands the event to the observer.
 */

public class CServerObserverHandler {

    /**
     * Sent in slot 1 of each posted array next to this class in slot 0. It names
     * dispatchCallbacks, so the two must stay in step.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * Only ordinals are posted and compared, so reordering these constants changes no behaviour as
     * long as every sender and branch still names its constant.
     */
    private enum ServerEvent
    {
        ADD_SERVER,
        REMOVE_SERVER,
        CONTENTS_CHANGED,
        DISCOVERYFAILURE,
        DISCOVERYSUCCESS,
        DISCOVERYSTATUS,
        DISCOVERYSESSION
    }


   public static void addServer(ServerObserver observer, long internalObject) {
       CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

       if (callbackMessageService != null) {
           // The long handle autoboxes to Long, which is why the on-methods cast slot 4 to Long
           // rather than Integer.
           callbackMessageService.post(new Object[]{CServerObserverHandler.class, callbackDispatcher,
                   ServerEvent.ADD_SERVER.ordinal(), observer, internalObject});
       }
    }

    public static void contentsChanged(ServerObserver observer, long internalObject) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            callbackMessageService.post(new Object[]{CServerObserverHandler.class, callbackDispatcher,
                    ServerEvent.CONTENTS_CHANGED.ordinal(), observer, internalObject});
        }
    }

    public static void discoveryFailure(ServerObserver observer, int domain, int code,
                                        String failedName, String failedHost, String errStr) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            // The payload occupies slots 4 to 8 in the order domain, code, failedName, failedHost,
            // errStr, matching the reads in onDiscoveryFailure.
            callbackMessageService.post(new Object[]{CServerObserverHandler.class, callbackDispatcher,
                    ServerEvent.DISCOVERYFAILURE.ordinal(), observer, domain, code,
                    failedName, failedHost, errStr});
        }
    }

    public static void discoverySession(ServerObserver observer, int sessionState, int totalPlayers, int totalMediaServers) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            // Slots 4, 5 and 6 carry the session state, the player count and the media-server
            // count, in that order.
            callbackMessageService.post(new Object[]{CServerObserverHandler.class, callbackDispatcher,
                    ServerEvent.DISCOVERYSESSION.ordinal(), observer, sessionState, totalPlayers, totalMediaServers});
        }
    }

    public static void discoveryStatus(ServerObserver observer, String internalName) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            callbackMessageService.post(new Object[]{CServerObserverHandler.class, callbackDispatcher,
                    ServerEvent.DISCOVERYSTATUS.ordinal(), observer, internalName});
        }
    }

    public static void discoverySuccess(ServerObserver observer, int count, String uuid,
                                        String label, String address) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            // count goes in slot 4, followed by uuid, label and address in slots 5 to 7.
            callbackMessageService.post(new Object[]{CServerObserverHandler.class, callbackDispatcher,
                    ServerEvent.DISCOVERYSUCCESS.ordinal(), observer, count, uuid, label, address});
        }
    }

    public static void removeServer(ServerObserver observer, long internalObject) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            callbackMessageService.post(new Object[]{CServerObserverHandler.class, callbackDispatcher,
                    ServerEvent.REMOVE_SERVER.ordinal(), observer, internalObject});
        }
    }
    /**
     * The cast on slot 2 unboxes the Integer ordinal, and any other type there throws
     * ClassCastException.
     */
    public static void dispatchCallbacks(Object[] dataObject) {
        // There will always be an event ordinal.
        int ev = (Integer)dataObject[2];

        // An ordinal that matches none of the seven constants falls through, and the event is
        // dropped.
        if(ev == ServerEvent.ADD_SERVER.ordinal())
            onAddServer(dataObject);
        else if (ev ==  ServerEvent.REMOVE_SERVER.ordinal())
            onRemoveServer(dataObject);
        else if (ev ==  ServerEvent.CONTENTS_CHANGED.ordinal())
            onContentsChanged(dataObject);
        else if (ev ==  ServerEvent.DISCOVERYFAILURE.ordinal())
            onDiscoveryFailure(dataObject);
        else if (ev ==  ServerEvent.DISCOVERYSUCCESS.ordinal())
            onDiscoverySuccess(dataObject);
        else if (ev ==  ServerEvent.DISCOVERYSTATUS.ordinal())
            onDiscoveryStatus(dataObject);
        else if (ev ==  ServerEvent.DISCOVERYSESSION.ordinal())
            onDiscoverySession(dataObject);
    }

    /**
     * Builds a fresh CMediaServer around the handle with true as its second argument. Because each
     * event makes its own wrapper, an add and a later remove of one server hand the observer two
     * different Java objects.
     */
    private static MediaServer getServer(long internalObject) {

        if (internalObject != 0) {
            return new CMediaServer(internalObject, true);
        }
        else {
            // A zero handle reaches the observer as null rather than as a wrapper around nothing.
            return null;
        }
    }

    public static void onAddServer(Object[] dataObject) {
        ServerObserver serverObserver = (ServerObserver)dataObject[3];

        MediaServer mediaServer = getServer((Long)dataObject[4]);
        serverObserver.addServer(mediaServer);
    }

    public static void onContentsChanged(Object[] dataObject)
    {
        ServerObserver serverObserver = (ServerObserver)dataObject[3];
        MediaServer mediaServer = getServer(((Long)dataObject[4]).longValue());
        serverObserver.contentsChanged(mediaServer);
    }

    public static void onDiscoveryFailure(Object[] dataObject)
    {
        ServerObserver serverObserver = (ServerObserver)dataObject[3];
        // Slots are read back in posting order; for example, discoveryFailure(obs, 2, 7, ...)
        // arrives here as domain 2 and code 7.
        int domain  = (Integer) dataObject[4];
        int code = (Integer) dataObject[5];
        String failedName = (String) dataObject[6];
        String failedHost = (String) dataObject[7];
        String errStr = (String) dataObject[8];
        serverObserver.discoveryFailure(domain, code, failedName, failedHost, errStr);
    }

    public static void onDiscoverySession(Object[] dataObject)
    {
        ServerObserver serverObserver = (ServerObserver)dataObject[3];
        // Same positional contract as discoverySession: the state, then the player count, then the
        // server count.
        int state = (Integer) dataObject[4];
        int playerCount = (Integer) dataObject[5];
        int serverCount = (Integer) dataObject[6];
        serverObserver.discoverySession(state, playerCount, serverCount);
    }

    public static void onDiscoveryStatus(Object[] dataObject)
    {
        ServerObserver serverObserver = (ServerObserver)dataObject[3];
        String status = (String)dataObject[4];
        serverObserver.discoveryStatus(status);
    }

    public static void onDiscoverySuccess(Object[] dataObject)
    {
        ServerObserver serverObserver = (ServerObserver)dataObject[3];
        // The count posted in slot 4 is delivered here as uuidCount, ahead of the three strings.
        int uuidCount = (Integer) dataObject[4];
        String uuid = (String) dataObject[5];
        String label = (String) dataObject[6];
        String address = (String) dataObject[7];
        serverObserver.discoverySuccess(uuidCount, uuid, label, address);
    }

    public static void onRemoveServer(Object[] dataObject)
    {
        ServerObserver serverObserver = (ServerObserver)dataObject[3];
        MediaServer mediaServer = getServer((Long)dataObject[4]);
        serverObserver.removeServer(mediaServer);
    }

}
