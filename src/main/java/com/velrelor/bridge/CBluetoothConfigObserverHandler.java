/*
 * Delivers Bluetooth connection-status notifications through CallbackMessageService. connectStatus
 * queues an array holding this class, the dispatcher name, the event ordinal, the observer and the
 * raw status. dispatchCallbacks later passes that array to onConnectStatus.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.BluetoothConfigCapability;
import com.velrelor.aios.aci.BluetoothConfigObserver;

public class CBluetoothConfigObserverHandler {
    private enum BluetoothConfigObserverEvent {
        CONNECT_STATUS
    }

    private static final String callbackDispatcher = "dispatchCallbacks";

    public static void connectStatus(BluetoothConfigObserver observer, int status) {

        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null)
            callbackMessageService.queueCallback(new Object[]{CBluetoothConfigObserverHandler.class, callbackDispatcher,
                    BluetoothConfigObserverEvent.CONNECT_STATUS.ordinal(), observer, status});

    }

    public static void dispatchCallbacks(Object[] parameters) {

        Integer eventOrdinal = (Integer) parameters[2];

        // Only CONNECT_STATUS, ordinal 0, has a branch; any other ordinal is ignored.
        if (eventOrdinal == BluetoothConfigObserverEvent.CONNECT_STATUS.ordinal()) {
            onConnectStatus(parameters);
        }


    }

    public static void onConnectStatus(Object[] parameters) {
        BluetoothConfigObserver observer = (BluetoothConfigObserver) parameters[3];
        int status = (Integer) parameters[4];
        // The raw int at index 4 must be a valid ConnectStatus ordinal; for example, 2 delivers
        // values()[2].
        observer.connectStatus(BluetoothConfigCapability.ConnectStatus.values()[status]);
    }
}
