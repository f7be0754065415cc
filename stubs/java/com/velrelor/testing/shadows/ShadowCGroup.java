// Stand-in for the native speaker library (libaioscontrol): the library's group object of a group of rooms.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.bridge.CGroup;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A group of rooms as the library's Group presents it (CAiosDevice.getGroup), read from {@link SpeakerNetwork} by
 * the group's handle (the same group the zone shadow serves): its name, its type ({@code group.N.type}, a
 * GroupType name, default GT_OTHER) and its members, each named by its device's machine id
 * ({@code player.N.machineId}) with the channel it plays ({@code group.N.channels}, GroupChannel names in the
 * order of {@code group.N.members}, default GC_NORMAL).
 */
@Implements(value = CGroup.class, isInAndroidSdk = false)
public class ShadowCGroup {

    @Implementation
    protected static long initializeObject(long internalObject, boolean owner) {
        return internalObject;
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }

    @Implementation
    protected byte[] getName(long internalObject) {
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupByHandle(internalObject);
        return group != null ? group.name.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected int getGroupType(long internalObject) {
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupByHandle(internalObject);
        if (group == null) return AiosDevice.GroupType.GT_NONE.ordinal();
        return AiosDevice.GroupType.valueOf(
                SpeakerNetwork.get().property("group." + group.id + ".type", "GT_OTHER").trim()).ordinal();
    }

    @Implementation
    protected long getNumMembers(long internalObject) {
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupByHandle(internalObject);
        return group != null ? group.members.size() : 0;
    }

    /** The members as the bridge reads them: [0] their ids, [1] their channels' ordinals. */
    @Implementation
    protected Object[] getListOfMembers(long internalObject) {
        SpeakerNetwork.Group group = SpeakerNetwork.get().getGroupByHandle(internalObject);
        if (group == null) return null;
        String[] channels = SpeakerNetwork.get().property("group." + group.id + ".channels", "").split(",");
        String[] ids = new String[group.members.size()];
        int[] codes = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = machineId(group.members.get(i));
            String channel = i < channels.length ? channels[i].trim() : "";
            codes[i] = AiosDevice.GroupChannel.valueOf(channel.isEmpty() ? "GC_NORMAL" : channel).ordinal();
        }
        return new Object[] {ids, codes};
    }

    @Implementation
    protected int getChannel(long internalObject, String id) {
        Object[] members = getListOfMembers(internalObject);
        if (members != null) {
            String[] ids = (String[]) members[0];
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].equals(id)) return ((int[]) members[1])[i];
            }
        }
        return AiosDevice.GroupChannel.GC_UNKNOWN.ordinal();
    }

    /** A player's device's machine id, as its configurable device reports it. */
    static String machineId(int playerId) {
        return SpeakerNetwork.get().property("player." + playerId + ".machineId", "");
    }
}
