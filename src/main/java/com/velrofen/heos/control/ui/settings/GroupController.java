package com.velrofen.heos.control.ui.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import unnamed.AiosDeviceHandle;
import unnamed.Callback3;
import unnamed.GroupRegistry;
import unnamed.IndexedItemList;

/**
 * The page of a group's or stereo pair's options (GroupOptionsView): the group's id, its left and
 * right devices, each group's members (refreshGroups reads them from the group registry), whether
 * a group request is pending, and the view told of a change.
 */
public class GroupController extends IndexedItemList {

    /** Told when the groups change. */
    public interface Listener {
        void refresh();
    }

    /** A group's members: each member's device id, keyed by its id. */
    public static class GroupInfo {
        public final SparseIntArray members = new SparseIntArray();
    }

    private int groupId;
    private int leftId;
    private int rightId;
    private boolean loading;
    private Listener listener;
    private final SparseArray<GroupInfo> groups = new SparseArray<>();

    public GroupController(int groupId, int leftId, int rightId) {
        this.groupId = groupId;
        this.leftId = leftId;
        this.rightId = rightId;
        refreshGroups();
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getLeftId() {
        return leftId;
    }

    public void setLeftId(int leftId) {
        this.leftId = leftId;
    }

    public int getRightId() {
        return rightId;
    }

    public void setRightId(int rightId) {
        this.rightId = rightId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** A group request is under way. */
    public boolean isPending() {
        return loading;
    }

    /** The members of the group led by the device; empty when it leads none. */
    public GroupInfo getGroupInfo(int leaderId) {
        GroupInfo info = groups.get(leaderId);
        return info != null ? info : new GroupInfo();
    }

    public void refreshGroups() {
        groups.clear();
        GroupRegistry.forEachPlayer(new Callback3<AiosDeviceHandle>() {
            @Override
            public void visit(AiosDeviceHandle handle) {
                AiosDeviceHandle leader = handle.getGroupLeader();
                if (handle.isGrouped() && leader != null && leader.getId() != handle.getId()) {
                    GroupInfo info = groups.get(leader.getId());
                    if (info == null) {
                        info = new GroupInfo();
                        groups.put(leader.getId(), info);
                    }
                    info.members.put(handle.getId(), handle.getId());
                }
            }
        });
        if (listener != null) {
            listener.refresh();
        }
    }

    public int getLayoutId() {
        return R.layout.group_options_view;
    }

    @Override
    public BaseDataView getView() {
        GroupOptionsView view = (GroupOptionsView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
