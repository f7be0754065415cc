package com.velrelor.aios.aci;

public interface AvrZoneObserver {
    void updated();

    void zoneActiveSourceChanged(int arg0, String arg1);

    void zoneCountChanged();

    void zoneNameChanged(int arg0, String arg1);

    void zoneSampleRateChanged(int arg0, int arg1);

    void zoneSignalFormatChanged(int arg0, String arg1);

    void zonePowerStatusChanged(int arg0, AvrZoneCapability.AvrZonePowerStatus arg1);

    void zoneStatusChanged(int arg0, AvrZoneCapability.AvrZoneStatus arg1);
}
