/*
 * Lists the inputs of built-in input media servers as playable items, and adds more as servers and
 * players appear. On attach, each known server that passes isInputAllowed goes to addInputs. That
 * method asks the server for its streams and adds an InputItem for each one, skipping hidden
 * streams and, on most models, built-in CD and tuner inputs. addedInputs records the servers whose
 * inputs were requested successfully, so each is loaded once until onServerRemoved drops its items
 * and its record. A detector built in initViews and registered on attach runs addInputs again when
 * a config-in or player-add event names a player. Tapping an item plays that input now.
 */
package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.AiosDevice.GroupStatus;
import com.velrelor.aios.aci.AiosDevice.ZoneStatus;
import com.velrelor.aios.aci.ConfigDevice.CapabilitiesSet2;
import com.velrelor.aios.aci.ConfigDevice.DeviceModel;
import com.velrelor.aios.aci.Metadata.MetadataKey;
import com.velrelor.aios.aci.Stream;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AddToQueue;
import unnamed.AiosDeviceHandle;
import unnamed.AnalyticsScreen;
import unnamed.AppPreferences;
import unnamed.BindableItem;
import unnamed.BluetoothConfig;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DevicePlayer;
import unnamed.GroupRegistry;
import unnamed.InputItem;
import unnamed.InputsDataSet;
import unnamed.Logger4;
import unnamed.MediaServerRegistry;
import unnamed.MediaServerWrapper;
import unnamed.Callback;
import unnamed.EventBus;
import unnamed.PlayerManager;
import unnamed.Page;

public class InputsView extends BaseDataListView implements MediaServerRegistry.MediaServerListener {
    /**
     * Player visitor that stops at the player the server is attached to, records the device model
     * and id, and decides whether that device's inputs may be added. If no player matches, addable
     * stays false, the model stays unknown and the id stays 0.
     */
    private static class DeviceInputListener extends Callback<DevicePlayer> {
        private boolean addable;
        private DeviceModel deviceModel = DeviceModel.DEVICE_UNKNOWN;
        private int inputId = 0;
        private MediaServerWrapper zone;

        public DeviceInputListener(MediaServerWrapper mediaServerWrapper) {
            this.zone = mediaServerWrapper;
        }

        @Override
        public void call(DevicePlayer devicePlayer) {
            if (this.zone.isAttachedTo(devicePlayer)) {
                // The player id is used for the lookups, then replaced by the device id from the
                // config when a config exists.
                this.inputId = devicePlayer.getId();
                DeviceConfigWrapper zoneConfig = DeviceConfigProvider.getDevice(this.inputId);
                AiosDeviceHandle player = GroupRegistry.getPlayerById(this.inputId);
                boolean listed = true;
                if (zoneConfig != null) {
                    this.deviceModel = zoneConfig.getDeviceModel();
                    this.inputId = zoneConfig.getDeviceId();
                    // On a compound device, only module 1 may add inputs.
                    this.addable = !zoneConfig.isCompoundDevice() || zoneConfig.getModuleId() == 1;
                    // These models only list their inputs for the selected player or its group leader
                    if (this.addable && player != null && (this.deviceModel == DeviceModel.DEVICE_MARANTZ_GD_HORIZON || this.deviceModel == DeviceModel.DEVICE_MARANTZ_HORIZON || this.deviceModel == DeviceModel.DEVICE_DENON_HOME_200 || this.deviceModel == DeviceModel.DEVICE_DENON_HOME_400 || this.deviceModel == DeviceModel.DEVICE_DENON_HOME_600 || this.deviceModel == DeviceModel.DEVICE_DENON_HOME_PORTABLE || this.deviceModel == DeviceModel.DEVICE_BW_FLEX || this.deviceModel == DeviceModel.DEVICE_BW_PANO || this.deviceModel == DeviceModel.DEVICE_MARANTZ_CY26_MINI)) {
                        int currentPlayerId = AppPreferences.getCurrentPlayerId();
                        AiosDeviceHandle currentPlayer = GroupRegistry.getPlayerById(currentPlayerId);
                        // The inputs stay listed only if this device is the current player and its
                        // group status is not member and its zone status is not slave, or if the
                        // current player's group leader is this device.
                        if ((currentPlayerId != this.inputId || player.updateGroupStatus(false) == GroupStatus.GS_MEMBER || player.updateZoneStatus(false) == ZoneStatus.ZS_SLAVE) && (currentPlayer == null || currentPlayer.getGroupLeader().getId() != this.inputId)) {
                            listed = false;
                        }
                        this.addable = listed;
                    }
                }
                finish();
            }
        }

        public int getInputId() {
            return this.inputId;
        }

        public DeviceModel getDeviceModel() {
            return this.deviceModel;
        }

        public boolean isAddable() {
            return this.addable;
        }
    }

