package com.velrofen.heos.control.ui.settings;

/**
 * A group's sound levels (GroupOptionsView's treble and bass, balance and volume rows): the sound
 * options page of the group's device, told which control the row asked for.
 */
public class GroupEditArgs extends SoundOptionsPage {
    private boolean trebleBassFocus;
    private boolean balanceFocus;
    private boolean volumeFocus;

    public GroupEditArgs(int groupId) {
        super(groupId);
    }

    public void setTrebleBassFocus(boolean focus) {
        trebleBassFocus = focus;
    }

    public void setBalanceFocus(boolean focus) {
        balanceFocus = focus;
    }

    public void setVolumeFocus(boolean focus) {
        volumeFocus = focus;
    }
}
