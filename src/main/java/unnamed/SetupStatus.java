package unnamed;

/**
 * Outcome of a setup attempt (analog and Ethernet wizards) as the setup analytics report it.
 */
public class SetupStatus {
    public enum Result {
        SUCCESS,
        FAIL,
        CANCEL
    }

    /**
     * Why a setup attempt failed.
     */
    public enum Reason {
        LED_ON,
        LED_RED,
        LED_OFF,
        TIMEOUT,
        VOLUME_LIMIT,
        NO_JACK,
        NO_CONNECTION,
        LOST_CONNECTION,
        WIFI_ERR_GENERIC,
        WIFI_ERR_AP,
        WIFI_ERR_IP,
        AUDIO_FOCUS,
        LOCATION_OFF,
        LOCATION_PERMISSION,
        BT_OFF
    }

    /**
     * The device's status light as the user reported it.
     */
    public enum LedState {
        LED_OFF,
        LED_ON,
        LED_RED,
        LED_BOOT,
        LED_FW
    }
}
