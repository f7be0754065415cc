/*
 * Carries service-request results to a ServiceRequestObserver through CallbackMessageService.
 * success and failure pack the observer and raw native addresses into an Object array, tagged with
 * this class, the dispatcher method name and a callback-type ordinal, and post it.
 * dispatchCallbacks later reads the ordinal and hands the array to onSuccess or onFailure. Those
 * methods turn nonzero addresses into wrappers before calling the observer.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.ServiceRequestObserver;

public class CServiceRequestObserverHandler
{
    /**
     * Placed in slot 1 of every posted array; it names the dispatchCallbacks method below.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";
    /**
     * The ordinals serve as the message tag. SUCCESS is 0 and FAILURE is 1, and both the sending
     * and the dispatching side read them from this enum.
     */
    private enum ServiceRequestCallbackType
    {
        SUCCESS,
        FAILURE
    }

    public static void dispatchCallbacks(Object[] objects)
    {
        // Slot 2 holds the boxed ordinal. A value that matches neither constant is ignored, and no
        // observer method is called.
        int msgType = (Integer)objects[2];
        if (msgType == ServiceRequestCallbackType.SUCCESS.ordinal())
            onSuccess(objects);
        else if (msgType == ServiceRequestCallbackType.FAILURE.ordinal())
            onFailure(objects);
    }

    public static void failure(ServiceRequestObserver jobject, long contentServiceAddress, int jcode, long metadataAddress)
    {
        CallbackMessageService messageService = CallbackMessageService.getInstance();

        // With no message service instance, the failure is dropped without notice.
        if (messageService != null)
            messageService.sendMessage( new Object[] { CServiceRequestObserverHandler.class, callbackDispatcher, ServiceRequestCallbackType.FAILURE.ordinal(), jobject,contentServiceAddress,jcode,metadataAddress});
    }

    public static void onFailure(Object[] objects)
    {
        // Failure arrays use this layout: slot 3 is the observer, 4 the content-service address, 5
        // the code and 6 the metadata address.
        ServiceRequestObserver base = (ServiceRequestObserver)objects[3];
        CContentService contentService = null;
        Integer jcode = (Integer)objects[5];
        CMetadata metadata = null;

        // An address of 0 leaves the argument null, so the observer receives null instead of a
        // wrapper.
        if (((Long)objects[4]).longValue() != 0)
        {
            contentService = new CContentService(((Long)objects[4]).longValue(),true, false, false);
        }
        if (((Long)objects[6]).longValue() != 0)
        {
            metadata = new CMetadata(((Long)objects[6]).longValue(),true, false, true);
        }

        base.failure(contentService, jcode, metadata);
    }

    public static void onSuccess(Object[] objects)
    {
        ServiceRequestObserver base = (ServiceRequestObserver)objects[3];
        CContentService contentService = null;
        CMetadata metadata = null;

        if (((Long)objects[4]).longValue() != 0)
        {
            contentService = new CContentService(((Long)objects[4]).longValue(),true, false, false);
        }
        // Success arrays carry no code, so the metadata address sits in slot 5 rather than slot 6.
        if (((Long)objects[5]).longValue() != 0)
        {
            metadata = new CMetadata(((Long)objects[5]).longValue(),true, false, true);
        }

        base.success(contentService, metadata);

    }

    public static void success(ServiceRequestObserver jobject, long contentServiceAddress, long metadataAddress)
    {
        CallbackMessageService messageService = CallbackMessageService.getInstance();

        if (messageService != null)
            messageService.sendMessage( new Object[] { CServiceRequestObserverHandler.class, callbackDispatcher, ServiceRequestCallbackType.SUCCESS.ordinal(), jobject, contentServiceAddress,metadataAddress});
    }
}
