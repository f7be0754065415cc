/*
 * Carries room-EQ observer events from callers to observers through CallbackMessageService. Each
 * public event method packs an Object array holding this class, the dispatcher name, the event
 * ordinal, the observer and the payload, and posts it. dispatchCallbacks later reads slot 2 and
 * routes to the matching on-method, which unpacks slots 3 onward and calls the observer. When
 * getInstance returns null the event is dropped without notice. Integer payloads for errors and
 * setup states become RoomEqConfigCapability enum constants by position.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.RoomEqConfigCapability;
import com.velrelor.aios.aci.RoomEqConfigObserver;

/**
 * Handler class used by the RoomEqConfigObserver based event interfaces. The flow is as follows:
 * 1. An interface calls one of the methods here and passes an observer and the parameters.
 * 2. The parameters are packaged in an object array and posted to the CallbackMessageService.
 * 3. The service calls the dispatcher, which hands the event to the observer.
 */

public class CRoomEqConfigObserverHandler {

    /**
     * This string travels in slot 1 of every posted array, alongside this class in slot 0. It
     * names dispatchCallbacks, so the two must stay in step.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * Only the ordinals of these constants are posted and compared, and both ends use this same
     * enum. Their order therefore does not need to match any native numbering.
     */
    private enum RoomEqConfigEvent
    {
        CALIBRATION_REQUIRED,
        CALIBRATION_ENABLED,
        CALIBRATION_STATE_CHANGED,
        CALIBRATION_ERROR,
        CLOUD_PROCESSING_STATE_CHANGED
    }


    public static void calibrationEnabled(RoomEqConfigObserver observer, boolean setting)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            // The boolean setting is autoboxed to Boolean in slot 4, and onCalibrationEnabled
            // casts it back.
            callbackMessageService.post(new Object[]{CRoomEqConfigObserverHandler.class, callbackDispatcher,
                    RoomEqConfigEvent.CALIBRATION_ENABLED.ordinal(), observer, setting});
        }
    }

    public static void calibrationError(RoomEqConfigObserver observer, int code)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            callbackMessageService.post(new Object[]{CRoomEqConfigObserverHandler.class, callbackDispatcher,
                    RoomEqConfigEvent.CALIBRATION_ERROR.ordinal(), observer, code});
        }
    }

    public static void calibrationRequired(RoomEqConfigObserver observer, boolean required)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            callbackMessageService.post(new Object[]{CRoomEqConfigObserverHandler.class, callbackDispatcher,
                    RoomEqConfigEvent.CALIBRATION_REQUIRED.ordinal(), observer, required});
        }
    }

    public static void cloudProcessingStateChanged(RoomEqConfigObserver observer, String newStatus)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            callbackMessageService.post(new Object[]{CRoomEqConfigObserverHandler.class, callbackDispatcher,
                    RoomEqConfigEvent.CLOUD_PROCESSING_STATE_CHANGED.ordinal(), observer, newStatus});
        }
    }

    public static void setupStateChanged(RoomEqConfigObserver observer, int status, String statusMsg)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            // This is the only event here with two payload slots: the status int in slot 4 and the
            // message in slot 5.
            callbackMessageService.post(new Object[]{CRoomEqConfigObserverHandler.class, callbackDispatcher,
                    RoomEqConfigEvent.CALIBRATION_STATE_CHANGED.ordinal(), observer, status, statusMsg});
        }
    }

    public static void dispatchCallbacks(Object[] dataObject)
    {
        // There will always be an event ordinal.
        int ev = ((Integer)dataObject[2]).intValue();

        // An ordinal that matches no constant falls through every branch, and the event is
        // discarded.
        if (ev == RoomEqConfigEvent.CALIBRATION_REQUIRED.ordinal())
            onCalibrationRequired(dataObject);
        else if (ev ==  RoomEqConfigEvent.CALIBRATION_ENABLED.ordinal())
            onCalibrationEnabled(dataObject);
        else if (ev ==  RoomEqConfigEvent.CALIBRATION_STATE_CHANGED.ordinal())
            onCalibrationStateChanged(dataObject);
        else if (ev ==  RoomEqConfigEvent.CALIBRATION_ERROR.ordinal())
            onCalibrationError(dataObject);
        else if (ev ==  RoomEqConfigEvent.CLOUD_PROCESSING_STATE_CHANGED.ordinal())
            onCloudProcessingStateChanged(dataObject);
    }


    public static void onCalibrationEnabled(Object[] dataObject)
    {
        RoomEqConfigObserver roomEqConfigObserver = (RoomEqConfigObserver)dataObject[3];
        Boolean setting = (Boolean)(Boolean) dataObject[4];
        roomEqConfigObserver.calibrationEnabled(setting);
    }

    public static void onCalibrationError(Object[] dataObject)
    {
        RoomEqConfigObserver roomEqConfigObserver = (RoomEqConfigObserver)dataObject[3];
        Integer errCode = (Integer)(Integer) dataObject[4];
        // The error code indexes CalibrationError by position, so code 1 becomes the second
        // constant. A code beyond the enum's size throws ArrayIndexOutOfBoundsException before the
        // observer is called.
        roomEqConfigObserver.calibrationError(RoomEqConfigCapability.CalibrationError.values()[errCode]);
    }

    public static void onCalibrationRequired(Object[] dataObject)
    {
        RoomEqConfigObserver roomEqConfigObserver = (RoomEqConfigObserver)dataObject[3];
        Boolean required = (Boolean)(Boolean) dataObject[4];
        roomEqConfigObserver.calibrationRequired(required);
    }

    public static void onCalibrationStateChanged(Object[] dataObject)
    {
        RoomEqConfigObserver roomEqConfigObserver = (RoomEqConfigObserver)dataObject[3];
        Integer status = (Integer) dataObject[4];
        String message = (String) dataObject[5];
        // The status indexes CalibrationState the same way, so native status numbers must follow
        // that enum's declaration order. For example, status 0 delivers the first constant
        // together with the message.
        roomEqConfigObserver.setupStateChanged(RoomEqConfigCapability.CalibrationState.values()[status], message);
    }

    public static void onCloudProcessingStateChanged(Object[] dataObject)
    {
        RoomEqConfigObserver roomEqConfigObserver = (RoomEqConfigObserver)dataObject[3];
        String status = (String)dataObject[4];
        roomEqConfigObserver.cloudProcessingStateChanged(status);
    }
}
