package unnamed;

/**
 * Whether a group can play in surround (GroupSurroundOptionsView's surround row): a walk over the
 * devices that counts the group's members; a sound bar leading two or more members can.
 */
public class SurroundCheck extends Callback3<AiosDeviceHandle> {
    private final AiosDeviceHandle group;
    private int members;

    public SurroundCheck(AiosDeviceHandle group) {
        this.group = group;
    }

    @Override
    public void visit(AiosDeviceHandle handle) {
        if (handle.getId() != group.getId() && group.isGroupMember(handle)) {
            members++;
        }
    }

    public boolean isAvailable() {
        DeviceConfigWrapper leader = DeviceConfigProvider.getDevice(group.getId());
        return leader != null && leader.isSoundbar() && members >= 2;
    }
}
