package com.velrelor.aios.aci;

public abstract class GroupFactory {
    public enum GroupType {
;

        private final int code;

        GroupType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum GroupSubType {
;

        private final int code;

        GroupSubType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public abstract int addMember(java.lang.String deviceID, AiosDevice.GroupChannel audioeffect);

    public abstract void cancel(int requestID);

    public abstract int create(GroupObserver audiooutputfactory);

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

    public abstract int setLeader(java.lang.String deviceID, AiosDevice.GroupChannel audioeffect);

    public abstract int setName(java.lang.String deviceID);

    public static GroupFactory create() {
        return new com.velrelor.bridge.CGroupFactory();
    }
}
