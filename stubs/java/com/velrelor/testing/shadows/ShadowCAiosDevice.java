// Stand-in for the native speaker library (libaioscontrol): a player's device and its place in a group of rooms.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CAiosDevice;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A player's device (AiosDevice) as the library presents it, read from {@link SpeakerNetwork} by
 * its native handle: its id and name, and its zone (the group of rooms that play together) with
 * the zone's leader, and the same group as the library's Group object. A device in no group answers "no zone".
 */
@Implements(value = CAiosDevice.class, isInAndroidSdk = false)
public class ShadowCAiosDevice {
    /** The library's zone states: the index of each (AiosDevice.ZoneStatus). */
    private static final int NO_ZONE = 0, SLAVE = 1, LEAD = 2;

    @Implementation
    protected int getId(long internalObject, boolean cloudId) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByDevice(internalObject);
        return player != null ? player.id : 0;
    }

    @Implementation
    protected byte[] getName(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByDevice(internalObject);
        return player != null ? player.name.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected long getMediaPlayer(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByDevice(internalObject);
        return player != null ? player.handle : 0;
    }

    /** Controlled over the local network, as its player and its configurable device are. */
    @Implementation
    protected boolean hasUPnPControl(long internalObject) {
        SpeakerNetwork network = SpeakerNetwork.get();
        return network.hasLocalControl(network.getPlayerByDevice(internalObject));
    }

    @Implementation
    protected boolean isDemoDevice(long internalObject) {
        return SpeakerNetwork.get().getPlayerByDevice(internalObject) != null && SpeakerNetwork.get().isDemo();
    }

    @Implementation
    protected int getZoneStatus(long internalObject) {
        SpeakerNetwork.Group group = groupOf(internalObject);
        if (group == null) return NO_ZONE;
        return group.leader == SpeakerNetwork.get().getPlayerByDevice(internalObject).id ? LEAD : SLAVE;
    }

    @Implementation
    protected boolean isZoneLeader(long internalObject) {
        return getZoneStatus(internalObject) == LEAD;
    }

    @Implementation
    protected boolean isZoneSlave(long internalObject) {
        return getZoneStatus(internalObject) == SLAVE;
    }

    @Implementation
    protected boolean isZoneLeaderOf(long internalObject, long other) {
        SpeakerNetwork.Player member = SpeakerNetwork.get().getPlayerByDevice(other);
        SpeakerNetwork.Group group = groupOf(internalObject);
        return isZoneLeader(internalObject) && member != null && group.members.contains(member.id)
                && group.leader != member.id;
    }

    /** The zone of the device's group (the same zone object for each of its rooms), or 0. */
    @Implementation
    protected long getZone(long internalObject) {
        SpeakerNetwork.Group group = groupOf(internalObject);
        return group != null ? group.handle : 0;
    }

    /** The library's group object of the device's group of rooms (ShadowCGroup, by the zone's handle), or 0. */
    @Implementation
    protected long getGroup(long internalObject) {
        return getZone(internalObject);
    }

    private static SpeakerNetwork.Group groupOf(long deviceHandle) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByDevice(deviceHandle);
        return player != null ? SpeakerNetwork.get().getGroupOf(player.id) : null;
    }

    /** The leader of the device's group (the library's Group: the same group of rooms), or 0 in no group. */
    @Implementation
    protected long getGroupLeader(long internalObject) {
        SpeakerNetwork.Group group = groupOf(internalObject);
        SpeakerNetwork.Player leader = group != null ? SpeakerNetwork.get().getAnyPlayer(group.leader) : null;
        return leader != null ? leader.deviceHandle : 0;
    }

    /** Whether the other device is in this device's group (the leader is one of its members). */
    @Implementation
    protected boolean isGroupMember(long internalObject, long other) {
        SpeakerNetwork.Group group = groupOf(internalObject);
        SpeakerNetwork.Player member = SpeakerNetwork.get().getPlayerByDevice(other);
        return group != null && member != null && group.members.contains(member.id);
    }
}
