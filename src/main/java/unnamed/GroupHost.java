package unnamed;

import android.util.SparseIntArray;

import com.velrelor.aios.aci.AiosDevice;

/**
 * Waits until a group's devices have taken their places after a group request (the stereo pair's
 * grouping and ungrouping in GroupOptionsView): GroupZoneHostBase under the hook names those
 * callers use. The third argument asks for the devices to leave the group.
 */
public abstract class GroupHost extends GroupZoneHostBase {

    public GroupHost(int hostId, SparseIntArray memberIds, boolean ungroup) {
        super(hostId, memberIds, ungroup);
    }

    /** Whether the devices' group status must reach its place too, not only their zone status. */
    public boolean isGroupRequired() {
        return false;
    }

    @Override
    public boolean checksGroupStatus() {
        return !isGroupRequired();
    }

    @Override
    public boolean checksZoneStatus() {
        return false;
    }

    /** The zone status the host (primary) or a member is to reach. */
    public AiosDevice.ZoneStatus getZoneStatus(boolean primary) {
        return super.zoneStatusFor(primary);
    }

    @Override
    public AiosDevice.ZoneStatus zoneStatusFor(boolean host) {
        return getZoneStatus(host);
    }

    public boolean isSelectable() {
        return super.isReadyToGroup();
    }

    @Override
    public boolean isReadyToGroup() {
        return isSelectable();
    }

    public abstract void onComplete();

    @Override
    public void onAllReady() {
        onComplete();
    }
}
