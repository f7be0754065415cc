/*
 * Wraps one library AiosDevice and forwards grouping, zoning, naming and control queries to it,
 * returning a neutral default or the INVALID_NULL_ARG result code once release has cleared the
 * device. The constructor copies the two ids and the name and reads zone and group status. If the
 * device leads a group, it also records in pendingIds the id of each GroupRegistry player that is
 * its member. Status predicates use the cached statuses, which change only through
 * updateGroupStatus or updateZoneStatus with force set. Leader lookups map library devices back to
 * handles via GroupRegistry, or to players via PlayerManager. Power, AVR and low-latency checks go
 * through DeviceConfigProvider by id instead of the device.
 */
package unnamed;

import android.util.SparseIntArray;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.DeviceList;
import com.velrelor.aios.aci.Group;
import com.velrelor.aios.aci.GroupObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Zone;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AiosDeviceHandle {
    /**
     * Set to null by release; the forwarding methods test it and fall back to a default result
     * when it is null.
     */
    private AiosDevice device;
    private int id;
    /**
     * Result of getId(true), read once here; getId instead returns the getId(false) value.
     */
    private int altId;
    private String name;
    /**
     * Cached statuses: these defaults are replaced by the constructor's forced reads, and after
     * that they change only on another forced update.
     */
    private AiosDevice.ZoneStatus zoneStatus = AiosDevice.ZoneStatus.ZS_NO_ZONE;
    private AiosDevice.GroupStatus groupStatus = AiosDevice.GroupStatus.GS_NONE;
    /**
     * Each id is stored as both key and value, so adding the same id twice keeps a single entry,
     * and deleting by id removes it.
     */
    private SparseIntArray pendingIds = new SparseIntArray();
    /**
     * Cleared by release; once it is false, isZoneLeader and isZoneSlave return false.
     */
    private boolean active = true;

    public AiosDeviceHandle(AiosDevice aiosDevice) {
        device = aiosDevice;
        id = aiosDevice.getId(false);
        altId = aiosDevice.getId(true);
        // The name must be set before the status updates below, because their log lines print
        // toString, which reads this field.
        name = aiosDevice.getName();
        updateZoneStatus(true);
        updateGroupStatus(true);
        // isGroupLeader reads the cached status, so this check relies on the forced update just
        // above.
        if (isGroupLeader()) {
            GroupRegistry.forEachPlayer(new Callback3<AiosDeviceHandle>() {
                @Override
                public void accept(AiosDeviceHandle item) {
                    if (isGroupMember(item)) {
                        addPendingId(item.getId());
                    }
                }
            });
        }
    }

    private AiosDevice.GroupStatus readGroupStatus() {
        AiosDevice.GroupStatus status = AiosDevice.GroupStatus.GS_NONE;
        if (device != null) {
            status = device.getGroupStatus();
        }
        return status;
    }

    private AiosDevice.ZoneStatus readZoneStatus() {
        AiosDevice.ZoneStatus status = AiosDevice.ZoneStatus.ZS_NO_ZONE;
        if (device != null) {
            status = device.getZoneStatus();
        }
        return status;
    }

    public boolean isZoningAllowed() {
        AiosDevice.ZonePermission param = null;
        if (device != null) {
            param = device.getZoningPermissions();
        }
        // param stays null once the device has been released, and the log then shows null.
        Logger4.info("Data", String.format(Locale.US, "%s.getZoningPermissions()=%s", toString(), param != null ? param.name() : param));
        // Only ZP_NOT_ALLOWED_MRM refuses zoning; any other permission allows it, and so does null
        // after release.
        return param != AiosDevice.ZonePermission.ZP_NOT_ALLOWED_MRM;
    }

    public void release() {
        Logger4.info("Data", String.format(Locale.US, "Release AIOS %s", toString()));
        active = false;
        device = null;
    }

    public void removePendingId(int id) {
        pendingIds.delete(id);
    }

    public int setGroupChannel(AiosDevice.GroupChannel channel) {
        if (device != null) {
            return device.setDesiredGroupChannel(channel);
        }

        // Returned in place of a library result when the handle has been released.
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    public void setGroupName(String name) {
        Logger4.info("Data", String.format(Locale.US, "%s.setGroupName(%s)", toString(), name));
        if (device != null) {
            device.setGroupName(name);
        }
    }

    public int ungroup(GroupObserver groupObserver,
                       boolean checkGroupsSize) {
        int status = Status.Result.INVALID_NULL_ARG.getCode();
        if (device != null) {
            status = device.ungroup(groupObserver, checkGroupsSize);
        }
        return status;
    }

    public void addPendingId(int id) {
        pendingIds.put(id, id);
    }

    public int removeGroupMembers(DeviceList devices, GroupObserver groupObserver) {
        int status = Status.Result.INVALID_NULL_ARG.getCode();
        if (device != null) {
            status = device.removeGroupMembers(devices, groupObserver);
        }
        return status;
    }

    /** Groups the device with the devices it was given to join (its own group request). */
    public int createGroup(GroupObserver groupObserver) {
        int status = Status.Result.INVALID_NULL_ARG.getCode();
        if (device != null) {
            status = device.createGroup(groupObserver);
        }
        return status;
    }

    /** The device can be one side of a stereo pair. */
    public boolean isStereoPair() {
        return device != null && device.isStereoPairSupported();
    }

    /** The device's power is on (its device settings' power state). */
    public boolean isOn() {
        // Power state comes from the device settings looked up by id, not from the AiosDevice, so
        // the lookup still happens after release.
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getId());
        return config != null && config.isPowerOn();
    }

    /** Switches the device's power to the other state; the library's result code. */
    public int toggle() {
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getId());
        // Writes the opposite of the current power state, e.g. on leads to setPowerState(false);
        // with no settings for this id it returns INVALID_NULL_ARG.
        return config != null ? config.setPowerState(!config.isPowerOn()) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int addGroupMembers(DeviceList devices, GroupObserver groupObserver) {
        int status = Status.Result.INVALID_NULL_ARG.getCode();
        if (device != null) {
            status = device.addGroupMembers(devices, groupObserver);
        }
        return status;
    }

    public AiosDevice getDevice() {
        return device;
    }

    public Group getGroup() {
        Group group = null;
        if (device != null) {
            group = device.getGroup();
        }
        return group;
    }

    public AiosDeviceHandle getGroupLeader() {
        AiosDevice groupLeader = device.getGroupLeader();
        // A missing leader maps to id 0; when GroupRegistry has no handle for the id, this handle
        // itself is returned as the leader.
        AiosDeviceHandle groupLeaderGe = GroupRegistry.getPlayerById(groupLeader != null ? groupLeader.getId(false) : 0);
        return groupLeaderGe != null ? groupLeaderGe : this;
    }

    public AiosDevice.GroupChannel getGroupChannel() {
        AiosDevice.GroupChannel channel = AiosDevice.GroupChannel.GC_UNKNOWN;
        if (device != null) {
            channel = device.getGroupChannel();
        }
        return channel;
    }

    public DevicePlayer getGroupLeaderPlayer() {
        AiosDevice groupLeader = device.getGroupLeader();
        // Same id lookup as getGroupLeader, but against PlayerManager and with no fallback to this
        // device.
        return PlayerManager.getPlayerById(groupLeader != null ? groupLeader.getId(false) : 0);
    }

    public SparseIntArray getPendingIds() {
        return pendingIds;
    }

    /**
     * With force false this only logs and returns the cached value; with force true it rereads the
     * device, which gives GS_NONE after release.
     */
    public AiosDevice.GroupStatus updateGroupStatus(boolean force) {
        if (force) {
            groupStatus = readGroupStatus();
        }
        Logger4.info("Data", String.format(Locale.US, "%s.getGroupStatus(%s)=%s", toString(),
                force ? "forced" : "", groupStatus.name()));
        return groupStatus;
    }

    public AiosDevice.GroupType getGroupType() {
        AiosDevice.GroupType groupType = AiosDevice.GroupType.GT_NONE;
        if (device != null) {
            Group group = device.getGroup();
            if (group != null) {
                groupType = group.getGroupType();
            }
        }
        return groupType;
    }

    public int getId() {
        return id;
    }

    public AiosDeviceHandle getLeaderInfo() {
        AiosDeviceHandle leaderInfo = this;
        // Reads the field once, so the null test and the getLeader call use the same reference.
        AiosDevice aiosDevice = device;
        if (aiosDevice != null) {
            // Uses getLeader rather than getGroupLeader, and keeps this handle as the answer when
            // either lookup yields nothing.
            AiosDevice leader = aiosDevice.getLeader();
            if (leader != null) {
                AiosDeviceHandle leaderGe = GroupRegistry.getPlayerById(leader.getId(false));
                if (leaderGe != null) {
                    leaderInfo = leaderGe;
                }
            }
        }
        return leaderInfo;
    }

    public String getName() {
        // Refills an empty cached name from the device on demand; after release the cached value
        // is returned as it is.
        if (StringUtils.isEmpty(name) && device != null) {
            name = device.getName();
        }
        return name;
    }

    public int getAltId() {
        return altId;
    }

    public Zone getZone() {
        Zone zone = null;
        if (device != null) {
            zone = device.getZone();
        }
        return zone;
    }

    public AiosDevice.ZoneStatus updateZoneStatus(boolean force) {
        if (force) {
            zoneStatus = readZoneStatus();
        }
        Logger4.info("Data", String.format(Locale.US, "%s.getZoneStatus(%s)=%s", toString(),
                force ? "forced" : "", zoneStatus.name()));
        return zoneStatus;
    }

    public int createGroup(DeviceList devices, GroupObserver groupObserver) {
        int status = Status.Result.INVALID_NULL_ARG.getCode();
        if (device != null) {
            status = device.createGroup(devices, groupObserver);
        }
        return status;
    }

    public boolean hasCloudControl() {
        // Demo devices count as having cloud control, and likewise UPnP control in the next
        // method.
        return device != null && (device.hasCloudControl() || device.isDemoDevice());
    }

    public boolean hasUPnPControl() {
        return device != null && (device.hasUPnPControl() || device.isDemoDevice());
    }

    /** Whether the device is an AV receiver (a model of the AVR family), for AVRInputsView's zone prompt. */
    public boolean isAvr() {
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getId());
        return config != null && config.isAvrFamily();
    }

    public boolean isControllable() {
        DevicePlayer player = PlayerManager.getPlayerById(getId());
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getId());
        // The device itself must report UPnP control; a player or settings entry can veto it, but
        // a missing one does not.
        return hasUPnPControl()
                && (player == null || player.hasUPnPControl())
                && (device == null || device.hasUpnpControl());

    }

    @Override
    public String toString() {
        // Uses the cached name field, so it never calls the device and works during construction
        // and after release.
        return String.format(Locale.US, "AIOS: %s, id=%d", name, id);
    }

    public boolean isGroupLeader() {
        return updateGroupStatus(false) == AiosDevice.GroupStatus.GS_LEADER;
    }

    public boolean isGroupMember(AiosDeviceHandle deviceHandle) {
        return device != null && deviceHandle != null && device.isGroupMember(deviceHandle.getDevice());
    }

    /**
     * True when the other device can join this one's in-room group setup (CreateGroupPathway):
     * it is this device or already one of its group.
     */
    public boolean canGroupWith(AiosDeviceHandle other) {
        return other == this || isGroupMember(other);
    }

    /**
     * True when this handle leads a group that the given device is a member of.
     */
    public boolean isLeaderOf(AiosDeviceHandle member) {
        return isGroupLeader() && isGroupMember(member);
    }

    public boolean isZoneLeader() {
        // Zone predicates also require active, so a released handle counts as in no zone even if
        // its cached status says otherwise.
        return active && updateZoneStatus(false) == AiosDevice.ZoneStatus.ZS_LEAD;
    }

    public boolean isZoneSlave() {
        return active && updateZoneStatus(false) == AiosDevice.ZoneStatus.ZS_SLAVE;
    }

    public boolean isZoneLeaderOf(AiosDeviceHandle slave) {
        return device != null && slave != null
                && device.isZoneLeaderOf(slave.getDevice());
    }

    /**
     * True for a member (not the leader) of a group: the group shows as its leader's room, so
     * lists leave the member out.
     */
    public boolean isHidden() {
        return updateGroupStatus(false) == AiosDevice.GroupStatus.GS_MEMBER;
    }

    /**
     * True once the handle has been released (its device left the system).
     */
    public boolean isGone() {
        return !active;
    }

    /**
     * True when the device is in a group, as its leader or as a member (cached status, like
     * isGroupLeader).
     */
    public boolean isGrouped() {
        return updateGroupStatus(false) != AiosDevice.GroupStatus.GS_NONE;
    }

    /**
     * The members of the device's group; empty when it is in no group.
     */
    public List<Group.Member> getMembers() {
        Group group = getGroup();
        Group.Member[] members = group != null ? group.getListOfMembers() : null;
        // Arrays.asList gives a fixed-size list backed by the member array, and the empty case is
        // an immutable empty list, so callers cannot add to either.
        return members != null ? Arrays.asList(members) : Collections.<Group.Member>emptyList();
    }

    public boolean isInZone() {
        return isZoneLeader() || isZoneSlave();
    }

    /**
     * Whether this device offers low-latency mode: its config device has the low-latency
     * capability (DeviceConfigWrapper builds a LowLatencyConfig only then).
     */
    public boolean isLowLatencySupported() {
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getId());
        return config != null && config.getLowLatencyConfig() != null;
    }
}
