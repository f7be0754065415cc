/*
 * Shows one group of drives as a single update row whose progress follows one member at a time.
 * The constructor copies the group's members from the registry. It hangs one shared member
 * listener on every member's update checker, and attaches this item itself only to the checker of
 * the member whose device id equals playerId. Each status or progress event from any member
 * re-sorts the members so that those not yet current come first, lowest progress first. The item's
 * own listener then moves to whichever member sorts first.
 */
package com.velrofen.heos.control.ui.settings.wizard.systemupdate;

import com.velrelor.aios.aci.FirmwareUpdateCapability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import unnamed.DeviceConfigWrapper;
import unnamed.IntegerList;
import unnamed.DriveRegistry;
import unnamed.Logger4;
import unnamed.UpdateChecker;

/**
 * Shows a drive group in the update UI.
 * The item tracks the member that sorts first and switches tracking to another member
 * once the order of the members changes.
 */
public class DriveGroupListView extends SystemUpdateItem {

    /**
     * Null when the registry has no group for the id; then no members are collected and
     * getDeviceId falls back to the base id.
     */
    private IntegerList memberGroup;
    private List<DeviceConfigWrapper> driveMembers = new ArrayList<>();
    /**
     * The member whose checker currently has this item as a listener; stays null if no member with
     * a checker matches playerId.
     */
    private DeviceConfigWrapper trackedHelper;

    public DriveGroupListView(int groupId, int playerId, SystemUpdateItem.UpdateCallback callback) {
        super(playerId, "", callback);
        DriveMemberListener listener = new DriveMemberListener();
        memberGroup = DriveRegistry.find(groupId);
        if (memberGroup != null) {
            for (int i = 0; i < memberGroup.size(); i++) {
                DeviceConfigWrapper helper = memberGroup.getEntry(i);
                driveMembers.add(helper);
                // A member without a checker is still kept in driveMembers but gets no listener,
                // so it raises no events here.
                UpdateChecker cap = helper.getFirmwareUpdateConfig();
                if (cap != null) {
                    cap.addListener(listener);
                    if (helper.getDeviceId() == playerId) {
                        cap.addListener(this);
                        trackedHelper = helper;
                    }
                }
            }
        }
    }

    @Override
    public int getDeviceId() {
        // Reports the group id rather than the player id once a group was found.
        return memberGroup != null ? memberGroup.getId() : super.getDeviceId();
    }

    @Override
    protected boolean shouldRegisterForUpdates() {
        // Answers false; attaching this item to a checker is done by hand in the constructor and
        // in sortAndTrackLeader.
        return false;
    }

    @Override
    protected String getPlayerName(DeviceConfigWrapper helper) {
        return helper.getParentName();
    }

    private void sortAndTrackLeader() {
        if (!driveMembers.isEmpty()) {
            int oldTracker = 0;
            DeviceConfigWrapper oldHelper = trackedHelper;
            if (oldHelper != null) {
                oldTracker = oldHelper.getDeviceId();
            }
            // Collections.sort is stable, so members that compare equal keep their previous order.
            // Example: A current, B at 40 and C at 70 percent sort as B, C, A, so B becomes the
            // tracked member.
            Collections.sort(driveMembers, new DriveMemberComparator());
            int newTracker = 0;
            DeviceConfigWrapper newHelper = driveMembers.get(0);
            // A null first entry leaves newTracker at 0, and the check below then skips the
            // switch, so newHelper is never dereferenced while null.
            if (newHelper != null) newTracker = newHelper.getDeviceId();
            // Move the listener to the new first member
            if (oldTracker != newTracker && newTracker != 0) {
                Logger4.log("Update", String.format(Locale.US, "DriveMember: switch tracking from %d to %d", oldTracker, newTracker));
                // Detaching from the old member first leaves this item listening to one member
                // after the switch.
                if (oldHelper != null) {
                    UpdateChecker oldCapability = oldHelper.getFirmwareUpdateConfig();
                    if (oldCapability != null) oldCapability.removeListener(this);
                }
                initConfig(newTracker);
                trackedHelper = newHelper;
                UpdateChecker newCapability = newHelper.getFirmwareUpdateConfig();
                if (newCapability != null) newCapability.addListener(this);
            }
        }
    }

    /**
     * One instance is shared by all members; it accepts every player id and re-sorts on status and
     * progress changes, ignoring level changes.
     */
    private class DriveMemberListener implements UpdateChecker.UpdateListener {

        @Override
        public boolean isRegistered(int playerId) {
            return true;
        }

        @Override
        public void onStatusChanged(FirmwareUpdateCapability.UpdateStatus status, int playerId) {
            sortAndTrackLeader();
        }

        @Override
        public void onProgressChanged(int playerId, int percent) {
            sortAndTrackLeader();
        }

        @Override
        public void onLevelChanged(FirmwareUpdateCapability.UpdateLevel updateLevel, int playerId) {
        }
    }

    /**
     * Orders members that are not UPDATE_CURRENT before current ones, and among non-current
     * members with checkers orders by ascending progress; a member with no checker counts as
     * UPDATE_STATUS_UNKNOWN.
     */
    private class DriveMemberComparator implements Comparator<DeviceConfigWrapper> {

        @Override
        public int compare(DeviceConfigWrapper left, DeviceConfigWrapper right) {
            FirmwareUpdateCapability.UpdateStatus leftStatus = FirmwareUpdateCapability.UpdateStatus.UPDATE_STATUS_UNKNOWN;
            FirmwareUpdateCapability.UpdateStatus rightStatus = FirmwareUpdateCapability.UpdateStatus.UPDATE_STATUS_UNKNOWN;
            UpdateChecker leftFirmwareCap = left.getFirmwareUpdateConfig();
            if (leftFirmwareCap != null) leftStatus = leftFirmwareCap.getUpdateStatus();
            UpdateChecker rightFirmwareCap = right.getFirmwareUpdateConfig();
            if (rightFirmwareCap != null) rightStatus = rightFirmwareCap.getUpdateStatus();
            if (leftStatus == FirmwareUpdateCapability.UpdateStatus.UPDATE_CURRENT
                    && rightStatus == FirmwareUpdateCapability.UpdateStatus.UPDATE_CURRENT) {
                return 0;
            }
            if (leftStatus == FirmwareUpdateCapability.UpdateStatus.UPDATE_CURRENT) {
                Logger4.log("Update", String.format("Compare DriveMember LEFT %s > RIGHT %s UPGRADE_CURRENT: return 1", left, right));
                return 1;
            }
            if (rightStatus == FirmwareUpdateCapability.UpdateStatus.UPDATE_CURRENT) {
                Logger4.log("Update", String.format("Compare DriveMember LEFT %s < RIGHT %s UPGRADE_CURRENT: return -1", left, right));
                return -1;
            }
            // When either side has no checker and neither is current, the pair counts as equal.
            if (leftFirmwareCap != null && rightFirmwareCap != null) {
                int leftPercent = leftFirmwareCap.getUpdateProgress();
                int rightPercent = rightFirmwareCap.getUpdateProgress();
                if (leftPercent == rightPercent) {
                    return 0;
                }
                Logger4.log("Update", String.format(Locale.US, "Compare DriveMember LEFT %s percent %d --- RIGHT %s percent %d", left, leftPercent, right, rightPercent));
                return leftPercent > rightPercent ? 1 : -1;
            }
            return 0;
        }
    }
}
