/*
 * Queues configuration device observer events on the CallbackMessageService and later delivers
 * them, turning native handles into Java objects. Each producer method posts an Object array of
 * this class, the dispatcher method name, an event ordinal and the observer, followed by
 * event-specific payload from slot 4. If no message service instance exists, the event is dropped.
 * dispatchCallbacks then matches the ordinal to an on-method. That method casts the payload slots
 * back to their types, wraps device handles through getConfigDevice and calls the observer. The
 * slot order each producer writes must match what its on-method reads.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.ConfigDeviceObserver;

public class CConfigDeviceObserverHandler {

    /**
     * Equals the dispatchCallbacks method name carried in every posted message, so the two must
     * change together.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * Producers do not call the observer themselves; the observer is reached only through
     * dispatchCallbacks.
     */
    public static void addDevice(ConfigDeviceObserver configDeviceObserver, long deviceObject) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            // The long handle is boxed into a Long here and unboxed again in onAddDevice; no Java
            // wrapper exists until dispatch.
            messageService.postMessage(new Object[]{CConfigDeviceObserverHandler.class, callbackDispatcher, ConfigDeviceObserverEvent.ADD_DEVICE.ordinal(), configDeviceObserver, deviceObject});
        }
    }

    public static void devicePowerChanged(ConfigDeviceObserver configDeviceObserver, long deviceObject) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            messageService.postMessage(new Object[]{CConfigDeviceObserverHandler.class, callbackDispatcher, ConfigDeviceObserverEvent.DEVICE_POWER_CHANGED.ordinal(), configDeviceObserver, deviceObject});
        }
    }

    public static void deviceSetupReady(ConfigDeviceObserver configDeviceObserver, long deviceObject) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            messageService.postMessage(new Object[]{CConfigDeviceObserverHandler.class, callbackDispatcher, ConfigDeviceObserverEvent.DEVICE_SETUP_READY.ordinal(), configDeviceObserver, deviceObject});
        }
    }

    public static void deviceUpdated(ConfigDeviceObserver configDeviceObserver, long deviceObject) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            messageService.postMessage(new Object[]{CConfigDeviceObserverHandler.class, callbackDispatcher, ConfigDeviceObserverEvent.DEVICE_UPDATED.ordinal(), configDeviceObserver, deviceObject});
        }
    }

    public static void discoveryFailure(ConfigDeviceObserver configDeviceObserver, int deviceType, int errorCode, String errorString,
                                        String filePath, String host) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            // Failure events carry no device handle. Slots 4 to 8 hold type, error code, error
            // text, file path and host, which onDiscoveryFailure reads in that order.
            messageService.postMessage(new Object[]{CConfigDeviceObserverHandler.class, callbackDispatcher, ConfigDeviceObserverEvent.DISCOVERYFAILURE.ordinal(), configDeviceObserver, deviceType, errorCode, errorString, filePath, host});
        }
    }

    public static void discoveryMethodUpdated(ConfigDeviceObserver configDeviceObserver, long deviceObject, boolean manual, boolean autoCHPI) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            // After the device handle in slot 4, slots 5 and 6 carry the two flags as Booleans.
            messageService.postMessage(new Object[]{CConfigDeviceObserverHandler.class, callbackDispatcher, ConfigDeviceObserverEvent.DISCOVERY_METHOD_CHANGED.ordinal(), configDeviceObserver, deviceObject, manual, autoCHPI});
        }
    }

    public static void discoverySuccess(ConfigDeviceObserver configDeviceObserver, int deviceType, String filePath,
                                        String host, String serviceName) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            // The success payload is type, file path, host and service name in slots 4 to 7.
            messageService.postMessage(new Object[]{CConfigDeviceObserverHandler.class, callbackDispatcher, ConfigDeviceObserverEvent.DISCOVERYSUCCESS.ordinal(), configDeviceObserver, deviceType, filePath, host, serviceName});
        }
    }

    public static void dispatchCallbacks(Object[] arguments) {
        // An ordinal with no matching branch is ignored without error.
        int callbackIndex = (Integer)arguments[2];
        if (callbackIndex == ConfigDeviceObserverEvent.ADD_DEVICE.ordinal()) {
            onAddDevice(arguments);
        } else if (callbackIndex == ConfigDeviceObserverEvent.REMOVE_DEVICE.ordinal()) {
            onRemoveDevice(arguments);
        } else if (callbackIndex == ConfigDeviceObserverEvent.MEDIA_PLAYER_ATTACHED.ordinal()) {
            onMediaPlayerAttached(arguments);
        } else if (callbackIndex == ConfigDeviceObserverEvent.DEVICE_SETUP_READY.ordinal()) {
            onDeviceSetupReady(arguments);
        } else if (callbackIndex == ConfigDeviceObserverEvent.DEVICE_UPDATED.ordinal()) {
            onDeviceUpdated(arguments);
        } else if (callbackIndex == ConfigDeviceObserverEvent.DEVICE_POWER_CHANGED.ordinal()) {
            onDevicePowerChanged(arguments);
        } else if (callbackIndex == ConfigDeviceObserverEvent.DISCOVERYFAILURE.ordinal()) {
            onDiscoveryFailure(arguments);
        } else if (callbackIndex == ConfigDeviceObserverEvent.DISCOVERYSUCCESS.ordinal()) {
            onDiscoverySuccess(arguments);
        } else if (callbackIndex == ConfigDeviceObserverEvent.DISCOVERY_METHOD_CHANGED.ordinal()) {
            onDiscoveryMethodUpdated(arguments);
        }
    }

    /**
     * A zero handle becomes null rather than a wrapper. Any other handle is wrapped in a new
     * CConfigDevice with owner true, so each dispatched event gives its observer a fresh wrapper.
     */
    private static ConfigDevice getConfigDevice(long configDeviceObject) {
        ConfigDevice device = null;
        if (configDeviceObject != 0) {
            device = new CConfigDevice(configDeviceObject, true);
        }
        return device;
    }

    public static void mediaPlayerAttachedConfig(ConfigDeviceObserver configDeviceObserver, long deviceObject, long mediaPlayerObject) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            // Slot 4 holds the device handle and slot 5 the player handle, both boxed as Long.
            messageService.postMessage(new Object[]{CConfigDeviceObserverHandler.class, callbackDispatcher, ConfigDeviceObserverEvent.MEDIA_PLAYER_ATTACHED.ordinal(), configDeviceObserver, deviceObject, mediaPlayerObject});
        }
    }

    public static void onAddDevice(Object[] arguments) {
        ConfigDeviceObserver configDeviceObserver = (ConfigDeviceObserver)arguments[3];
        // A zero device handle reaches the observer as null.
        ConfigDevice device = getConfigDevice((Long)arguments[4]);
        configDeviceObserver.addDevice(device);
    }

    public static void onDevicePowerChanged(Object[] arguments) {
        ConfigDeviceObserver configDeviceObserver = (ConfigDeviceObserver)arguments[3];
        ConfigDevice device = getConfigDevice((Long)arguments[4]);
        configDeviceObserver.devicePowerChanged(device);
    }

    public static void onDeviceSetupReady(Object[] arguments) {
        ConfigDeviceObserver configDeviceObserver = (ConfigDeviceObserver)arguments[3];
        ConfigDevice device = getConfigDevice((Long)arguments[4]);
        configDeviceObserver.deviceSetupReady(device);
    }

    public static void onDeviceUpdated(Object[] arguments) {
        ConfigDeviceObserver configDeviceObserver = (ConfigDeviceObserver)arguments[3];
        ConfigDevice device = getConfigDevice((Long)arguments[4]);
        configDeviceObserver.deviceUpdated(device);
    }

    public static void onDiscoveryFailure(Object[] arguments) {
        ConfigDeviceObserver configDeviceObserver = (ConfigDeviceObserver)arguments[3];
        configDeviceObserver.discoveryFailure((Integer)arguments[4], (Integer)arguments[5], (String)arguments[6],
                (String)arguments[7], (String)arguments[8]);
    }

    public static void onDiscoveryMethodUpdated(Object[] arguments) {
        ConfigDeviceObserver configDeviceObserver = (ConfigDeviceObserver)arguments[3];
        // The device wrapper comes first, followed by the two flags unboxed from slots 5 and 6; a
        // null in either slot would throw on unboxing.
        ConfigDevice device = getConfigDevice((Long)arguments[4]);
        configDeviceObserver.discoveryMethodUpdated(device, (Boolean)arguments[5], (Boolean)arguments[6]);
    }

    public static void onDiscoverySuccess(Object[] arguments) {
        ConfigDeviceObserver configDeviceObserver = (ConfigDeviceObserver)arguments[3];
        configDeviceObserver.discoverySuccess((Integer)arguments[4], (String)arguments[5], (String)arguments[6], (String)arguments[7]);
    }

    public static void onMediaPlayerAttached(Object[] arguments) {
        ConfigDeviceObserver configDeviceObserver = (ConfigDeviceObserver)arguments[3];
        ConfigDevice device = getConfigDevice((Long)arguments[4]);
        // A zero player handle is passed on as null; otherwise the same slot is resolved through
        // CPlayerObserverHandler.getPlayer.
        long playerInternal = (Long)arguments[5];
        configDeviceObserver.mediaPlayerAttachedConfig(device,
                playerInternal != 0 ? CPlayerObserverHandler.getPlayer((Long)arguments[5]) : null);
    }

    public static void onRemoveDevice(Object[] arguments) {
        ConfigDeviceObserver configDeviceObserver = (ConfigDeviceObserver)arguments[3];
        // Remove events identify the device only by type and subtype integers, not by a handle, so
        // no wrapper is created.
        configDeviceObserver.removeDevice((Integer)arguments[4], (Integer)arguments[5]);
    }

    public static void removeDevice(ConfigDeviceObserver configDeviceObserver, int deviceType, int deviceSubType) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            // Both ints are boxed as Integer in slots 4 and 5 and cast back in onRemoveDevice.
            messageService.postMessage(new Object[]{CConfigDeviceObserverHandler.class, callbackDispatcher, ConfigDeviceObserverEvent.REMOVE_DEVICE.ordinal(), configDeviceObserver, deviceType, deviceSubType});
        }
    }

    /**
     * Producers and dispatcher both compare against these ordinals, so the order of the constants
     * is the message key they share.
     */
    private enum ConfigDeviceObserverEvent {
        ADD_DEVICE,
        REMOVE_DEVICE,
        MEDIA_PLAYER_ATTACHED,
        DEVICE_SETUP_READY,
        DEVICE_UPDATED,
        DEVICE_POWER_CHANGED,
        DISCOVERYFAILURE,
        DISCOVERYSUCCESS,
        DISCOVERY_METHOD_CHANGED
    }
}
