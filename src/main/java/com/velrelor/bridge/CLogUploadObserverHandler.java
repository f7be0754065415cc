/*
 * Log upload results from native code are queued rather than delivered at once: success and
 * failure pack the handler class, the dispatcher method name, a kind ordinal, the observer and the
 * result values into an Object array and post it to the running CallbackMessageService. When that
 * entry is processed, dispatchCallbacks reads the kind at index 2 and routes to onSuccess or
 * onFailure, which take the observer from index 3. If no service is running, the callback is
 * dropped.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.LogUploadObserver;

/**
 * A class called from JNI layer to dispatch log upload callbacks.
 *
 * @hide
 */
public class CLogUploadObserverHandler {
	/**
	 * The ordinals of these constants are what travel in the array, so reordering them changes how
	 * queued entries are routed.
	 */
	private enum LogUploadCallbackKind {
		SUCCESS,
		SUCCESS_TICKET,
		FAILURE
	}

	private static final String callbackDispatcher = "dispatchCallbacks";

	/**
	 * Both success kinds go to onSuccess, which tells them apart by the runtime type of index 4,
	 * not by the kind.
	 */
	public static void dispatchCallbacks(final Object[] parameters) {
		final int kind = (Integer)parameters[2];
		if ((kind == LogUploadCallbackKind.SUCCESS.ordinal()) ||
		   (kind == LogUploadCallbackKind.SUCCESS_TICKET.ordinal())) {
			onSuccess(parameters);
		} else if (kind == LogUploadCallbackKind.FAILURE.ordinal()) {
			onFailure(parameters);
		}
	}

	public static void success(LogUploadObserver obj, long ticket) {
		final CallbackMessageService messageService = CallbackMessageService.getRunningInstance();
		if (messageService != null) {
			messageService.postCallback(new Object[] {CLogUploadObserverHandler.class, callbackDispatcher,
			                               LogUploadCallbackKind.SUCCESS.ordinal(), obj,
			                               ticket });
		}
	}

	public static void success(LogUploadObserver obj, String ticket) {
		final CallbackMessageService messageService = CallbackMessageService.getRunningInstance();
		if (messageService != null) {
			messageService.postCallback(new Object[] {CLogUploadObserverHandler.class, callbackDispatcher,
			                               LogUploadCallbackKind.SUCCESS_TICKET.ordinal(), obj, new String(ticket) });
		}
	}

	public static void onSuccess(Object[] parameters) {
		LogUploadObserver obj = (LogUploadObserver)parameters[3];
		if (parameters[4] instanceof String) {
			obj.success((String)parameters[4]);
		} else {
			// A zero handle gives a null service and any other value is wrapped in a new CService;
			// the cast relies on the long having been boxed to Long when posted.
			obj.success((((Long)parameters[4]).longValue() != 0) ?
			new CService(((Long)parameters[4]).longValue(), true, false, false)
			: null);
		}
	}

	public static void failure(LogUploadObserver obj, long service, int error) {
		final CallbackMessageService messageService = CallbackMessageService.getRunningInstance();
		if (messageService != null) {
			messageService.postCallback(new Object[] {CLogUploadObserverHandler.class, callbackDispatcher,
			                               LogUploadCallbackKind.FAILURE.ordinal(), obj,
			                               service, error });
		}
	}

	public static void onFailure(Object[] parameters) {
		final LogUploadObserver obj = (LogUploadObserver)parameters[3];
		// The handle is converted the same way as in onSuccess, and the error code at index 5 is
		// passed on unchanged.
		obj.failure((((Long)parameters[4]).longValue() != 0) ?
		new CService(((Long)parameters[4]).longValue(), true, false, false)
		: null, (Integer)parameters[5]);
	}
}
