package com.velrelor.aios.aci;

public interface AiosDevice {
    public enum GroupChannel {
        GC_UNKNOWN(0);

        private final int code;

        GroupChannel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum GroupStatus {
;
    }

    public enum GroupType {
        GT_NONE(0),
        GT_OTHER(1);

        private final int code;

        GroupType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum ZoneStatus {
;
    }

    public enum ZonePermission {
        ZP_OK;
    }

    public enum GroupingPermission {
        GP_NOT_ALLOWED_DEVICE_INVALID;
    }

    int addGroupMembers(DeviceList paramDeviceList, GroupObserver paramGroupObserver);

    int clearError(int paramInt);

    int createGroup(GroupObserver paramGroupObserver);

    int createGroup(DeviceList paramDeviceList, GroupObserver paramGroupObserver);

    boolean getChannelInfo();

    String getErrorTypeString(int paramInt);

    Group getGroup();

    AiosDevice.GroupChannel getGroupChannel();

    AiosDevice getGroupLeader();

    String getGroupName();

    AiosDevice.GroupStatus getGroupStatus();

    AiosDevice.GroupType getGroupType();

    int getId(boolean paramBoolean);

    AiosDevice getLeader();

    MediaPlayer getMediaPlayer();

    String getName();

    Zone getZone();

    AiosDevice.ZoneStatus getZoneStatus();

    AiosDevice.ZonePermission getZoningPermissions();

    long getZoningVersion();

    boolean hasCloudControl();

    boolean hasUPnPControl();

    boolean isDemoDevice();

    boolean isGroupMember(AiosDevice paramAiosDevice);

    AiosDevice.GroupingPermission isGroupSupportedForModels(DeviceList paramDeviceList);

    boolean isStereoPairSupported();

    boolean isZoneLeader();

    boolean isZoneLeaderOf(AiosDevice paramAiosDevice);

    boolean isZoneSlave();

    int removeGroupMembers(DeviceList paramDeviceList, GroupObserver paramGroupObserver);

    int setDesiredGroupChannel(AiosDevice.GroupChannel paramGroupChannel);

    void setGroupName(String paramString);

    int swapChannels();

    int ungroup(GroupObserver paramGroupObserver, boolean paramBoolean);
}
