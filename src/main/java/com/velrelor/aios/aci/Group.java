package com.velrelor.aios.aci;

public interface Group {
    public class Member {
        public final String id;
        public final AiosDevice.GroupChannel channel;
        
        public Member(String id, AiosDevice.GroupChannel channel) {
            this.id = id;
            this.channel = channel;
        }
    }

    public class MemberToRemove {
        public final String id;
        /** true when the member leaves the group only for a while */
        public final boolean temp;
        
        public MemberToRemove(String id, boolean temp) {
            this.id = id;
            this.temp = temp;
        }
    }

    int addMembers(Group.Member [] members, GroupObserver observer);

    void cancel(int aRequestId);

    int disband(GroupObserver observer, boolean forceDisband);

    AiosDevice.GroupChannel getChannel(String id);

    AiosDevice.GroupType getGroupType();

    Group.Member getMember(long aIndex);

    String getName();

    Group.Member [] getListOfMembers();

    long getNumMembers();

    /** The machine ids of the devices that can join the group on this channel, with these members. */
    String[] getSupportedDevices(AiosDevice.GroupChannel channel, Group.Member[] members);

    boolean isChannelRemovable(AiosDevice.GroupChannel channel);

    boolean isChannelSupported(AiosDevice.GroupChannel channel);

    boolean isSettingSurroundMemberChannelsSupported();

    boolean isTemporaryRemovalSupported();

    int removeMembers(Group.MemberToRemove [] members, GroupObserver pObserver);

    int setChannels(Group.Member [] members);

    int setName(String name);
}
