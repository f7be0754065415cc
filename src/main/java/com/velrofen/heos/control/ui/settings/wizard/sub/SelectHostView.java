/*
 * Lists the players that can host the sub being set up and lets the user pick one. On attach,
 * every known device config is replayed through the same listener that later handles live
 * CONFIG_IN and CONFIG_OUT events. That listener filters each device and adds a row, or removes
 * the row of a departed device. Each row carries its device id and a runnable that checks
 * restrictions, may ask for confirmation, and then marks the row and stores selectedHostId. The
 * select button hands that id to the setup controller. initViews must run before onAttach, because
 * it creates the button and the listener that onAttach uses.
 */
package com.velrofen.heos.control.ui.settings.wizard.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.rooms.RoomsView;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.AiosDeviceHandle;
import unnamed.BindableItem;
import unnamed.Callback3;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.GroupRegistry;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.SelectHostPage;
import unnamed.ServiceLocator;
import unnamed.SourceType;
import unnamed.StringResources;
import unnamed.SubSetupController;

public class SelectHostView extends BaseDataListView {
    private SubSetupController hostManager;
    private DeviceDetector hostListener;
    private AutoFitTextView selectButton;
    /**
     * Id of the chosen host, where 0 means nothing is chosen. The select button is enabled only
     * while this is non-zero, and it is reset to 0 when the chosen device leaves the list.
     */
    private int selectedHostId;

    public SelectHostView(Context context) {
        super(context);
    }

    public SelectHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateSelectButtonState() {
        selectButton.setEnabled(selectedHostId != 0);
    }

    /**
     * Called from the select button, which is enabled only when selectedHostId is non-zero, so a
     * real device id reaches the controller.
     */
    private void applyHost(int hostId) {
        hostManager.setHostDevice(hostId);
    }

    /**
     * Works like a radio group: only rows whose hostIdTag equals hostId get the check icon and the
     * checked state, and every other row gets icon 0 and is unchecked. The list is refreshed once,
     * after the loop.
     */
    private void updateListChecks(int hostId) {
        for (BindableItem item : getItems2()) {
            int itemHostId = (Integer) item.getExtraValue(AppResources.ViewIds.hostIdTag);
            ((MenuItem2) item).setIconResId(hostId == itemHostId ? AppResources.DrawableIds.checkMark : 0);
            item.setChecked(hostId == itemHostId);
        }

        onRefresh();
    }

    @Override
    public void onDetach() {
        // Stops further config events once the view leaves the screen; isActive also rejects
        // events while detached.
        DetectorRegistry.unregister(hostListener);
        super.onDetach();
    }

    public boolean handleBack() {
        hostManager.finish();
        return false;
    }

    @Override
    public SelectHostPage getPlayable() {
        return (SelectHostPage) super.getPlayable();
    }

