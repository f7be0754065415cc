/*
 * Carries fetch results from native code to a FetchObserver by way of CallbackMessageService.
 * success and failure pack the observer, a media handle and, for failure, a status code into an
 * Object array. The array starts with this class and the name of its dispatchCallbacks method, and
 * is posted to the running service. dispatchCallbacks reads the same array, picks onSuccess or
 * onFailure by the type code, turns the handle into a Media and calls the observer.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.FetchObserver;
import com.velrelor.aios.aci.Media;

public class CFetchObserverHandler {
    private static final String callbackDispatcher = "dispatchCallbacks";

    public static void dispatchCallbacks(Object[] args){
        // Array layout: 0 class, 1 dispatcher method name, 2 callback type ordinal, 3 observer, 4
        // media handle, 5 status code (failures only); an unknown type is ignored.
        int callbackType = ((Integer)args[2]).intValue();
        if(callbackType == FetchCallbackType.SUCCESS.ordinal()){
            onSuccess(args);
        }
        else if (callbackType == FetchCallbackType.FAILURE.ordinal()){
            onFailure(args);
        }
    }



    public static void onFailure(Object[] args) {
        FetchObserver observer = (FetchObserver) args[3];
        Long mediaHandle = (Long)args[4];
        Media bMedia = null;
        // A handle of 0 reaches the observer as a null Media; otherwise the handle goes through a
        // CMedia and BridgeObjectFactory.createMedia.
        if(mediaHandle != 0) {
            bMedia = BridgeObjectFactory.createMedia(new CMedia( mediaHandle, false, false,true).getInternalObject(), true);;
        }
        int statusCode = ((Integer)args[5]).intValue();
        observer.failure(bMedia, statusCode);
    }

    public static void onSuccess(Object[] args) {
        FetchObserver observer = (FetchObserver) args[3];
        Long mediaHandle = (Long)args[4];
        Media bMedia = null;
        if(mediaHandle != 0) {
            bMedia = BridgeObjectFactory.createMedia(new CMedia( mediaHandle, false, false,true).getInternalObject(), true);
        }
        observer.success(bMedia);
    }



    /**
     * Its ordinals are the type codes stored at index 2, so posting and dispatch depend on the
     * order of these constants.
     */
    private enum FetchCallbackType {
        SUCCESS,
        FAILURE
    }

    public static void success( FetchObserver observer, long internalObj){
        CallbackMessageService cbobj = CallbackMessageService.getRunningInstance();
        // With no running CallbackMessageService the callback is dropped and the observer is never
        // called.
        if(cbobj != null)
            cbobj.postCallback( new Object[]{
                            com.velrelor.bridge.CFetchObserverHandler.class,
                            CFetchObserverHandler.callbackDispatcher,
                            Integer.valueOf(FetchCallbackType.SUCCESS.ordinal()),
                            observer,
                            internalObj
                    }
            );
    }

    public static void failure(FetchObserver observer, long internalObj, int code){
        CallbackMessageService cbobj = CallbackMessageService.getRunningInstance();
        if(cbobj != null)
            cbobj.postCallback( new Object[]{
                            com.velrelor.bridge.CFetchObserverHandler.class,
                            CFetchObserverHandler.callbackDispatcher,
                            Integer.valueOf(FetchCallbackType.FAILURE.ordinal()),
                            observer,
                            internalObj,
                            code
                    }
            );
    }
}
