/*
 * Builds a list of the AV receiver inputs that belong to the data set's player and plays the input
 * the user taps. Inputs come from every media server attached to that player. onAttach loads them,
 * the server change and removal callbacks add or drop them while the view is attached, and a
 * detector registered on attach reloads them when the player is reported later. A tap first checks
 * the receiver's zone states and may show a confirmation message before playing. initViews must
 * run before onAttach, because it creates the detector that onAttach registers and onDetach
 * unregisters.
 */
package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.AvrZoneCapability;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Stream;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActionButton;
import unnamed.AiosDeviceHandle;
import unnamed.InputItem;
import unnamed.AvrZoneWrapper;
import unnamed.BindableItem;
import unnamed.Callback;
import unnamed.ConfigEventType;
import unnamed.DataSet;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.GroupRegistry;
import unnamed.MediaServerRegistry;
import unnamed.MediaServerWrapper;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.StationDetailPage;

/**
 * Lists available AV Receiver inputs.
 */
public class AVRInputsView extends BaseDataListView implements MediaServerRegistry.MediaServerListener {

    /**
     * Detector created in initViews and set to null in onCancel; it is registered only between
     * onAttach and onDetach.
     */
    private DeviceDetector lateDiscoveryListener;


    public AVRInputsView(Context context) {
        super(context);
    }

    public AVRInputsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks the server for its inputs and adds one InputItem per stream, tagged with the server id
     * so that onServerRemoved can find it again.
     */
    private void addStreams(final MediaServerWrapper server) {
        int code = server.getInputs2(new MediaServerWrapper.StreamSupplier() {
            @Override
            public void onStream(Stream stream) {
                // Streams that arrive after detach are dropped, and so are streams flagged hidden;
                // the list is refreshed after each stream that is added.
                if (AVRInputsView.this.isAttached() && !stream.getBoolMetadata(Media.MetadataKey.MD_HIDDEN)) {
                    addItem(new InputItem(server.getId(), stream));
                    onRefresh();
                }
            }
        });
        // A failing request code is turned into an error message for the user.
        if (!ErrorController.isSuccessCode(code)) {
            ErrorController.showError(ErrorController.createErrorFromCode(code));
        }
    }

    /**
     * Resolves the player once from the data set's id, then walks every known media server and
     * loads inputs only from the servers attached to that player.
     */
    private void listenForStreams() {
        final DevicePlayer player = PlayerManager.getPlayerById(getDataSet().getPlayerId());
        MediaServerRegistry.forEachServer(new Callback<MediaServerWrapper>() {
            @Override
            public void accept(MediaServerWrapper server) {
                if (server.isAttachedTo(player)) {
                    addStreams(server);
                }
            }
        });
    }

    /**
     * Plays the media at once by sending the host a detail page whose playNow uses flags 0; most
     * branches of onItemClick end here.
     */
    private void openMediaPage(Media media) {
        StationDetailPage page = new StationDetailPage(media.getTitle());
        page.playNow(media, 0);
        ViewHandlerProvider.sendHostAction(page);
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        // Current inputs are loaded before the listeners are added, so later server changes extend
        // a list that is already filled.
        listenForStreams();
        MediaServerRegistry.addListener(this);
        DetectorRegistry.registerDetector(lateDiscoveryListener);
    }

    @Override
    public void onDetach() {
        // Listeners are removed before the list is cleared, so no callback adds items afterwards;
        // the next onAttach reloads the list from empty.
        MediaServerRegistry.removeListener(this);
        DetectorRegistry.unregisterDetector(lateDiscoveryListener);
        clearItems();
        super.onDetach();
    }

