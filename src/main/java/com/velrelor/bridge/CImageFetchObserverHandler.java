/*
 * Delivers image fetch results from native callbacks to an ImageFetchObserver through the running
 * CallbackMessageService. The image travels as a raw handle and is rebuilt into a CImage when the
 * message is dispatched. success and failure post arrays in a fixed slot order, which onSuccess
 * and onFailure read back by position.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.Image;
import com.velrelor.aios.aci.ImageFetchObserver;

public class CImageFetchObserverHandler {
    private static final String callbackDispatcher = "dispatchCallbacks";
    private enum ImageFetchObserverEvent {SUCCESS, FAILURE}

    /**
     * Layout: [3] observer, [4] image handle boxed as Long, [5] error code on failure only.
     * Nothing is sent when getRunningInstance() returns null.
     */
    public static void success(ImageFetchObserver observer, long image) {
        CallbackMessageService service = CallbackMessageService.getRunningInstance();
        if (service != null) {
            service.postCallback(
                    new Object[]{CImageFetchObserverHandler.class, callbackDispatcher, ImageFetchObserverEvent.SUCCESS.ordinal(), observer, image});
        }
    }

    public static void failure(ImageFetchObserver observer, long image, int err) {
        CallbackMessageService service = CallbackMessageService.getRunningInstance();
        if (service != null) {
            // Adds the error code as slot 5. Nothing is posted if no service is running.
            service.postCallback(
                    new Object[]{CImageFetchObserverHandler.class, callbackDispatcher, ImageFetchObserverEvent.FAILURE.ordinal(), observer, image, err});
        }
    }


    public static void dispatchCallbacks(Object[] parameterList) {
        int event = (Integer)parameterList[2];

        // Any other ordinal is ignored.
        if (event == ImageFetchObserverEvent.SUCCESS.ordinal())
            onSuccess(parameterList);
        else if (event == ImageFetchObserverEvent.FAILURE.ordinal())
            onFailure(parameterList);
    }

    public static void onSuccess(Object[] parameterList) {
        ImageFetchObserver observer = (ImageFetchObserver)parameterList[3];

        long objectReference = ((Long)parameterList[4]).longValue();
        // A zero handle gives the observer null. Otherwise the four-argument constructor with
        // dummy false runs initializeObject(handle, true), and standalone true makes the new
        // CImage own the result, so its discard or finalize deletes it.
        Image param = (objectReference != 0) ? new CImage(((Long)parameterList[4]).longValue(), true, false, true) : null;

        observer.success(param);
    }

    public static void onFailure(Object[] parameterList) {
        ImageFetchObserver observer = (ImageFetchObserver)parameterList[3];

        long objectReference = ((Long)parameterList[4]).longValue();
        // Rebuilds the image as onSuccess does. The error code is unboxed from slot 5, which only
        // failure fills.
        Image param = (objectReference != 0) ? new CImage(((Long)parameterList[4]).longValue(), true, false, true) : null;

        observer.failure(param, (Integer)parameterList[5]);
    }
}
