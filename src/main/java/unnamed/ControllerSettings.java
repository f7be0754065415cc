package unnamed;

import com.velrelor.aios.aci.AiosController;

/**
 * Settings the device controller runs with.
 */
public class ControllerSettings
{
    /** Whether devices are controlled locally, through the cloud or both (AppPreferences' default). */
    public static AiosController.DeviceControl deviceControl = AiosController.DeviceControl.LOCAL_ONLY;
}