    @Override
    public DataSet getDataSet() {
        // The view expects its data set to be a DataSet; any other type fails here with a
        // ClassCastException.
        return (DataSet) super.getDataSet();
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        addMenuButton();

        lateDiscoveryListener = new DeviceDetector() {
            @Override
            public boolean isActive() {
                // Active only while the base detector is active and this view is attached, so
                // events after detach are ignored.
                return super.isActive() && AVRInputsView.this.isAttached();
            }

            @Override
            public int getCount() {
                return ConfigEventType.PLAYER_ADD.getCode();
            }

            @Override
            public int getPosition() {
                return AVRInputsView.this.getDataSet().getPlayerId();
            }

            @Override
            public boolean isExpandable() {
                return false;
            }

            @Override
            public void bind(int playerId, ConfigEventType type) {
                // Only an event for the data set's own player reloads the inputs; events for other
                // players are ignored.
                if (playerId == AVRInputsView.this.getDataSet().getPlayerId()) {
                    listenForStreams();
                }
            }

            @Override
            public String getName() {
                return "AVRInputsView: late discovery handling";
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Items in this list are expected to be InputItems; the stream each one holds is the media
        // to play.
        BindableItem item = (BindableItem) adapterView.getAdapter().getItem(position);
        final Media media = ((InputItem) item).getStream();
        final DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
        AvrZoneWrapper zone = null;

        // With no device config, or no AVR zone config, no zone check runs and the input plays at
        // once.
        if (config != null) {
            zone = config.getAvrZoneConfig();
        }
        if (zone != null) {
            final AvrZoneCapability.AvrZoneStatus zone1Status = zone.getZoneStatus(0);
            final AvrZoneCapability.AvrZoneStatus zone2Status = zone.getZoneStatus(1);
            final AvrZoneCapability.AvrZoneStatus zone3Status;
            // With fewer than three zones, zone 3 counts as unknown. otherZone then picks a
            // secondary zone: zone 2 active gives index 1; zone 2 inactive and zone 3 active gives
            // index 2; neither active falls back to index 1.
            if (zone.getNumZones() == 3) {
                zone3Status = zone.getZoneStatus(2);
            } else {
                zone3Status = AvrZoneCapability.AvrZoneStatus.AZS_UNKNOWN;
            }
            // secondary zone to check: zone 2 only when zone 1 is not active but zone 2 is
            final int otherZone = zone2Status == AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE ? 1
                    : (zone3Status == AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE ? 2 : 1);

            // Only an inactive zone 1 can lead to a prompt; an active or unknown zone 1 plays
            // right away.
            if (zone1Status == AvrZoneCapability.AvrZoneStatus.AZS_INACTIVE) {
                AiosDeviceHandle player = GroupRegistry.getPlayerById(getDataSet().getPlayerId());
                // For a controllable AVR the user confirms first: Proceed plays the input, and
                // Cancel has no action.
                if (player.isAvr() && player.isControllable()) {
                    String message = String.format(Locale.getDefault(),
                            getResources().getString(AppResources.StringIds.zoneInactivePrompt),
                            PlayerManager.getPlayerById(getDataSet().getPlayerId()).getName2(MediaPlayer.NameOption.NAME_ZONE),
                            zone.getZoneName(0),
                            zone.getZoneName(0));
                    ErrorMessage msg = new ErrorMessage(message);
                    msg.addButton(new ActionButton(getResources().getString(AppResources.StringIds.cancel), null, ActionButton.ButtonType.NEGATIVE));
                    msg.addButton(new ActionButton(getResources().getString(AppResources.StringIds.proceed), new ActionButton.ButtonAction() {
                        @Override
                        public void onClick() {
                            super.onClick();
                            StationDetailPage page = new StationDetailPage(media.getTitle());
                            page.playNow(media, 0);
                            ViewHandlerProvider.sendHostAction(page);
                        }
                    }, ActionButton.ButtonType.POSITIVE));
                    ErrorController.showError(msg);

                } else if (zone2Status == AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE || zone3Status == AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE) {
                    // A secondary zone is active here. The input plays directly if that zone
                    // supports the input's id; otherwise a prompt naming both zones asks for
                    // confirmation first.
                    if (zone.isInputSupported(otherZone, media.getMetadata(Media.MetadataKey.MD_ID))) {
                        openMediaPage(media);
                    } else {
                        String message = String.format(Locale.getDefault(),
                                getResources().getString(AppResources.StringIds.zoneInputPrompt),
                                zone.getZoneName(otherZone),
                                zone.getZoneName(0),
                                zone.getZoneName(0),
                                zone.getZoneName(otherZone));
                        ErrorMessage msg = new ErrorMessage(message);
                        msg.addButton(new ActionButton(getResources().getString(AppResources.StringIds.cancel), null, ActionButton.ButtonType.NEGATIVE));
                        msg.addButton(new ActionButton(getResources().getString(AppResources.StringIds.proceed), new ActionButton.ButtonAction() {
                            @Override
                            public void onClick() {
                                super.onClick();
                                StationDetailPage page = new StationDetailPage(media.getTitle());
                                page.playNow(media, 0);
                                ViewHandlerProvider.sendHostAction(page);
                            }
                        }, ActionButton.ButtonType.POSITIVE));
                        ErrorController.showError(msg);
                    }
                } else {
                    // Zone 1 is inactive and no secondary zone is active, and the player is not a
                    // controllable AVR, so the input plays without a prompt.
                    openMediaPage(media);
                }
            } else {
                openMediaPage(media);
            }
        } else {
            openMediaPage(media);
        }
    }

    @Override
    public void onServerChanged(MediaServerWrapper server) {
        // Inputs of a changed server are added only if it serves this view's player, but the list
        // is refreshed in both cases.
        if (server.isAttachedTo(PlayerManager.getPlayerById(getDataSet().getPlayerId()))) {
            addStreams(server);
        }
        onRefresh();
    }

    @Override
    public void onServerRemoved(MediaServerWrapper server) {
        int id = server.getId();
        // Matching items are collected first and removed afterwards, so the list is not changed
        // while the loop is still walking it.
        List<InputItem> inputsToRemove = new ArrayList<>();
        for (BindableItem bindableItem : getItems2()) {
            if (bindableItem instanceof InputItem) {
                InputItem item = (InputItem) bindableItem;
                if (item.getServerId() == id) {
                    inputsToRemove.add(item);
                }
            }
        }
        // The list is refreshed only when at least one item was removed.
        if (!inputsToRemove.isEmpty()) {
            for (InputItem item : inputsToRemove) {
                getItems2().remove(item);
            }
            onRefresh();
        }
    }

    @Override
    public void onCancel() {
        // The detector is released with the view; a later initViews call creates a new one.
        lateDiscoveryListener = null;
        super.onCancel();
    }
}
