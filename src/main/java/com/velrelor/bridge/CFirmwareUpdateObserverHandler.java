/*
 * Delivers firmware update events to a FirmwareUpdateObserver through CallbackMessageService.
 * updateStatusChanged, updateLevelChanged and updateProgress each post an Object array. The array
 * holds this class, the name of its dispatchCallbacks method, an event type ordinal, the observer
 * and one integer value. dispatchCallbacks reads the type at index 2 and routes to the matching
 * on-method, which turns the integer into the observer's argument and calls it. If no service is
 * running, the event is dropped.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrelor.aios.aci.FirmwareUpdateObserver;

public class CFirmwareUpdateObserverHandler {
    private static final String callbackDispatcher = "dispatchCallbacks";

    public static void dispatchCallbacks(Object[] args){
        // Index 2 holds a FirmwareCallbackType ordinal; values other than the three known ones are
        // ignored.
        int callbackType = ((Integer)args[2]).intValue();
        if(callbackType == FirmwareCallbackType.UPDATE_STATUS_CHANGED.ordinal()){
            onUpdateStatusChanged(args);
        }
        else if (callbackType == FirmwareCallbackType.UPDATE_LEVEL_CHANGED.ordinal()){
            onUpdateLevelChanged(args);
        }
        else if (callbackType == FirmwareCallbackType.UPDATE_PROGRESS.ordinal()){
            onUpdateProgress(args);
        }
    }

    public static void onUpdateLevelChanged(Object[] args) {
        FirmwareUpdateObserver observer = (FirmwareUpdateObserver) args[3];
        int intlevel = ((Integer)args[4]).intValue();
        // The integer is taken as a position in UpdateLevel.values(), e.g. 2 gives the third
        // constant; this is the same positional mapping that
        // CFirmwareUpdateCapability.getUpdateLevel uses, but here 0 is mapped too.
        FirmwareUpdateCapability.UpdateLevel level = FirmwareUpdateCapability.UpdateLevel.values()[intlevel];
        observer.updateLevelChanged(level);
    }

    public static void onUpdateProgress(Object[] args) {
        FirmwareUpdateObserver observer = (FirmwareUpdateObserver) args[3];
        int progress = ((Integer)args[4]).intValue();
        // Progress is passed on unchanged.
        observer.updateProgress(progress);
    }

    public static void onUpdateStatusChanged(Object[] args) {
        FirmwareUpdateObserver observer = (FirmwareUpdateObserver) args[3];
        int intStatus = ((Integer)args[4]).intValue();
        // Same positional mapping for UpdateStatus, with no fallback constant.
        FirmwareUpdateCapability.UpdateStatus status = FirmwareUpdateCapability.UpdateStatus.values()[intStatus];
        observer.updateStatusChanged(status);
    }

    /**
     * The ordinals of these constants are the type codes that are posted and dispatched, so
     * reordering them changes which handler runs.
     */
    private enum FirmwareCallbackType {
        UPDATE_STATUS_CHANGED,
        UPDATE_LEVEL_CHANGED,
        UPDATE_PROGRESS
    }

    public static void updateStatusChanged( FirmwareUpdateObserver observer, int internalStatus){
        CallbackMessageService cbobj = CallbackMessageService.getRunningInstance();
        // Values are boxed as Integer because the on-methods read them back with Integer casts.
        if(cbobj != null)
            cbobj.postCallback( new Object[]{
                            com.velrelor.bridge.CFirmwareUpdateObserverHandler.class,
                            CFirmwareUpdateObserverHandler.callbackDispatcher,
                            Integer.valueOf(FirmwareCallbackType.UPDATE_STATUS_CHANGED.ordinal()),
                            observer,
                            Integer.valueOf(internalStatus)
                    }
            );
    }

    public static void updateLevelChanged( FirmwareUpdateObserver observer, int internalLevel){
        CallbackMessageService cbobj = CallbackMessageService.getRunningInstance();
        // Same array shape as updateStatusChanged, differing only in the type code.
        if(cbobj != null)
            cbobj.postCallback(new Object[]{
                            com.velrelor.bridge.CFirmwareUpdateObserverHandler.class,
                            CFirmwareUpdateObserverHandler.callbackDispatcher,
                            Integer.valueOf(FirmwareCallbackType.UPDATE_LEVEL_CHANGED.ordinal()),
                            observer,
                            Integer.valueOf(internalLevel)
                    }
            );
    }

    public static void updateProgress( FirmwareUpdateObserver observer, int internalProg){
        CallbackMessageService cbobj = CallbackMessageService.getRunningInstance();
        // Same array shape, with the raw progress value at index 4.
        if(cbobj != null)
            cbobj.postCallback(new Object[]{
                            com.velrelor.bridge.CFirmwareUpdateObserverHandler.class,
                            CFirmwareUpdateObserverHandler.callbackDispatcher,
                            Integer.valueOf(FirmwareCallbackType.UPDATE_PROGRESS.ordinal()),
                            observer,
                            Integer.valueOf(internalProg)
                    }
            );
    }
}
