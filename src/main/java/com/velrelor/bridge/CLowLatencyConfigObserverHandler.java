package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.LowLatencyConfigObserver;

/**
 * A class called from JNI layer to provide low latency feature change callbacks.
 *
 * @hide
 */
public class CLowLatencyConfigObserverHandler {
	/**
	 * Ordinals are the message kind at index 2, so constant order must stay fixed.
	 */
	private enum LowLatencyConfigCallbackKind {
		ENABLED_STATUS_CHANGED,
		LATENCY_DELAY_CHANGED
	}

	/**
	 * Must equal the name of the static dispatcher below, which is invoked by name.
	 */
	private static final String callbackDispatcher = "dispatchCallbacks";

	/**
	 * A static function that will be called from parent module native code to dispatch low latency feature change callbacks.
	 * @param parameters an array of objects containing kind of callback, observer and the corresponding arguments
	 * to be passed to the relevant onXxx method.
	 */
	public static void dispatchCallbacks(final Object[] parameters) {
		// An unrecognised kind is ignored without error.
		final int kind = (Integer)parameters[2];
		if (kind == LowLatencyConfigCallbackKind.ENABLED_STATUS_CHANGED.ordinal()) {
			onEnabledStatusChanged(parameters);
		} else if (kind == LowLatencyConfigCallbackKind.LATENCY_DELAY_CHANGED.ordinal()){
			onLatencyDelayChanged(parameters);
		}
	}

	/**
	 * Add an enabled status change callback in the processing queue.
	 * @param obj the low latency feature change observer receiving the callback, this parameter could not be null
	 * @param enabled a boolean indicating the enabled status changed
	 */
	public static void enabledStatusChanged(LowLatencyConfigObserver obj, boolean enabled) {
		// If no message service exists the change notice is dropped.
		final CallbackMessageService messageService = CallbackMessageService.getRunningInstance();
		if (messageService != null) {
			messageService.postCallback(new Object[] {CLowLatencyConfigObserverHandler.class, callbackDispatcher,
					LowLatencyConfigCallbackKind.ENABLED_STATUS_CHANGED.ordinal(), obj, enabled});
		}
	}

	/**
	 * Call the enabled status change callback from the processing queue.
	 * @param parameters an array of objects containing observer and a boolean value
	 * to be passed to the enabledStatusChanged callback.
	 */
	public static void onEnabledStatusChanged(Object[] parameters) {
		// Layout is [class, name, kind, observer, Boolean]; a null observer throws here.
		final LowLatencyConfigObserver obj = (LowLatencyConfigObserver)parameters[3];
		obj.enabledStatusChanged((Boolean)parameters[4]);
	}

	/**
	 * Add a latency delay change callback in the processing queue.
	 * @param obj the low latency feature change observer receiving the callback, this parameter could not be null
	 * @param delay the new latency delay
	 */
	public static void latencyDelayChanged(LowLatencyConfigObserver obj, int delay) {
		final CallbackMessageService messageService = CallbackMessageService.getRunningInstance();
		if (messageService != null) {
			messageService.postCallback(new Object[] {CLowLatencyConfigObserverHandler.class, callbackDispatcher,
					LowLatencyConfigCallbackKind.LATENCY_DELAY_CHANGED.ordinal(), obj, delay});
		}
	}

	/**
	 * Call the latency delay change callback from the processing queue.
	 * @param parameters an array of objects containing observer and an integer value
	 * to be passed to the latencyDelayChanged callback.
	 */
	public static void onLatencyDelayChanged(Object[] parameters) {
		// The delay arrives boxed as an Integer at index 4 and is unboxed for the observer.
		final LowLatencyConfigObserver obj = (LowLatencyConfigObserver)parameters[3];
		obj.latencyDelayChanged((Integer)parameters[4]);
	}
}
