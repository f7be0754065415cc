package com.velrelor.aios.aci;

public interface AvrZoneObserver {
    void updated();

    void zoneActiveSourceChanged(int value, String text);

    void zoneCountChanged();

    void zoneNameChanged(int value, String text);

    void zoneSampleRateChanged(int zoneId, int sampleRate);

    void zoneSignalFormatChanged(int value, String text);

    void zonePowerStatusChanged(int value, AvrZoneCapability.AvrZonePowerStatus avrZonePowerStatus);

    void zoneStatusChanged(int value, AvrZoneCapability.AvrZoneStatus avrZoneStatus);
}
