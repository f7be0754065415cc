package com.velrelor.aios.aci;

/**
 * Told how a zone (group) call passed to Zone.execute/disband or GroupPresetManager
 * applyGroupPreset/disbandGroupPreset ended: the zone was created or not (with the result code),
 * its members linked or unlinked.
 */
public interface ZoneObserver {
    void createZoneFailed(int result);

    void createZoneSucceeded();

    void zoneLinkFailed();

    void zoneLinkSucceeded();

    void zoneUnlinkFailed();

    void zoneUnlinkSucceeded();
}
