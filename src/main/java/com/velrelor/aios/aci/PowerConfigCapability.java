package com.velrelor.aios.aci;

public interface PowerConfigCapability extends ConfigCapability {
    public enum PowerZoneId {
        MAIN(0);

        private final int code;

        PowerZoneId(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum EcoMode {
;

        private final int code;

        EcoMode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum EcoModeOnScreenDisplay {
;

        private final int code;

        EcoModeOnScreenDisplay(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum EcoModePowerOnDefault {
;

        private final int code;

        EcoModePowerOnDefault(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum ZoneSleepTimerMode {
;
    }

    public enum PowerCapabilities {
        CAP_POWER_BATTERY_LEVEL(0);

        private final int code;

        PowerCapabilities(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum BatteryError {
;
    }

    int cancelSleepTimer(PowerConfigCapability.PowerZoneId zoneId);

    int getBatteryLevel();

    EcoMode getEcoMode();

    EcoModeOnScreenDisplay getEcoModeOnScreenDisplay();

    EcoModePowerOnDefault getEcoModePowerOnDefault();

    PowerConfigCapability.ZoneSleepTimerMode getSleepTimerMode(PowerConfigCapability.PowerZoneId zoneId);

    int getSleepTimerRemaining(PowerConfigCapability.PowerZoneId zoneId);

    long getSubCapabilities();

    long getSubCapabilityZones(PowerConfigCapability.PowerCapabilities powerCapability);

    boolean isBatteryCharging();

    int isEcoModeControlEnabled();

    int setEcoMode(PowerConfigCapability.EcoMode mode);

    int setEcoModeOnScreenDisplay(PowerConfigCapability.EcoModeOnScreenDisplay display);

    int setEcoModePowerOnDefault(PowerConfigCapability.EcoModePowerOnDefault empod);

    int setPowerConfigObserver(PowerConfigObserver observer);

    int setSleepTimer(PowerConfigCapability.PowerZoneId zoneId, int duration);
}
