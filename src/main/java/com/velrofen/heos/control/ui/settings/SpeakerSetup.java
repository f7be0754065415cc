package com.velrofen.heos.control.ui.settings;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.AiosDeviceHandle;
import unnamed.Callback3;

/**
 * The speaker setup of a group (GroupSurroundOptionsView's speaker setup and balance rows; which
 * player plays which channel, for SelectRoomView).
 */
public final class SpeakerSetup {
    private SpeakerSetup() {
    }

    /** A walk over the devices that lists the group's members, its leader first. */
    public static class Lookup extends Callback3<AiosDeviceHandle> {
        private final AiosDeviceHandle group;
        public final List<Integer> devices = new ArrayList<>();

        public Lookup(AiosDeviceHandle group) {
            this.group = group;
            devices.add(group.getId());
        }

        @Override
        public void visit(AiosDeviceHandle handle) {
            if (handle.getId() != group.getId() && group.isGroupMember(handle)) {
                devices.add(handle.getId());
            }
        }
    }

    /**
     * Walks the players and records, for each member of the group (and the group's own player), its
     * id under the code of the channel it plays (AiosDevice.GroupChannel: 2 subwoofer, 3 rear left
     * ...); 0 where no member plays a channel.
     */
    public static class SpeakerVisitor extends Callback3<AiosDeviceHandle> {
        public final SparseIntArray speakerIds = new SparseIntArray();
        private final AiosDeviceHandle group;

        public SpeakerVisitor(AiosDeviceHandle group) {
            this.group = group;
        }

        @Override
        public void accept(AiosDeviceHandle player) {
            if (group != null && (player == group || group.isGroupMember(player))) {
                speakerIds.put(player.getGroupChannel().getCode(), player.getId());
            }
        }
    }
}
