package com.velrelor.aios.aci;

public interface AvrZoneCapability extends ConfigCapability {
    public enum AvrZonePowerStatus {
        AZPS_UNKNOWN,
        AZPS_ON,
        AZPS_OFF;
    }

    public enum AvrZoneStatus {
        AZS_UNKNOWN(0),
        AZS_ACTIVE(1),
        AZS_INACTIVE(2);

        private final int code;

        AvrZoneStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    int getNumZones();

    String getZoneActiveSource(int zoneNo);

    String getZoneName(int zoneNo);

    AvrZonePowerStatus getZonePowerStatus(int zoneNo);

    int getZoneSampleRate(int zoneNo);

    String getZoneSignalFormat(int zoneNo);

    AvrZoneStatus getZoneStatus(int zoneNo);

    boolean hasMainZone();

    boolean isInputSupported(int zoneNo, String source);

    boolean isMinimised();

    int minimise(boolean minimise);

    int setObserver(AvrZoneObserver observer);

    int setZoneStatus(int zoneNo, AvrZoneStatus status);
}
