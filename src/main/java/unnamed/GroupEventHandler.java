package unnamed;

import android.util.SparseIntArray;

/**
 * Watches a host player's group while a surround or subwoofer wizard builds it (SurroundWizard2):
 * a group event for the host or one of the players the wizard assigned a channel calls onGroupChanged.
 */
public abstract class GroupEventHandler extends DeviceDetector {
    private final int hostId;
    private final SparseIntArray channelMap;
    private final boolean existingGroup;

    public GroupEventHandler(int hostId, SparseIntArray channelMap, boolean existingGroup) {
        this.hostId = hostId;
        this.channelMap = channelMap;
        this.existingGroup = existingGroup;
    }

    /** The events watched: the group's status. */
    @Override
    public int getCount() {
        return ConfigEventType.GROUP_STATUS.getMask();
    }

    /** Every player: the group's members are filtered in bind. */
    @Override
    public int getPosition() {
        return 0;
    }

    public boolean isSurroundGroup() {
        return false;
    }

    /** True when the wizard adds to a group the host already leads. */
    public boolean isExistingGroup() {
        return existingGroup;
    }

    @Override
    public void bind(int deviceId, ConfigEventType type) {
        if (deviceId == hostId || channelMap.indexOfValue(deviceId) >= 0) {
            onGroupChanged();
        }
    }

    public abstract void onGroupChanged();

    @Override
    public String getName() {
        return "GroupEventHandler(" + hostId + (isSurroundGroup() ? ", surround)" : ")");
    }
}
