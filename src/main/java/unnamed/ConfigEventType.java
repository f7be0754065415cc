package unnamed;

/**
 * Kinds of device configuration events. Each kind but NEUTRAL has its own bit, so a listener
 * subscribes to several kinds by or-ing their masks.
 */
public enum ConfigEventType {
    NEUTRAL(0),
    CONFIG_IN(1),
    CONFIG_OUT(1 << 1),
    CONFIG_UPDATED(1 << 2),
    CONFIG_DISCOVERY_CHANGE(1 << 3),
    PLAYER_ADD(1 << 4),
    PLAYER_ADD_COMPLETE(1 << 5),
    PLAYER_REMOVE(1 << 6),
    PLAYER_DISCOVERY_CHANGE(1 << 7),
    AIOS_IN(1 << 8),
    AIOS_OUT(1 << 9),
    AIOS_DISCOVERY_CHANGE(1 << 10),
    GROUP_STATUS(1 << 11),
    GROUP_UPDATING(1 << 12),
    GROUP_UPDATED(1 << 13),
    ZONE_STATUS(1 << 14),
    ZONE_NAME(1 << 15),
    NEW_CURRENT(1 << 16),
    EQ_CHANGED(1 << 17),
    BALANCE_CHANGED(1 << 18),
    POWER_CHANGE(1 << 19);

    private final int mask;

    ConfigEventType(int mask) {
        this.mask = mask;
    }

    public int getMask() {
        return mask;
    }

    public int mask() {
        return mask;
    }

    public int getValue() {
        return mask;
    }

    public int getCode() {
        return mask;
    }

    public int getFlag() {
        return mask;
    }

    public int flag() {
        return mask;
    }

    public int bit() {
        return mask;
    }

    public int getMaskBit() {
        return mask;
    }
}
