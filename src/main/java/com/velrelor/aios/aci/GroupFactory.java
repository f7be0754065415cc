package com.velrelor.aios.aci;

public abstract class GroupFactory {
    public enum GroupType {
        GT_NONE(0),
        GT_STEREO_PAIR(1),
        GT_SURROUND(2),
        GT_SUBWOOFER(3),
        GT_LCR(4);

        private final int code;

        GroupType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum GroupSubType {
        GST_SOUNDBAR_SPEAKERS(0),
        GST_SOUNDBAR_AMP(1),
        GST_SPEAKERS_ONLY(2),
        GST_AVR_SPEAKERS(3);

        private final int code;

        GroupSubType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public abstract int addMember(java.lang.String deviceID, AiosDevice.GroupChannel channel);

    public abstract void cancel(int requestID);

    public abstract int create(GroupObserver groupObserver);

    public abstract String[] getSupportedDevices();

    public abstract GroupFactory.GroupType[] getSupportedFactoryGroupTypes();

    public abstract GroupFactory.GroupSubType[] getSupportedGroupSubTypes();

    public abstract AiosDevice.GroupType[] getSupportedGroupTypes();

    public abstract int removeMember(java.lang.String deviceID);

    public abstract void reset();

    public abstract int setChannel(java.lang.String deviceName, AiosDevice.GroupChannel channel);

    public abstract int setFactoryGroupType(GroupFactory.GroupType type);

    public abstract int setGroupSubType(GroupFactory.GroupSubType type);

    public abstract int setGroupType(AiosDevice.GroupType type);

    public abstract int setLeader(java.lang.String deviceID, AiosDevice.GroupChannel channel);

    public abstract int setName(java.lang.String deviceID);

    public static GroupFactory create() {
        return new com.velrelor.bridge.CGroupFactory();
    }
}
