/*
 * Routes control-capability events to a ProtobufControlObserver through CallbackMessageService.
 * The four posting methods build an Object array holding this class, the name in
 * callbackDispatcher, a ProtobufCallbackType ordinal, the observer and the event values, and post
 * it only when a service instance is running. dispatchCallbacks matches the ordinal in slot 2 to
 * an on* method, which casts the later slots back to their types and calls the observer.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.ProtobufControlObserver;

public class CProtobufControlObserverHandler {

	private static final String callbackDispatcher = "dispatchCallbacks";

	/**
	 * Ordinals 0 to 3 are the type codes; posting and dispatch share this enum, so they agree in
	 * any order.
	 */
	private enum ProtobufCallbackType {
		EVENT_RECEIVED,
		ACTION_RESPONSE,
		ACTION_ERROR,
		CAPABILITY_DISABLED
	}

	/**
	 * Slots 4 to 6 hold action name, gateway error and payload, matching the order in which
	 * actionError posts them.
	 */
	public static void onActionError(Object[] args) {
		((ProtobufControlObserver)args[3]).actionError((String)args[4], (Integer)args[5],
				(byte[])args[6]);
	}

	public static void onActionResponse(Object[] args) {
		((ProtobufControlObserver)args[3]).actionResponse((String)args[4], (Integer)args[5],
				(byte[])args[6]);
	}

	/**
	 * Only slot 3 is read, since a capability-disabled message carries no event values.
	 */
	public static void onCapabilityDisabled(Object[] args) {
		((ProtobufControlObserver)args[3]).capabilityDisabled();
	}

	public static void onEventReceived(Object[] args) {
		((ProtobufControlObserver)args[3]).eventReceived((String)args[4], (byte[])args[5]);
	}

	/**
	 * A type code with no matching constant is ignored without error.
	 */
	public static void dispatchCallbacks(Object[] args) {
		int callbackType = (Integer)args[2];
		if (callbackType == ProtobufCallbackType.EVENT_RECEIVED.ordinal()) {
			onEventReceived(args);
		} else if (callbackType == ProtobufCallbackType.ACTION_RESPONSE.ordinal()) {
			onActionResponse(args);
		} else if (callbackType == ProtobufCallbackType.ACTION_ERROR.ordinal()) {
			onActionError(args);
		} else if (callbackType == ProtobufCallbackType.CAPABILITY_DISABLED.ordinal()) {
			onCapabilityDisabled(args);
		}
	}

	public static void actionError(ProtobufControlObserver observer, String actionName,
								   int gatewayError, byte[] actionErrorPayload) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CProtobufControlObserverHandler.class,
					callbackDispatcher,
					ProtobufCallbackType.ACTION_ERROR.ordinal(),
					observer,
					actionName,
					gatewayError,
					actionErrorPayload
			});
		}
	}

	public static void actionResponse(ProtobufControlObserver observer, String actionName,
									  int gatewayError, byte[] actionResponsePayload) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CProtobufControlObserverHandler.class,
					callbackDispatcher,
					ProtobufCallbackType.ACTION_RESPONSE.ordinal(),
					observer,
					actionName,
					gatewayError,
					actionResponsePayload
			});
		}
	}

	public static void capabilityDisabled(ProtobufControlObserver observer) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CProtobufControlObserverHandler.class,
					callbackDispatcher,
					ProtobufCallbackType.CAPABILITY_DISABLED.ordinal(),
					observer
			});
		}
	}

	/**
	 * Posts six slots, the event name in slot 4 and the payload in slot 5, as onEventReceived
	 * reads them.
	 */
	public static void eventReceived(ProtobufControlObserver observer, String eventName,
									 byte[] eventPayload) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CProtobufControlObserverHandler.class,
					callbackDispatcher,
					ProtobufCallbackType.EVENT_RECEIVED.ordinal(),
					observer,
					eventName,
					eventPayload
			});
		}
	}
}
