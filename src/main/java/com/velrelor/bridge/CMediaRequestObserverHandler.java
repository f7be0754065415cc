/*
 * Carries media request results through the callback message service: success and failure pack an
 * observer and a media handle into an Object[], laid out as class, method name, kind ordinal,
 * observer, handle and optional error. The service invokes dispatchCallbacks, which routes by kind
 * to onSuccess or onFailure. These wrap the handle as a Media and call the observer. When no
 * service instance is running, the message is dropped.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaRequestObserver;

public class CMediaRequestObserverHandler {

	/**
	 * Names the static method the service invokes; it must match dispatchCallbacks.
	 */
	private static final String callbackDispatcher = "dispatchCallbacks";

	private enum CallbackKind {
		SUCCESS,
		FAILURE
	}

	public static void dispatchCallbacks(Object[] messageData) {
		// Slot 2 holds the kind ordinal; any other value is silently ignored.
		int messageKind = (Integer) messageData[2];
		if (messageKind == CallbackKind.SUCCESS.ordinal()) {
			onSuccess(messageData);
		} else if (messageKind == CallbackKind.FAILURE.ordinal()) {
			onFailure(messageData);
		}
	}

	public static void failure(MediaRequestObserver inObserver, long inMediaHandle, int inErrorString) {
		CallbackMessageService service = CallbackMessageService.getRunningInstance();
		if (null != service) {
			service.postCallback(
					new Object[] {
							CMediaRequestObserverHandler.class,
							callbackDispatcher,
							CallbackKind.FAILURE.ordinal(),
							inObserver,
							Long.valueOf(inMediaHandle),
							Integer.valueOf(inErrorString)
					}
			);
		}
	}

	public static void onFailure(Object[] messageData) {
		// Call callback implementation
		MediaRequestObserver observer = (MediaRequestObserver) messageData[3];
		long mediaHandle = (Long) messageData[4];
		Media media = null;
		if (0 != mediaHandle) {
			// The handle is not used directly: initializeObject derives a new native object from
			// it, and the factory wraps that object as owner.
			CMedia internalMedia = new CMedia(mediaHandle, false, false, true);
			media = BridgeObjectFactory.createMedia(internalMedia.getInternalObject(), true);
		}

		int errorString = (Integer) messageData[5];

		observer.failure(media, errorString);
	}

	public static void success(MediaRequestObserver inObserver, long inMedia) {
		CallbackMessageService service = CallbackMessageService.getRunningInstance();
		if (null != service) {
			service.postCallback(
					new Object[] {
							CMediaRequestObserverHandler.class,
							callbackDispatcher,
							CallbackKind.SUCCESS.ordinal(),
							inObserver,
							Long.valueOf(inMedia)
					}
			);
		}
	}

	public static void onSuccess(Object[] messageData) {
		// Call the callback implementation
		MediaRequestObserver observer = (MediaRequestObserver) messageData[3];
		long mediaHandle = (Long) messageData[4];
		Media media = null;
		if (0 != mediaHandle) {
			CMedia internalMedia = new CMedia(mediaHandle, false, false, true);
			media = BridgeObjectFactory.createMedia(internalMedia.getInternalObject(), true);
		}

		observer.success(media);
	}
}
