package unnamed;

/**
 * The rows of a player's settings list (PlayerView): each row is kept under its type's ordinal, so the
 * rows come in this order (the order PlayerView.rebuildItems appends them in).
 * PlayerView gives each row its type (ToggleRow and SubtitledItem carry it).
 */
public enum ItemType {
    NAME, NETWORK, DIRAC, OUTPUT_CONFIG, LEVEL, ORIENTATION, QUALITY, HIDE_ZONE, PREAMP_OUT, VOLUME_LIMIT,
    ROOM_EQ, LOL, CONTROL, OUTPUT_MODE, STATUS_LIGHT, AMBIENT_LIGHT_SENSOR, PROXIMITY_SENSOR, TOUCH_CONTROLS,
    NETWORK_STANDBY, GOOGLE_CAST, TV_CONNECTION, PLACEMENT, TV_INPUT, REMOTE, LOW_LATENCY, SPEAKERS, AUDIO_DELAY,
    HIGH_PASS_FILTER, SUB_WOOFER, LOW_PASS_FILTER, PHASE, LFE_SENSITIVITY, LFE_AUTO_TURN_ON, QUICK_SELECT,
    EXTENDER_MODE, REBOOT, ADVANCED, SUBSCRIPTION_PLUS
}
