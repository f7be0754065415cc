package com.velrelor.aios.aci;

public interface GroupPresetManager {
    int applyGroupPreset(java.lang.String groupPresetName, ZoneObserver zoneObserver, java.lang.String targetZoneName);

    GroupPresetResult createGroupPresetFromList(java.lang.String[] controllableDeviceIDs, java.lang.String name);

    GroupPresetResult createGroupPresetFromZone(Zone zone, java.lang.String name);

    int deleteGroupPreset(java.lang.String groupPresetname);

    int disbandGroupPreset(java.lang.String groupPresetID, ZoneObserver zoneObserver);

    String getAllRoomsName();

    boolean getGroupPresetFeatureEnabled();

    String[] getGroupPresetMembers(java.lang.String groupPresetID);

    String getGroupPresetName(java.lang.String groupPresetID);

    GroupPresetState getGroupPresetState(java.lang.String groupPresetID);

    String[] getGroupPresets(boolean onlyGroupPresetsCreatedWithAirPlayRemote);

    int getMaxGroupPresets();

    String getNameForDeviceID(java.lang.String deviceID);

    boolean isGroupPresetFeatureAvailable();

    int modifyGroupPresetMembers(java.lang.String groupPresetID, java.lang.String[] deviceIDList);

    int renameGroupPreset(java.lang.String groupPresetID, java.lang.String newGroupPresetName);

    int reorderGroupPresets(java.lang.String[] groupPresetIDList);

    void setGroupPresetFeatureEnabled(boolean enabled);

    int setGroupPresetObserver(GroupPresetObserver groupPresetObserver);
}