    /**
     * Player visitor that finds the id of the player the server is attached to; the id stays 0 if
     * none matches.
     */
    private static class InputIdListener extends Callback<DevicePlayer> {
        private int inputId;
        private final MediaServerWrapper zone;

        public InputIdListener(MediaServerWrapper mediaServerWrapper) {
            this.zone = mediaServerWrapper;
        }

        @Override
        public void call(DevicePlayer devicePlayer) {
            if (this.zone.isAttachedTo(devicePlayer)) {
                this.inputId = devicePlayer.getId();
                finish();
            }
        }
    }

    private DeviceDetector discoveryListener;
    /**
     * Maps a server id to itself once its inputs were requested; get returning 0 means not yet
     * requested.
     */
    private SparseIntArray addedInputs = new SparseIntArray();

    public InputsView(Context context) {
        super(context);
    }

    public InputsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Does nothing for servers that are not built-in or are already recorded. When the data set is
     * tied to a player, only a server attached to that player is used, and the model comes from
     * that player's config. Otherwise all players are scanned and the listener's addable result
     * decides.
     */
    private void addInputs(final MediaServerWrapper mediaServerWrapper) {
        final int id = mediaServerWrapper.getId();

        if (mediaServerWrapper.isBuiltInInput() && this.addedInputs.get(id) == 0) {
            int deviceId;
            DeviceModel deviceModel;
            int playerId = getDataSet().getPlayerId();
            DeviceInputListener deviceInputListener = null;

            if (playerId != 0) {
                DevicePlayer playerById = PlayerManager.getPlayerById(playerId);
                if (!mediaServerWrapper.isAttachedTo(playerById)) {
                    return;
                }
                DeviceConfigWrapper device = DeviceConfigProvider.getDevice(playerId);
                if (device != null) {
                    deviceModel = device.getDeviceModel();
                    deviceId = device.getDeviceId();
                } else {
                    deviceModel = DeviceModel.DEVICE_UNKNOWN;
                    deviceId = 0;
                }
            } else {
                deviceInputListener = new DeviceInputListener(mediaServerWrapper);
                PlayerManager.forEachPlayer(deviceInputListener);
                deviceModel = deviceInputListener.getDeviceModel();
                deviceId = deviceInputListener.getInputId();
            }
            Logger4.log("Inputs", String.format(Locale.US, "Adding inputs of: %s", mediaServerWrapper.getDisplayName()));
            if (playerId != 0 || deviceInputListener.isAddable()) {
                final DeviceModel finalDeviceModel = deviceModel;
                final int finalDeviceId = deviceId;
                int result = mediaServerWrapper.getInputs2(new MediaServerWrapper.StreamSupplier() {
                    @Override
                    public void onStream(Stream stream) {
                        boolean hasBuiltInCd = true;
                        // Streams that arrive after the view stops being active are ignored, as
                        // are hidden ones.
                        if (InputsView.this.isActive() && !stream.getBoolMetadata(MetadataKey.MD_HIDDEN)) {
                            // The listed AVR and AVP models keep all their visible inputs,
                            // built-in CD and tuner included.
                            if (finalDeviceModel != DeviceModel.DEVICE_DENON_FY20_AVR && finalDeviceModel != DeviceModel.DEVICE_MARANTZ_FY20_AVR && finalDeviceModel != DeviceModel.DEVICE_MARANTZ_FY21_AVP && finalDeviceModel != DeviceModel.DEVICE_DENON_FY22_AVR && finalDeviceModel != DeviceModel.DEVICE_MARANTZ_FY23_AVP && finalDeviceModel != DeviceModel.DEVICE_MARANTZ_FY23_AVR) {
                                DeviceConfigWrapper device = DeviceConfigProvider.getDevice(finalDeviceId);
                                String shortDesc = stream.getMetadata(MetadataKey.MD_SHORT_DESC);
                                String displayName = stream.getMetadata(MetadataKey.MD_NAME);
                                boolean hasTuner = device != null && device.hasCapabilitySet2(CapabilitiesSet2.CAP_TUNER_CONFIG);
                                if (device == null || !device.hasCapabilitySet2(CapabilitiesSet2.CAP_CD_BUILT_IN)) {
                                    hasBuiltInCd = false;
                                }
                                // Built-in CD and tuner inputs are not listed here
                                if (((shortDesc.toUpperCase(Locale.US).endsWith("CD") || displayName.toUpperCase(Locale.US).endsWith("CD")) && hasBuiltInCd) || ((shortDesc.toUpperCase(Locale.US).endsWith("TUNER") || displayName.toUpperCase(Locale.US).endsWith("TUNER")) && hasTuner)) {
                                    return;
                                }
                            }
                            InputsView.this.addItem(new InputItem(id, stream));
                            InputsView.this.onRefresh();
                        }
                    }
                });
                // The server is only recorded on success, so a failed request is tried again on
                // the next server or config event.
                if (EventBus.isSuccessCode(result)) {
                    this.addedInputs.put(id, id);
                } else {
                    EventBus.showError(EventBus.createErrorFromCode(result));
                }
            }
        }
    }

