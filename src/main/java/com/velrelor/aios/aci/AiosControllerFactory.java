package com.velrelor.aios.aci;

/**
 * Creates the controller of the speaker control library.
 */
public class AiosControllerFactory {
    public static AiosController newInstance(boolean syncToAccessPoint, boolean allowMaxNetworks,
            AiosController.DeviceControl deviceControl, String libLogFileName, String buildDate) {
        return new com.velrelor.bridge.CAiosController(syncToAccessPoint, allowMaxNetworks, deviceControl,
                libLogFileName, buildDate);
    }
}
