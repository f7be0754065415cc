package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.UiDispatcher;
import com.velrofen.heos.control.ui.settings.wizard.name.NameWizard;
import com.velrofen.heos.phone.AppResources.StringId;

import java.util.Locale;

import common.Logger;
import common.ResourceText;

import dialog.Notice;
import dialog.NoticeButton;
import dialog.ResultChecker;

import items.ListItem;
import items.TextItem;

import model.Group;
import model.GroupManager;
import model.NowPlaying;
import model.ObserverRegistry;
import model.PlayerDetails;
import model.PlayerObserver;
import model.PlayerProvider;
import model.PlayerRegistry;
import model.SoundInfo;
import model.UpdateType;

import navigation.Screen;

import pages.SurroundCheck;

import services.ServiceLocator;

/**
 * Settings screen for a group's name, balance, surround and speaker setup rows, rebuilt from live
 * device data on every refresh.
 */
public class GroupSurroundOptionsView extends BaseDataListView implements GroupSettings.GroupSettingsListener {
    private GroupUpdateListener updater;

    /**
     * Observer that reloads the settings when group or device output state changes, and backs out
     * of the screen when the shown group is gone.
     */
    private class GroupUpdateListener extends PlayerObserver {
        @Override
        public boolean isActive() {
            // Events are ignored while the view is unbound, so a detached view never reloads or
            // navigates.
            return super.isActive() && GroupSurroundOptionsView.this.isBound();
        }

        @Override
        public int getEventMask() {
            return UpdateType.AIOS_OUT.getMask() | UpdateType.GROUP_STATUS.getMask();
        }

        @Override
        public int getRefreshMode() {
            return 0;
        }

        @Override
        public String getName() {
            return "GroupSurroundOptionsView";
        }

        @Override
        public boolean isRetained() {
            return false;
        }

        @Override
        public void onUpdate(final int id, UpdateType event) {
            // Updates for other ids, or for a group that still exists with a status other than
            // none, only reload settings. Only the shown group being missing or reporting none
            // leaves the screen.
            Group group;
            // Leave the screen once the shown group no longer exists
            if (id != GroupSurroundOptionsView.this.getSettings().getGroupId() || ((group = GroupManager.getGroup(id)) != null && group.getStatus(true) != AiosDevice.GroupStatus.GS_NONE)) {
                Logger.debug("GroupSurroundOptionsView", String.format(Locale.US, "Update %s for ID:%d", event.name(), Integer.valueOf(id)));
                GroupSurroundOptionsView.this.getSettings().reload(id);
                return;
            }
            UiDispatcher.back();
        }
    }

    public GroupSurroundOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the name row. The name option follows whether the entry is a real group, so a single
     * device shows its device name.
     */
    private void showNameEditor(NowPlaying group) {
        Group details = group.getGroup();
        boolean isGroup = details != null && details.isGroup();
        final String groupName = group.getName(isGroup ? MediaPlayer.NameOption.NAME_GROUP : MediaPlayer.NameOption.NAME_DEVICE);
        final boolean groupFlag = isGroup;
        // Rename is always allowed here and never part of setup or skippable; only the group flag
        // varies.
        final NameWizard.Config editor = new NameWizard.Config(getSettings().getGroupId()) {
            @Override
            public boolean canRename() {
                return true;
            }

            @Override
            public boolean isSetupFlow() {
                return false;
            }

            @Override
            public boolean isGroup() {
                return groupFlag;
            }

            @Override
            public boolean allowSkip() {
                return false;
            }
        };
        ListItem nameItem = new TextItem(ResourceText.get(StringId.name), groupName);
        nameItem.setNavigable(true);
        nameItem.setAction(new Runnable() {
            @Override
            public void run() {
                ((NameWizard) ServiceLocator.get(NameWizard.class)).start(editor);
            }
        });
        addItem(nameItem);
    }


    @Override
    public void onBind(Screen parentView) {
        super.onBind(parentView);
        getSettings().setListener(this);
        ObserverRegistry.add(this.updater);
    }

    @Override
    public void onUnbind() {
        getSettings().setListener(null);
        ObserverRegistry.remove(this.updater);
        super.onUnbind();
    }

