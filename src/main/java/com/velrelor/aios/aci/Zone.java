package com.velrelor.aios.aci;

public interface Zone {
    int addMember(AiosDevice device);

    boolean isMember(AiosDevice device);

    boolean startVolumeChange();

    boolean volumeUp(long percent);

    boolean volumeDown(long percent);

    long getVolume();

    boolean setVolume(long percent);

    boolean isMute();

    boolean setMute(boolean mute);

    java.lang.String getName();

    java.lang.String getId();

    int getNumMembers();

    AiosDevice getMember(int index);

    int setName(java.lang.String name);

    boolean isMinimised();

    int minimise(boolean minimised);

    int removeMember(AiosDevice device);

    int disband(ZoneObserver observer);

    int execute(ZoneObserver observer);

    void cancel();
}
