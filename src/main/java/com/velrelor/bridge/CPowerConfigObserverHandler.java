/*
 * Carries power-configuration events to a PowerConfigObserver by way of CallbackMessageService.
 * Each posting method packs an event into an Object array of the form handler class, the name held
 * in callbackDispatcher, the PowerCallbackType ordinal, the observer, and then the event values,
 * and posts it to the running service; if no service is running the event is dropped.
 * dispatchCallbacks reads the same layout and picks the on* method from the ordinal in slot 2, and
 * that method casts the slots back and calls the observer. Integer event values become enum
 * constants by their position in values().
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.PowerConfigCapability;
import com.velrelor.aios.aci.PowerConfigObserver;

public class CPowerConfigObserverHandler {

	/**
	 * Must stay equal to the name of the dispatchCallbacks method, since it is the method name
	 * posted in every message.
	 */
	private static final String callbackDispatcher = "dispatchCallbacks";
	/**
	 * Only ordinals of these constants travel in messages, and both posting and dispatch use this
	 * same enum, so the type codes match whatever order the constants are in.
	 */
	private enum PowerCallbackType {
		ECO_MODE_CHANGED,
		ECO_MODE_DEFAULT_CHANGED,
		ECO_MODE_OSD_CHANGED,
		ECO_MODE_CONTROL_CHANGED,
		SLEEP_TIMER_CHANGED,
		BATTERY_LEVEL_CHANGED,
		BATTERY_CHARGING_STATUS_CHANGED,
		BATTERY_ERROR_CHANGED
	}

	public static void onBatteryChargingStatusChanged(Object[] args) {
		((PowerConfigObserver)args[3]).batteryChargingStatusChanged((Boolean)args[4]);
	}

	/**
	 * The stored int is an index into BatteryError.values(), not a code looked up by value.
	 */
	public static void onBatteryErrorChanged(Object[] args) {
		((PowerConfigObserver)args[3])
				.batteryErrorChanged(PowerConfigCapability.BatteryError.values()[(Integer)args[4]]);
	}

	public static void onBatteryLevelChanged(Object[] args) {
		((PowerConfigObserver)args[3]).batteryLevelChanged((Integer)args[4]);
	}

	/**
	 * ecoMode is read as a position in EcoMode.values(), so 0 yields the first constant.
	 */
	public static void onEcoModeChanged(Object[] args) {
		((PowerConfigObserver)args[3]).ecoModeChanged(PowerConfigCapability.EcoMode.values()[(Integer)args[4]]);
	}

	public static void onEcoModeControlChanged(Object[] args) {
		((PowerConfigObserver)args[3]).ecoModeControlChanged((Boolean)args[4]);
	}

	public static void onEcoModeDefaultChanged(Object[] args) {
		((PowerConfigObserver)args[3])
				.ecoModeDefaultChanged(PowerConfigCapability.EcoModePowerOnDefault.values()[(Integer)args[4]]);
	}

	public static void onEcoModeOsdChanged(Object[] args) {
		((PowerConfigObserver)args[3])
				.ecoModeOsdChanged(PowerConfigCapability.EcoModeOnScreenDisplay.values()[(Integer)args[4]]);
	}

	/**
	 * Reads three payload slots; for example the array [handler, "dispatchCallbacks", 4, obs, 1,
	 * 0, 30] reaches here and calls sleepTimerChanged(PowerZoneId.values()[1],
	 * ZoneSleepTimerMode.values()[0], 30).
	 */
	public static void onSleepTimerChanged(Object[] args) {
		((PowerConfigObserver)args[3])
				.sleepTimerChanged(PowerConfigCapability.PowerZoneId.values()[(Integer)args[4]],
						PowerConfigCapability.ZoneSleepTimerMode.values()[(Integer)args[5]],
						(Integer)args[6]);
	}

	/**
	 * An ordinal that matches no constant falls through every branch and the message is ignored; a
	 * slot of the wrong type fails with ClassCastException in the chosen on* method.
	 */
	public static void dispatchCallbacks(Object[] args) {
		int callbackType = (Integer)args[2];
		if (callbackType == PowerCallbackType.ECO_MODE_CHANGED.ordinal()) {
			onEcoModeChanged(args);
		} else if (callbackType == PowerCallbackType.ECO_MODE_DEFAULT_CHANGED.ordinal()) {
			onEcoModeDefaultChanged(args);
		} else if (callbackType == PowerCallbackType.ECO_MODE_OSD_CHANGED.ordinal()) {
			onEcoModeOsdChanged(args);
		} else if (callbackType == PowerCallbackType.ECO_MODE_CONTROL_CHANGED.ordinal()) {
			onEcoModeControlChanged(args);
		} else if (callbackType == PowerCallbackType.SLEEP_TIMER_CHANGED.ordinal()) {
			onSleepTimerChanged(args);
		} else if (callbackType == PowerCallbackType.BATTERY_LEVEL_CHANGED.ordinal()) {
			onBatteryLevelChanged(args);
		} else if (callbackType == PowerCallbackType.BATTERY_CHARGING_STATUS_CHANGED.ordinal()) {
			onBatteryChargingStatusChanged(args);
		} else if (callbackType == PowerCallbackType.BATTERY_ERROR_CHANGED.ordinal()) {
			onBatteryErrorChanged(args);
		}
	}

	public static void ecoModeChanged(PowerConfigObserver observer, int ecoMode) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		// getRunningInstance may return null, in which case the event is not queued and no error
		// reaches the caller.
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CPowerConfigObserverHandler.class,
					callbackDispatcher,
					PowerCallbackType.ECO_MODE_CHANGED.ordinal(),
					observer,
					ecoMode
			});
		}
	}

	public static void ecoModeDefaultChanged(PowerConfigObserver observer, int ecoModeDefault) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CPowerConfigObserverHandler.class,
					callbackDispatcher,
					PowerCallbackType.ECO_MODE_DEFAULT_CHANGED.ordinal(),
					observer,
					ecoModeDefault
			});
		}
	}

	public static void ecoModeOsdChanged(PowerConfigObserver observer, int ecoModeOsd) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CPowerConfigObserverHandler.class,
					callbackDispatcher,
					PowerCallbackType.ECO_MODE_OSD_CHANGED.ordinal(),
					observer,
					ecoModeOsd
			});
		}
	}

	/**
	 * The boolean is autoboxed into slot 4 and cast back to Boolean in onEcoModeControlChanged.
	 */
	public static void ecoModeControlChanged(PowerConfigObserver observer, boolean isEnabled) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CPowerConfigObserverHandler.class,
					callbackDispatcher,
					PowerCallbackType.ECO_MODE_CONTROL_CHANGED.ordinal(),
					observer,
					isEnabled
			});
		}
	}

	/**
	 * Posts seven slots, with zone, timer mode and duration in slots 4 to 6 in that order, which
	 * onSleepTimerChanged reads back by the same positions.
	 */
	public static void sleepTimerChanged(PowerConfigObserver observer, int zoneId, int sleepTimerMode,
										 int sleepTimerDuration) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CPowerConfigObserverHandler.class,
					callbackDispatcher,
					PowerCallbackType.SLEEP_TIMER_CHANGED.ordinal(),
					observer,
					zoneId,
					sleepTimerMode,
					sleepTimerDuration
			});
		}
	}

	public static void batteryLevelChanged(PowerConfigObserver observer, int batteryLevel) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CPowerConfigObserverHandler.class,
					callbackDispatcher,
					PowerCallbackType.BATTERY_LEVEL_CHANGED.ordinal(),
					observer,
					batteryLevel
			});
		}
	}

	public static void batteryChargingStatusChanged(PowerConfigObserver observer, boolean isCharging) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CPowerConfigObserverHandler.class,
					callbackDispatcher,
					PowerCallbackType.BATTERY_CHARGING_STATUS_CHANGED.ordinal(),
					observer,
					isCharging
			});
		}
	}

	public static void batteryErrorChanged(PowerConfigObserver observer, int batteryError) {
		CallbackMessageService cbService = CallbackMessageService.getRunningInstance();
		if (null != cbService) {
			cbService.postCallback(new Object[]{
					CPowerConfigObserverHandler.class,
					callbackDispatcher,
					PowerCallbackType.BATTERY_ERROR_CHANGED.ordinal(),
					observer,
					batteryError
			});
		}
	}

}