    /**
     * Rebuilds every row from scratch. With no player or no group entry, the list stays empty
     * apart from what the base refresh adds.
     */
    @Override
    public void refresh() {
        final int groupId = getSettings().getGroupId();
        clearItems();
        boolean isGroupSetup = false;
        boolean isSurroundCapable = false;
        int stationDeviceId = 0;
        NowPlaying group = PlayerRegistry.getPlayer(groupId);
        final Group details = GroupManager.getGroup(groupId);
        if (group != null && details != null) {
            showNameEditor(group);
            // Surround and speaker lookups run only for real groups, so single devices get neither
            // row.
            if (details.isGroup()) {
                SurroundCheck surroundTask = new SurroundCheck(details);
                // The task is executed before its result is read; isAvailable and devices depend
                // on it having run.
                GroupManager.execute(surroundTask);
                isSurroundCapable = surroundTask.isAvailable();
                SpeakerSetup.Lookup speakersTask = new SpeakerSetup.Lookup(details);
                GroupManager.execute(speakersTask);
                isGroupSetup = speakersTask.devices.size() > 0;
                // Index 3 of the device list is taken as the device whose audio control supplies
                // the balance. A list with fewer than four entries throws here.
                stationDeviceId = speakersTask.devices.get(3);
            }
            // The balance row needs speaker setup, a device with audio control capability, and a
            // non-null sound info; if any is missing the row is skipped.
            if (isGroupSetup) {
                PlayerDetails stationDetails = PlayerProvider.getDetails(stationDeviceId);
                if (stationDetails != null && stationDetails.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL)) {
                    SoundInfo closeSoundInfo = stationDetails.getAudioControl();
                    if (closeSoundInfo != null) {
                        // Balance is shown relative to the middle of the range
                        int center = closeSoundInfo.getValue();
                        // Example: value 12 with range 20 gives balance +2, value 8 gives -2, and
                        // the centre shows 0 without a sign.
                        int balance = center - (closeSoundInfo.getRange() / 2);
                        String name = String.format(Locale.US, "%s%d", balance > 0 ? "+" : "", Integer.valueOf(balance));
                        ListItem balanceitem = new TextItem(ResourceText.get(StringId.balance), name);
                        balanceitem.setNavigable(true);
                        balanceitem.setAction(new Runnable() {
                            @Override
                            public void run() {
                                BalanceSettings balanceSettings = new BalanceSettings(groupId);
                                balanceSettings.setForGroup(true);
                                UiDispatcher.show(balanceSettings);
                            }
                        });
                        addItem(balanceitem);
                    }
                }
            }
            // Surround is applied only after the user confirms in a dialog; cancel does nothing.
            if (isSurroundCapable) {
                ListItem item = new TextItem(ResourceText.get(StringId.surround), "");
                item.setAction(new Runnable() {
                    @Override
                    public void run() {
                        // The message format takes the group name as its only argument.
                        String message = String.format(Locale.getDefault(), GroupSurroundOptionsView.this.getResources().getString(StringId.surroundMessage), details.getName());
                        Notice notice = new Notice(GroupSurroundOptionsView.this.getResources().getString(StringId.surround), message);
                        notice.addButton(new NoticeButton(GroupSurroundOptionsView.this.getResources().getString(StringId.cancel), null, NoticeButton.Type.NEGATIVE));
                        notice.addButton(new NoticeButton(GroupSurroundOptionsView.this.getResources().getString(StringId.confirm), new NoticeButton.Action() {
                            @Override
                            public void onClick() {
                                super.onClick();
                                GroupSurroundOptionsView.this.getSettings().applySurround();
                            }
                        }, NoticeButton.Type.POSITIVE));
                        ResultChecker.show(notice);
                    }
                });
                addItem(item);
            }
            // Speaker setup also asks for confirmation before applying it to the group.
            if (isGroupSetup) {
                ListItem item2 = new TextItem(ResourceText.get(StringId.speakerSetup), "");
                item2.setAction(new Runnable() {
                    @Override
                    public void run() {
                        String message = String.format(Locale.getDefault(), GroupSurroundOptionsView.this.getResources().getString(StringId.speakerSetupMessage), details.getName());
                        Notice notice = new Notice(GroupSurroundOptionsView.this.getResources().getString(StringId.speakerSetup), message);
                        notice.addButton(new NoticeButton(GroupSurroundOptionsView.this.getResources().getString(StringId.cancel), null, NoticeButton.Type.NEGATIVE));
                        notice.addButton(new NoticeButton(GroupSurroundOptionsView.this.getResources().getString(StringId.confirm), new NoticeButton.Action() {
                            @Override
                            public void onClick() {
                                super.onClick();
                                GroupSurroundOptionsView.this.getSettings().applySpeakerSetup();
                            }
                        }, NoticeButton.Type.POSITIVE));
                        ResultChecker.show(notice);
                    }
                });
                addItem(item2);
            }
        }
        // Base refresh runs last so it sees the fully rebuilt item list.
        super.refresh();
    }


    @Override
    public GroupSettings getSettings() {
        return (GroupSettings) super.getSettings();
    }

    @Override
    public void release() {
        this.updater = null;
        super.release();
    }


    /**
     * The observer is created here, so onBind must come after init or a null observer is
     * registered.
     */
    @Override
    public void init(int playerId) {
        super.init(playerId);
        this.updater = new GroupUpdateListener();
        setupViews();
    }
}