    /**
     * A built-in server is hidden when its player has an active Bluetooth config and is not the
     * current player. This check only runs when forEachPlayer returns true. Servers that are not
     * built-in are always allowed.
     */
    private boolean isInputAllowed(MediaServerWrapper mediaServerWrapper) {
        if (mediaServerWrapper.isBuiltInInput()) {
            InputIdListener inputIdListener = new InputIdListener(mediaServerWrapper);
            if (PlayerManager.forEachPlayer(inputIdListener)) {
                DeviceConfigWrapper device = DeviceConfigProvider.getDevice(inputIdListener.inputId);
                BluetoothConfig bluetoothConfig = null;
                if (device != null) {
                    bluetoothConfig = device.getBluetoothConfig();
                }
                if (bluetoothConfig != null && bluetoothConfig.isActive() && inputIdListener.inputId != AppPreferences.getCurrentPlayerId()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onServerRemoved(MediaServerWrapper mediaServerWrapper) {
        int id = mediaServerWrapper.getId();
        // Matching items are collected first and removed afterwards, so the list is not changed
        // while it is being iterated.
        ArrayList removedItems = new ArrayList();
        for (BindableItem bindableItem : getItems2()) {
            if (bindableItem instanceof InputItem && ((InputItem) bindableItem).getServerId() == id) {
                removedItems.add(bindableItem);
            }
        }
        if (!removedItems.isEmpty()) {
            for (Object item : removedItems) {
                getItems2().remove(item);
            }
            onRefresh();
        }
        // Dropping the record lets the server's inputs be loaded again if it comes back.
        this.addedInputs.delete(id);
    }

    @Override
    public void onServerAdded(MediaServerWrapper mediaServerWrapper) {
        addInputs(mediaServerWrapper);
        onRefresh();
    }

    @Override
    public void onDetach() {
        MediaServerRegistry.unregister(this);
        DetectorRegistry.unregister(this.discoveryListener);
        clearItems();
        super.onDetach();
    }

    @Override
    public InputsDataSet getDataSet() {
        return (InputsDataSet) super.getDataSet();
    }

    @Override
    public void onCancel() {
        this.discoveryListener = null;
        super.onCancel();
    }

    /**
     * The tapped item is taken to be an InputItem, and its stream is played now.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AddToQueue.addToQueue(((InputItem) adapterView.getAdapter().getItem(position)).getStream(), DevicePlayer.AddAction.PLAY_NOW, 0);
    }

    @Override
    public void onAttach(Page page) {
        // Existing servers are loaded first, then the view registers for later changes. The
        // detector registered here must already exist, so initViews has to run before this.
        super.onAttach(page);
        MediaServerRegistry.forEachServer(new Callback<MediaServerWrapper>() {
            @Override
            public void call(MediaServerWrapper mediaServerWrapper) {
                if (InputsView.this.isInputAllowed(mediaServerWrapper)) {
                    InputsView.this.addInputs(mediaServerWrapper);
                }
            }
        });
        MediaServerRegistry.register(this);
        DetectorRegistry.register(this.discoveryListener);
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenInputs);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
        this.discoveryListener = new DeviceDetector() {
            @Override
            public boolean isActive() {
                // The detector counts as active only while both its base state and this view are
                // active.
                return super.isActive() && InputsView.this.isActive();
            }

            @Override
            public int getCount() {
                // Returns the OR of the config-in and player-add event values, so both kinds of
                // event reach bind.
                return ConfigEventType.CONFIG_IN.getValue() | ConfigEventType.PLAYER_ADD.getValue();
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
            public void bind(int playerId, ConfigEventType configEventType) {
                // Events without a player id are ignored. For a known player, the walk stops at
                // the first built-in server attached to it, and that server's inputs are then
                // added.
                if (playerId != 0) {
                    final DevicePlayer playerById = PlayerManager.getPlayerById(playerId);
                    if (playerById != null) {
                        Logger4.log("Inputs", String.format(Locale.US, "Process %s for %s", new Object[]{configEventType.name(), playerById.getDeviceName()}));
                        MediaServerRegistry.forEachServer(new Callback<MediaServerWrapper>() {
                            @Override
                            public void call(MediaServerWrapper mediaServerWrapper) {
                                if (mediaServerWrapper.isBuiltInInput() && mediaServerWrapper.isAttachedTo(playerById)) {
                                    finish();
                                    InputsView.this.addInputs(mediaServerWrapper);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public String getName() {
                return "InputsView: late discovery handling";
            }
        };
    }
}
