package com.velrofen.heos.control.ui.settings;

/**
 * The balance of a device or, set for a group, of the group's devices (GroupSurroundOptionsView's
 * balance row): the sound options page of the device.
 */
public class BalanceSettings extends SoundOptionsPage {
    private boolean forGroup;

    public BalanceSettings(int deviceId) {
        super(deviceId);
    }

    public void setForGroup(boolean forGroup) {
        this.forGroup = forGroup;
    }
}
