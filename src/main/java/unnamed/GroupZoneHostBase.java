/*
 * Decides when a host device and all of its member devices have reached the expected zone or group
 * state, then calls onAllReady. bind runs for each device event. An event for the host sets the
 * ready flag from the host's current statuses, and an event for a member adds that member to
 * readyMembers or removes it. Once every member is counted and the host is ready, the host's link
 * to each member is checked before onAllReady fires. toZone picks the expected statuses, and
 * subclasses can make either status comparison pass by returning true from checksZoneStatus or
 * checksGroupStatus.
 */
package unnamed;

import android.util.SparseIntArray;

import com.velrelor.aios.aci.AiosDevice;

import java.util.Locale;

public abstract class GroupZoneHostBase extends DeviceDetector {
    private int hostId;
    private SparseIntArray memberIds;
    private boolean toZone;

    /**
     * Set only while false, so once the host matches it stays true for the life of this object.
     */
    private boolean ready;
    /**
     * Keys are the member ids that last reported the expected statuses, and the values are unused
     * zeros; readiness needs this map's size to equal memberIds.size(), so each member id must
     * appear once and be nonzero.
     */
    private SparseIntArray readyMembers = new SparseIntArray();

    public GroupZoneHostBase(int hostID, SparseIntArray memberIds, boolean toZone) {
        this.hostId = hostID;
        this.memberIds = memberIds;
        this.toZone = toZone;

        Logger4.info("GroupZoneHost", String.format(Locale.US,
                "Create: Host id:%d members:%d %s",
                hostID, memberIds.size(), toZone ? "toZone" : "toGroup"));
    }

    @Override
    public int getCount() {
        // A bitmask made by OR-ing the zone status, group status and AIOS_IN event masks.
        return
                ConfigEventType.ZONE_STATUS.getMask() |
                ConfigEventType.GROUP_STATUS.getMask() |
                ConfigEventType.AIOS_IN.getMask();
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReadyToGroup() {
        return true;
    }

    /**
     * When grouping, the host must report GS_LEADER and the members GS_MEMBER; when zoning, every
     * device must report GS_NONE.
     */
    public AiosDevice.GroupStatus groupStatusFor(boolean host) {
        if (toZone) {
            return AiosDevice.GroupStatus.GS_NONE;
        }
        return (host) ? AiosDevice.GroupStatus.GS_LEADER : AiosDevice.GroupStatus.GS_MEMBER;
    }

    /**
     * When zoning, the host must report ZS_LEAD and the members ZS_SLAVE; when grouping, every
     * device must report ZS_NO_ZONE.
     */
    public AiosDevice.ZoneStatus zoneStatusFor(boolean host) {
        if (toZone) {
            return (host) ? AiosDevice.ZoneStatus.ZS_LEAD : AiosDevice.ZoneStatus.ZS_SLAVE;
        }
        return AiosDevice.ZoneStatus.ZS_NO_ZONE;
    }

    /**
     * Returning true from this or checksZoneStatus makes bind treat that status as matched without
     * comparing it.
     */
    public boolean checksGroupStatus() {
        return false;
    }

    public abstract boolean checksZoneStatus();

    public abstract void onAllReady();

    @Override
    public String getName() {
        return "GroupZoneHost";
    }

    /**
     * Check state of the host and all members in group or zone.
     */
    @Override
    public void bind(int pid, ConfigEventType configEvent) {
        boolean readyNow;
        if (pid == hostId) {
            // Once the host is ready, its later events are not checked again.
            if (!isReady()) {
                AiosDeviceHandle player = GroupRegistry.getPlayerById(pid);
                if (player != null) {
                    AiosDevice.ZoneStatus zs = player.updateZoneStatus(false);
                    AiosDevice.GroupStatus gs = player.updateGroupStatus(false);
                    Logger4.info("GroupZoneHost", String.format(Locale.US,
                            "host.update(%s, %s), zoneStatus=%s, groupStatus=%s",
                            player, configEvent.name(), zs, gs));
                    // Example: toZone true and both checks methods false, so the host is done only
                    // when zs is ZS_LEAD and gs is GS_NONE.
                    boolean hostDone = (checksZoneStatus() || zs == zoneStatusFor(true)) &&
                            (checksGroupStatus() || gs == groupStatusFor(true));
                    ready = hostDone;

                    Logger4.info("GroupZoneHost", String.format(Locale.US,
                            ".hostDone: %s", hostDone));
                }
            }
        } else {
            // Zero ids never match. A pid that is neither the host nor a member changes nothing,
            // but it still reaches the readiness check below.
            for (int i = 0; i < memberIds.size(); i++) {
                int memberId = memberIds.valueAt(i);
                if (memberId != 0 && memberId == pid) {
                    AiosDeviceHandle player = GroupRegistry.getPlayerById(memberId);
                    if (player != null) {
                        AiosDevice.ZoneStatus zs = player.updateZoneStatus(false);
                        AiosDevice.GroupStatus gs = player.updateGroupStatus(false);
                        Logger4.info("GroupZoneHost", String.format(Locale.US,
                                "member.update(%s, %s), zoneStatus=%s, groupStatus=%s",
                                player, configEvent.name(), zs, gs));
                        boolean memberDone = (checksZoneStatus() || zs == zoneStatusFor(false)) &&
                                (checksGroupStatus() || gs == groupStatusFor(false));
                        if (memberDone) {
                            // put and delete keep at most one entry per member, so repeated events
                            // do not raise the count, and a member that leaves the expected state
                            // is no longer counted.
                            readyMembers.put(pid, 0);
                            Logger4.info("GroupZoneHost", String.format(Locale.US,
                                    ".memberDone: %s ", player));
                        } else {
                            readyMembers.delete(pid);
                            Logger4.info("GroupZoneHost", String.format(Locale.US,
                                    ".memberNotDone: %s ", player));
                        }
                    }
                }
            }
        }

        // This check runs after every event, so onAllReady can be called again by later events
        // once everything is ready.
        readyNow = isReady();
        Logger4.info("GroupZoneHost", String.format(Locale.US,
                ".check ready:%d expected:%d host:%s",
                readyMembers.size(), memberIds.size(), readyNow));
        // Example: two member ids, both in readyMembers, and the host ready, so the checks below
        // run.
        if (readyMembers.size() == memberIds.size() && readyNow) {
            AiosDeviceHandle host = GroupRegistry.getPlayerById(hostId);
            // If the host is not found or isReadyToGroup returns false, the link check is skipped
            // and onAllReady still runs.
            if (host != null && isReadyToGroup()) {
                // The first member not linked to the host ends bind without calling onAllReady,
                // and a later event tries again; members missing from the registry are passed
                // over.
                for (int j = 0; j < readyMembers.size(); j++) {
                    AiosDeviceHandle member = GroupRegistry.getPlayerById(readyMembers.keyAt(j));
                    if (member != null) {
                        if (toZone) {
                            if (!host.isZoneLeaderOf(member)) {
                                Logger4.info("GroupZoneHost", String.format(Locale.US,
                                        "%s is not zone slave of %s", member, host));
                                return;
                            }
                        } else if (!host.isGroupMember(member)) {
                            Logger4.info("GroupZoneHost", String.format(Locale.US,
                                    "%s is not group member of %s", member, host));
                            return;
                        }
                    }
                }
            }
            Logger4.info("GroupZoneHost", "All ready");
            onAllReady();
        }
    }
}