    @Override
    public void onCancel() {
        // The click listener is cleared before the fields are nulled so that the button stops
        // referring to this view. After this, initViews must run again before onAttach, since
        // selectButton is null.
        selectButton.setOnClickListener(null);
        selectButton = null;
        hostManager = null;
        hostListener = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Disabled until a row is chosen; updateSelectButtonState below re-derives the state from
        // selectedHostId after the list is rebuilt.
        selectButton.setEnabled(false);
        // Must be set before the replay below, because bind reads hostManager.getSubModel() for
        // every device.
        hostManager = (SubSetupController) ServiceLocator.get(SubSetupController.class);
        ((TextView) findViewById(AppResources.ViewIds.hostHeader)).setText(String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.selectHostHeaderFormat), hostManager.getSubName()));
        // Cleared so that re-attaching rebuilds the list from scratch instead of appending
        // duplicate rows.
        clearItems();
        // Each current device goes through bind exactly as a live CONFIG_IN would, so the initial
        // list and later arrivals share one filter.
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void onItem(DeviceConfigWrapper device) {
                hostListener.bind(device.getDeviceId(), ConfigEventType.CONFIG_IN);
            }
        });
        updateSelectButtonState();
        DetectorRegistry.register(hostListener);
    }

    @Override
    public void initViews(int layoutid) {
        super.initViews(layoutid);
        selectButton = findViewById(AppResources.ViewIds.selectButton);
        // Reads selectedHostId when clicked, not when the listener is created.
        selectButton.setOnClickListener(v -> applyHost(selectedHostId));
        hostListener = new HostEventListener(this);
        addMenuButton();
        addSettingsButton();
    }

    @Override
    protected void navigateBack() {
        hostManager.finish();
    }

    @Override
    protected void openSettings() {
        hostManager.finish();
    }

    class HostEventListener extends DeviceDetector {
        final SelectHostView selectHostView;

        HostEventListener(SelectHostView view) {
            selectHostView = view;
        }

        /**
         * Action stored on one list row. The host id, the leader flag, the device handle and the
         * leader scan are all captured when the row is built in bind, so the confirmation decision
         * reflects the group state at that time. The player lookup for the source checks happens
         * when the row is tapped.
         */
        class HostSelectRunnable implements Runnable {
            final SelectHostView.HostEventListener hostEventListener;
            final int hostId;
            final boolean wasLeader;
            final AiosDeviceHandle host;
            final SelectHostView.LeaderListener leaderListener;

            HostSelectRunnable(SelectHostView.HostEventListener eventListener, int hid, boolean flag, AiosDeviceHandle device, SelectHostView.LeaderListener leader) {
                hostEventListener = eventListener;
                hostId = hid;
                wasLeader = flag;
                host = device;
                leaderListener = leader;
            }

            /**
             * Order matters: the row checks are updated first, then the stored id, and then the
             * button state is recomputed from that id.
             */
            void applyHostChange() {
                hostEventListener.selectHostView.updateListChecks(hostId);
                hostEventListener.selectHostView.selectedHostId = hostId;
                hostEventListener.selectHostView.updateSelectButtonState();
            }

            @Override
            public void run() {
                // An active AirPlay or Roon source on the tapped player blocks the selection. A
                // restriction message is shown and the current selection stays unchanged.
                if (RoomsView.isSourceActive(PlayerManager.getPlayerById(hostId), SourceType.AIRPLAY)) {
                    RoomsView.showRestrictionMessage(RoomsView.ZoningRestriction.NOT_ALLOWED_AIRPLAY, true);
                    return;
                }

                if (RoomsView.isSourceActive(PlayerManager.getPlayerById(hostId), SourceType.ROON)) {
                    RoomsView.showRestrictionMessage(RoomsView.ZoningRestriction.NOT_ALLOWED_ROON, true);
                    return;
                }

                // When the player leads a group that contains a subwoofer, a dialog asks for
                // confirmation, naming the host and that member. The selection changes only
                // through ConfirmCallback, and the negative button uses a plain ButtonAction.
                if (wasLeader) {
                    String messageText = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.changeHostMessageFormat), host.getName(), leaderListener.leaderName);
                    ErrorMessage errorMessage = new ErrorMessage(StringResources.getString(AppResources.StringIds.changeHostTitle), messageText);
                    errorMessage.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.confirmLabel), new ConfirmCallback(this), ActionButton.ButtonType.POSITIVE));
                    errorMessage.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancelLabel), new ActionButton.ButtonAction(), ActionButton.ButtonType.NEGATIVE));
                    ErrorController.show(errorMessage);
                } else {
                    applyHostChange();
                }
            }

            class ConfirmCallback extends ActionButton.ButtonAction {
                final SelectHostView.HostEventListener.HostSelectRunnable hostSelectRunnable;

                ConfirmCallback(SelectHostView.HostEventListener.HostSelectRunnable runnable) {
                    hostSelectRunnable = runnable;
                }

                @Override
                public void onAction() {
                    // The base action runs first, then the pending host change is applied.
                    super.onAction();
                    hostSelectRunnable.applyHostChange();
                }
            }
        }

        @Override
        public boolean isActive() {
            // Events are delivered only while the base detector is active and the view is
            // attached.
            return super.isActive() && selectHostView.isAttached();
        }

        @Override
        public int getCount() {
            // Returns the OR of the two event-type flags that bind handles.
            return ConfigEventType.CONFIG_IN.getFlag() | ConfigEventType.CONFIG_OUT.getFlag();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public void bind(int deviceId, ConfigEventType eventType) {
            // Remembered so that a change between an empty and a non-empty list can trigger a
            // button update at the end.
            boolean wasEmpty = selectHostView.isEmpty2();
            if (eventType == ConfigEventType.CONFIG_IN) {
                DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(deviceId);
                AiosDeviceHandle player = GroupRegistry.getPlayerById(deviceId);
                DevicePlayer devicePlayer = PlayerManager.getPlayerById(deviceId);

                // All three lookups must succeed. Otherwise the device gets no row for this event.
                if (player != null && deviceConfig != null && devicePlayer != null) {
                    long parsed1 = SystemUpdateController.parseVersionParts(deviceConfig.getFirmwareVersion(), 2);
                    // Only standalone, fully discovered players that are not group members, run new enough firmware and match the sub can host it
                    boolean hasEmbeddedConfig = !deviceConfig.isBridged() && deviceConfig.isFullyDiscovered();
                    // Devices that do not require a minimum firmware always pass. Otherwise the
                    // parsed version must be strictly greater than the parsed threshold, so an
                    // equal version fails. Both sides are parsed with the same second argument.
                    boolean meetsFirmware = !deviceConfig.requiresMinimumFirmware() || parsed1 > SystemUpdateController.parseVersionParts("1.583.490", 2);
                    boolean canSubWoofer = hasEmbeddedConfig && meetsFirmware && player.updateGroupStatus(false) != AiosDevice.GroupStatus.GS_MEMBER && SubSetupController.isSurroundCapable(deviceConfig.getDeviceModel(), selectHostView.hostManager.getSubModel());
                    // Built for every candidate, and scans all players in GroupRegistry for a
                    // subwoofer in this player's group.
                    SelectHostView.LeaderListener leaderListener = new SelectHostView.LeaderListener(player);
                    GroupRegistry.forEachPlayer(leaderListener);
                    // Both conditions are needed: a leader whose group has no subwoofer member
                    // taps straight through without a dialog.
                    boolean isLeader = player.updateGroupStatus(false) == AiosDevice.GroupStatus.GS_LEADER && leaderListener.leaderFound;
                    if (canSubWoofer) {
                        // Labelled with the player's group name; the icon starts at 0, meaning
                        // unchecked.
                        BindableItem item = new MenuItem2(devicePlayer.getName2(MediaPlayer.NameOption.NAME_GROUP), 0);
                        item.putExtraValue(AppResources.ViewIds.hostIdTag, deviceId);
                        HostSelectRunnable runnable = new HostSelectRunnable(this, deviceId, isLeader, player, leaderListener);
                        item.setItemAction(runnable);
                        item.setItemCode(AppResources.LayoutIds.hostListItem);
                        selectHostView.getItems2().add(item);
                        selectHostView.onRefresh();
                    }
                }
            } else {
                if (eventType == ConfigEventType.CONFIG_OUT) {
                    // Linear scan by hostIdTag. The break means one CONFIG_OUT removes at most one
                    // row, the first match.
                    for (int i = 0; i < selectHostView.getItems2().size(); i++) {
                        if ((Integer) ((BindableItem) selectHostView.getItems2().get(i)).getExtraValue(AppResources.ViewIds.hostIdTag) == deviceId) {
                            selectHostView.getItems2().remove(i);
                            // When the departing device is the chosen host, the selection is
                            // cleared so the select button turns off.
                            if (selectHostView.selectedHostId == deviceId) {
                                selectHostView.selectedHostId = 0;
                                selectHostView.updateSelectButtonState();
                            }

                            selectHostView.onRefresh();
                            break;
                        }
                    }
                }

            }

            // Example: the single remaining row is removed, so isEmpty2 becomes true while
            // wasEmpty was false, and the button state is recomputed.
            if (selectHostView.isEmpty2() != wasEmpty) {
                selectHostView.updateSelectButtonState();
            }

        }

        @Override
        public String getName() {
            return "Sub:SelectHostView";
        }
    }

    /**
     * Callback for GroupRegistry.forEachPlayer. It records whether any member of host's group has
     * a subwoofer config, and that member's name. stop() ends the walk at the first match, so only
     * that member's name is kept.
     */
    static class LeaderListener extends Callback3<AiosDeviceHandle> {
        private final AiosDeviceHandle host;
        public boolean leaderFound;
        public String leaderName;

        public LeaderListener(AiosDeviceHandle device) {
            host = device;
            // Placeholder name, kept when no subwoofer member is found.
            leaderName = StringResources.getString(AppResources.StringIds.defaultLeaderName);
        }

        @Override
        public void onItem(AiosDeviceHandle device) {
            if (host.isGroupMember(device)) {
                DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(device.getId());
                if (deviceConfig != null && deviceConfig.isSubwoofer()) {
                    leaderFound = true;
                    leaderName = deviceConfig.getDeviceName();
                    stop();
                }
            }

        }
    }
}
