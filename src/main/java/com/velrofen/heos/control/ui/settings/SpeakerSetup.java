package com.velrofen.heos.control.ui.settings;

import java.util.ArrayList;
import java.util.List;

import unnamed.AiosDeviceHandle;
import unnamed.Callback3;

/**
 * The speaker setup of a group (GroupSurroundOptionsView's speaker setup and balance rows).
 * Written from its caller.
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
}
