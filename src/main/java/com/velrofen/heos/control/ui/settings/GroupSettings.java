package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.AiosDevice;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import java.util.Locale;

import unnamed.AiosDeviceHandle;
import unnamed.ErrorController;
import unnamed.GroupRegistry;
import unnamed.IndexedItemList;
import unnamed.Logger4;

/**
 * The page of a group's surround options (GroupSurroundOptionsView): the group's id, the view told
 * to rebuild when the group changes, and the two changes the view confirms: surround (the group's
 * first two members become the rear left and right) and the plain speaker setup (every member back
 * to a normal channel).
 */
public class GroupSettings extends IndexedItemList {

    /** Told to rebuild its rows. */
    public interface GroupSettingsListener {
        void refresh();
    }

    private int groupId;
    private GroupSettingsListener listener;

    public GroupSettings(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setListener(GroupSettingsListener listener) {
        this.listener = listener;
    }

    /** The group changed: its rows are built again. */
    public void reload(int id) {
        if (listener != null) {
            listener.refresh();
        }
    }

    public void applySurround() {
        SpeakerSetup.Lookup members = lookupMembers();
        AiosDevice.GroupChannel[] channels = {AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT,
                AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT};
        for (int i = 1; i < members.devices.size() && i <= channels.length; i++) {
            setChannel(members.devices.get(i), channels[i - 1]);
        }
    }

    public void applySpeakerSetup() {
        SpeakerSetup.Lookup members = lookupMembers();
        for (int i = 1; i < members.devices.size(); i++) {
            setChannel(members.devices.get(i), AiosDevice.GroupChannel.GC_NORMAL);
        }
    }

    private SpeakerSetup.Lookup lookupMembers() {
        AiosDeviceHandle group = GroupRegistry.getPlayerById(groupId);
        SpeakerSetup.Lookup members = new SpeakerSetup.Lookup(group);
        if (group != null) {
            GroupRegistry.forEachPlayer(members);
        }
        return members;
    }

    private void setChannel(int deviceId, AiosDevice.GroupChannel channel) {
        AiosDeviceHandle member = GroupRegistry.getPlayerById(deviceId);
        if (member != null) {
            int code = member.setGroupChannel(channel);
            Logger4.log("GroupSettings", String.format(Locale.US, "%s.setGroupChannel(%s)=%d", member, channel, code));
            if (!ErrorController.isSuccessCode(code)) {
                ErrorController.showError(ErrorController.createErrorFromCode(code));
            }
        }
    }

    public int getLayoutId() {
        return R.layout.group_surround_options_view;
    }

    @Override
    public BaseDataView getView() {
        GroupSurroundOptionsView view = (GroupSurroundOptionsView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
