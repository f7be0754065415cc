package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.InputModifyObserver;

/**
 * A class called from JNI layer to provide input modify callbacks.
 *
 * @hide
 */
public class CInputModifyObserverHandler {
	/**
	 * The ordinals of this enum are the wire values stored at index 2 of each queued message, so
	 * reordering or inserting constants changes which callback a queued message triggers.
	 */
	private enum InputModifyCallbackKind {
		SUCCESS,
		FAILURE
	}

	/**
	 * Name of the static method the queued message asks to be invoked; it must match
	 * dispatchCallbacks exactly.
	 */
	private static final String callbackDispatcher = "dispatchCallbacks";

	/**
	 * A static function that will be called from parent module native code to dispatch input modify callbacks.
	 * @param parameters an array of objects containing kind of callback, input modify observer and the corresponding
	 * arguments of callback methods from native layer.
	 */
	public static void dispatchCallbacks(final Object[] parameters) {
		// Index 0 holds the handler class and index 1 the method name, so the callback kind always
		// sits at index 2; an unknown kind is silently ignored.
		int kind = (int)parameters[2];
		if (kind == InputModifyCallbackKind.SUCCESS.ordinal()) {
			onSuccess(parameters);
		} else if (kind == InputModifyCallbackKind.FAILURE.ordinal()) {
			onFailure(parameters);
		}
	}

	/**
	 * Add an input modify success callback in the processing queue.
	 * @param obj the input modify observer receiving the callback, this parameter could not be null
	 * @param inputType the type of the input
	 */
	public static void success(InputModifyObserver obj, int inputType) {
		// When no message service exists the callback is dropped rather than run inline.
		final CallbackMessageService messageService = CallbackMessageService.getRunningInstance();
		if (messageService != null) {
			messageService.postCallback(new Object[] {CInputModifyObserverHandler.class, callbackDispatcher,
					InputModifyCallbackKind.SUCCESS.ordinal(), obj, inputType });
		}
	}

	/**
	 * Call the success callback from the processing queue.
	 * @param parameters an array of objects containing input modify observer and the input type
	 * to be passed to the success callback.
	 */
	public static void onSuccess(Object[] parameters) {
		// Layout for success is [class, name, kind, observer, inputType]; a null observer fails
		// here with a NullPointerException.
		InputModifyObserver obj = (InputModifyObserver)parameters[3];
		obj.success((Integer)parameters[4]);
	}

	/**
	 * Add an input modify failure callback in the processing queue.
	 * @param obj the input modify observer receiving the callback, this parameter could not be null
	 * @param inputType the type of the input
	 * @param error the error code
	 */
	public static void failure(InputModifyObserver obj, int inputType, int error) {
		final CallbackMessageService messageService = CallbackMessageService.getRunningInstance();
		if (messageService != null) {
			messageService.postCallback(new Object[] {CInputModifyObserverHandler.class, callbackDispatcher,
					InputModifyCallbackKind.FAILURE.ordinal(), obj, inputType, error });
		}
	}

	/**
	 * Call the failure callback from the processing queue.
	 * @param parameters an array of objects containing input modify observer, input type and error
	 * to be passed to the failure callback.
	 */
	public static void onFailure(Object[] parameters) {
		// Layout for failure adds the error code at index 5 after the input type.
		InputModifyObserver obj = (InputModifyObserver)parameters[3];
		obj.failure((Integer)parameters[4], (Integer)parameters[5]);
	}
}
