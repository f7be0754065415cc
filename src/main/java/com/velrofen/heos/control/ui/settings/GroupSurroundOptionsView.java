/*
 * Builds the settings list for a speaker group: a name row and, when the group handle reports
 * grouped, balance, surround and speaker setup rows chosen by scanning every player in
 * GroupRegistry. refresh rebuilds the list from GroupSettings (the page's playable) and the player
 * and group registries. An inner DeviceDetector is created in initViews and registered between
 * onAttach and onDetach; it reacts to output and group status events by reloading the settings or
 * returning to the default view. The confirm buttons in the surround and speaker setup dialogs
 * hand the action back to GroupSettings.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter;
import com.velrofen.heos.phone.AppResources.StringId;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.AiosDeviceHandle;
import unnamed.AudioConfigWrapper;
import unnamed.BindableItem;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.GroupRegistry;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.SurroundCheck;

public class GroupSurroundOptionsView extends BaseDataListView implements GroupSettings.GroupSettingsListener {
    /**
     * Created in initViews, added to DetectorRegistry in onAttach, removed in onDetach and cleared
     * in onCancel. initViews must run before onAttach so that a non-null listener is registered.
     */
    private GroupUpdateListener updater;

    /**
     * Watches config events for the group shown by this view, for as long as the view is attached.
     */
    private class GroupUpdateListener extends DeviceDetector {
        @Override
        public boolean isActive() {
            // Reports inactive once this view is detached, even if the base detector is still
            // active.
            return super.isActive() && GroupSurroundOptionsView.this.isAttached();
        }

        @Override
        public int getCount() {
            // Returns a bit set, not a count: the masks of the two event types this detector
            // handles, combined with bitwise OR.
            return ConfigEventType.AIOS_OUT.getMask() | ConfigEventType.GROUP_STATUS.getMask();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public String getName() {
            return "GroupSurroundOptionsView";
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public void bind(final int id, ConfigEventType event) {
            AiosDeviceHandle group;
            // Leave the screen once the shown group no longer exists
            if (id != GroupSurroundOptionsView.this.getSettings().getGroupId() || ((group = GroupRegistry.getPlayerById(id)) != null && group.updateGroupStatus(true) != AiosDevice.GroupStatus.GS_NONE)) {
                // Events for any other id also take this branch and reload the settings for that
                // id. For the shown id, a reload happens only when the group is found and
                // updateGroupStatus(true) returns something other than GS_NONE. Example: with
                // group 7 shown, an event for id 7 whose registry entry is null goes to
                // showDefaultView.
                Logger4.debug("GroupSurroundOptionsView", String.format(Locale.US, "Update %s for ID:%d", event.name(), Integer.valueOf(id)));
                GroupSurroundOptionsView.this.getSettings().reload(id);
                return;
            }
            ViewHandlerProvider.showDefaultView();
        }
    }

    public GroupSurroundOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the name row. Its subtitle is the group name when the handle reports grouped, otherwise
     * the device name, and the same flag is fixed into the editor item. Tapping the row passes
     * that editor item, built for the shown group id, to the NameEditPresenter taken from
     * ServiceLocator.
     */
    private void showNameEditor(DevicePlayer group) {
        AiosDeviceHandle details = group.getGroup();
        boolean isGroup = details != null && details.isGrouped();
        final String groupName = group.getName2(isGroup ? MediaPlayer.NameOption.NAME_GROUP : MediaPlayer.NameOption.NAME_DEVICE);
        final boolean groupFlag = isGroup;
        final NameEditPresenter.NameWizardItem editor = new NameEditPresenter.NameWizardItem(getSettings().getGroupId()) {
            @Override
            public boolean isEditable() {
                return true;
            }

            @Override
            public boolean isFromSetup() {
                return false;
            }

            @Override
            public boolean isGroup() {
                return groupFlag;
            }

            @Override
            public boolean showSkip() {
                return false;
            }
        };
        BindableItem nameItem = new SubtitledItem(StringResources.get(StringId.name), groupName);
        nameItem.setEndIconVisible(true);
        nameItem.setItemAction(new Runnable() {
            @Override
            public void run() {
                ((NameEditPresenter) ServiceLocator.get(NameEditPresenter.class)).setItem(editor);
            }
        });
        addItem(nameItem);
    }


    @Override
    public void onAttach(Page parentView) {
        super.onAttach(parentView);
        // Becomes the settings listener while attached; onDetach clears it before the base detach
        // runs.
        getSettings().setListener(this);
        DetectorRegistry.add(this.updater);
    }

    @Override
    public void onDetach() {
        getSettings().setListener(null);
        DetectorRegistry.remove(this.updater);
        super.onDetach();
    }

    @Override
    public void refresh() {
        // Rebuilds every row from scratch: clearItems runs first and super.refresh runs last,
        // after the rows are added. If either the player or the group handle for the id is
        // missing, only the base refresh happens.
        final int groupId = getSettings().getGroupId();
        clearItems();
        boolean isGroupSetup = false;
        boolean isSurroundCapable = false;
        int stationDeviceId = 0;
        DevicePlayer group = PlayerManager.getPlayerById(groupId);
        final AiosDeviceHandle details = GroupRegistry.getPlayerById(groupId);
        if (group != null && details != null) {
            showNameEditor(group);
            if (details.isGrouped()) {
                // Each lookup is filled by visiting every player in GroupRegistry. Surround is
                // offered only if the check reports available. Balance and speaker setup are
                // offered only if at least one device was collected.
                SurroundCheck surroundTask = new SurroundCheck(details);
                GroupRegistry.forEachPlayer(surroundTask);
                isSurroundCapable = surroundTask.isAvailable();
                SpeakerSetup.Lookup speakersTask = new SpeakerSetup.Lookup(details);
                GroupRegistry.forEachPlayer(speakersTask);
                isGroupSetup = speakersTask.devices.size() > 0;
                // Index 3 of the device list is taken as the device whose audio control supplies
                // the balance. A list with fewer than four entries leaves no such device.
                if (speakersTask.devices.size() > 3) {
                    stationDeviceId = speakersTask.devices.get(3);
                }
            }
            if (isGroupSetup) {
                // The balance row needs a device config for the chosen device with audio control
                // and a non-null audio config. stationDeviceId stays 0 when fewer than four
                // devices were collected.
                DeviceConfigWrapper stationDetails = DeviceConfigProvider.getDevice(stationDeviceId);
                if (stationDetails != null && stationDetails.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL)) {
                    AudioConfigWrapper closeSoundInfo = stationDetails.getAudioConfig();
                    if (closeSoundInfo != null) {
                        // Balance is shown relative to the middle of the range
                        int center = closeSoundInfo.getBalance();
                        // Example: a range of 20 with a raw balance of 13 gives +3, a raw 10 gives
                        // 0 with no sign, and a raw 7 gives -3, whose minus sign comes from %d.
                        int balance = center - (closeSoundInfo.getBalanceRange() / 2);
                        String name = String.format(Locale.US, "%s%d", balance > 0 ? "+" : "", Integer.valueOf(balance));
                        BindableItem balanceitem = new SubtitledItem(StringResources.get(StringId.balance), name);
                        balanceitem.setEndIconVisible(true);
                        balanceitem.setItemAction(new Runnable() {
                            @Override
                            public void run() {
                                // Pushes a balance page for the group id, flagged as a group
                                // balance rather than a single device.
                                BalanceSettings balanceSettings = new BalanceSettings(groupId);
                                balanceSettings.setForGroup(true);
                                ViewHandlerProvider.pushView(balanceSettings);
                            }
                        });
                        addItem(balanceitem);
                    }
                }
            }
            if (isSurroundCapable) {
                BindableItem item = new SubtitledItem(StringResources.get(StringId.surround), "");
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        // The group name is filled into the surround message format. The cancel
                        // button carries no action, and confirm asks GroupSettings to apply
                        // surround.
                        String message = String.format(Locale.getDefault(), GroupSurroundOptionsView.this.getResources().getString(StringId.surroundMessage), details.getName());
                        ErrorMessage notice = new ErrorMessage(GroupSurroundOptionsView.this.getResources().getString(StringId.surround), message);
                        notice.addButton(new ActionButton(GroupSurroundOptionsView.this.getResources().getString(StringId.cancel), null, ActionButton.ButtonType.NEGATIVE));
                        notice.addButton(new ActionButton(GroupSurroundOptionsView.this.getResources().getString(StringId.confirm), new ActionButton.ButtonAction() {
                            @Override
                            public void onClick() {
                                super.onClick();
                                GroupSurroundOptionsView.this.getSettings().applySurround();
                            }
                        }, ActionButton.ButtonType.POSITIVE));
                        ErrorController.showError(notice);
                    }
                });
                addItem(item);
            }
            if (isGroupSetup) {
                BindableItem speakerSetupItem = new SubtitledItem(StringResources.get(StringId.speakerSetup), "");
                speakerSetupItem.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        // Same dialog pattern as surround, but confirm asks GroupSettings to apply
                        // the speaker setup.
                        String message = String.format(Locale.getDefault(), GroupSurroundOptionsView.this.getResources().getString(StringId.speakerSetupMessage), details.getName());
                        ErrorMessage notice = new ErrorMessage(GroupSurroundOptionsView.this.getResources().getString(StringId.speakerSetup), message);
                        notice.addButton(new ActionButton(GroupSurroundOptionsView.this.getResources().getString(StringId.cancel), null, ActionButton.ButtonType.NEGATIVE));
                        notice.addButton(new ActionButton(GroupSurroundOptionsView.this.getResources().getString(StringId.confirm), new ActionButton.ButtonAction() {
                            @Override
                            public void onClick() {
                                super.onClick();
                                GroupSurroundOptionsView.this.getSettings().applySpeakerSetup();
                            }
                        }, ActionButton.ButtonType.POSITIVE));
                        ErrorController.showError(notice);
                    }
                });
                addItem(speakerSetupItem);
            }
        }
        super.refresh();
    }


    public GroupSettings getSettings() {
        // Casts the base playable, so the page must have been built with a GroupSettings; any
        // other type throws ClassCastException.
        return (GroupSettings) super.getPlayable();
    }

    @Override
    public void onCancel() {
        // Drops the detector reference. Removal from DetectorRegistry happens in onDetach, which
        // reads this field, so onDetach needs to run before onCancel.
        this.updater = null;
        super.onCancel();
    }


    @Override
    public void initViews(int playerId) {
        super.initViews(playerId);
        this.updater = new GroupUpdateListener();
        addMenuButton();
    }
}
