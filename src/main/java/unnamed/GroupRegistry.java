/*
 * Tracks attached devices: observer callbacks from the device layer are mostly moved onto the UI
 * thread, stored in the static device table or zone cache, logged, reported to analytics and
 * turned into config events sent through DetectorRegistry. The deviceMonitor detector reacts to
 * device-in, device-out, zone-status and group-status events for an id. It refreshes that handle's
 * state, keeps each group leader's pending-id set in step with its members and moves the current
 * player selection to the leader. Log lines from the device layer are buffered and replayed to
 * whichever listener is set.
 */
package unnamed;

import android.util.SparseArray;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.AiosObserver;
import com.velrelor.aios.aci.Group;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Zone;
import com.velrofen.heos.control.ui.settings.wizard.ts.TsDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Instances act as the observer, but all registry state is static, so every instance shares one
 * device table, zone cache, listener and log buffer.
 */
public class GroupRegistry implements AiosObserver {
    /**
     * Guards writes to logListener and its UI-thread delivery; the log buffer is locked on its own
     * list object instead.
     */
    private static final Object lock = new Object();
    /**
     * userLog reads this without the lock only to decide whether to post; the posted task checks
     * it again under the lock.
     */
    private static LogListener logListener;
    // Attached devices keyed by their id
    final static SparseArray<AiosDeviceHandle> devices = new SparseArray<>();
    // Recent log lines, replayed to a newly set listener
    private static final List<String> logBuffer = new ArrayList();
    /**
     * Filled lazily by getZone; entries are dropped on device out, zone status and discovery
     * changes so the next lookup asks the handle again.
     */
    private static SparseArray<Zone> zoneCache = new SparseArray<>();

    public interface LogListener {
        void onLog(String msg);
    }

    public static DeviceDetector deviceMonitor = new DeviceDetector() {
        @Override
        public int getCount() {
            // Despite the method name, this returns a bitmask built by OR-ing the masks of the
            // four event types this detector handles.
            return ConfigEventType.AIOS_OUT.getMask()
                    | ConfigEventType.AIOS_IN.getMask()
                    | ConfigEventType.ZONE_STATUS.getMask()
                    | ConfigEventType.GROUP_STATUS.getMask();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public void bind(int id, ConfigEventType eventType) {
            // Event types outside the mask match no case and have no effect.
            switch (eventType) {
                case AIOS_OUT: {
                    // A departed device loses both its cached zone and its id in every handle's
                    // pending set.
                    getZoneCache().remove(id);
                    forEachPlayer(new Callback3<AiosDeviceHandle>() {
                        @Override
                        public void visit(AiosDeviceHandle wrapper) {
                            wrapper.removePendingId(id);
                        }
                    });
                    break;
                }
                // AIOS_IN and GROUP_STATUS share the group refresh; only GROUP_STATUS goes on to
                // notify the player and dispatch again.
                case GROUP_STATUS:
                case AIOS_IN:
                    handleStatusChange(id);
                    if (eventType != ConfigEventType.GROUP_STATUS) {
                        break;
                    }
                    DevicePlayer player = PlayerManager.getPlayerById(id);
                    if (player != null) {
                        player.onZoneEvent(eventType);
                    }
                    // groupStatusChanged sends GROUP_STATUS with WRAPPER scope; here it is sent
                    // again with NON_WRAPPERS scope once the handle's group status has been
                    // refreshed.
                    DetectorRegistry.dispatch(id, ConfigEventType.GROUP_STATUS, DetectorRegistry.EventScope.NON_WRAPPERS);
                    break;

                case ZONE_STATUS:
                    // The zone is evicted before the handle refreshes so a later getZone rebuilds
                    // it from the updated handle.
                    getZoneCache().remove(id);
                    AiosDeviceHandle wrapper = GroupRegistry.getPlayerById(id);
                    if (wrapper != null) {
                        wrapper.updateZoneStatus(true);
                    }
                    player = PlayerManager.getPlayerById(id);
                    if (player != null) {
                        player.onZoneEvent(eventType);
                    }
                    DetectorRegistry.dispatch(id, ConfigEventType.ZONE_STATUS, DetectorRegistry.EventScope.NON_WRAPPERS);
                    break;
            }
        }

        @Override
        public boolean isActive() {
            return true;
        }

        // Recomputes the handle's group status and reconciles pending sets: a member is added to
        // one leader's set, a leader rebuilds its own set from scratch, and any other status
        // removes the id from all sets. Ids with no handle are ignored.
        private void handleStatusChange(final int id) {
            AiosDeviceHandle wrapper = GroupRegistry.getPlayerById(id);
            if (wrapper != null) {
                AiosDevice.GroupStatus groupStatus = wrapper.updateGroupStatus(true);
                if (groupStatus == AiosDevice.GroupStatus.GS_MEMBER) {
                    // A selected device that joined a group hands the selection to its leader
                    DevicePlayer cur = PlayerManager.getCurrentPlayer();
                    // Either the live current player or the saved id matching is enough to move
                    // the selection to the leader.
                    if ((cur != null && cur.getId() == id) || id == AppPreferences.getCurrentPlayerId()) {
                        DevicePlayer leader = wrapper.getGroupLeaderPlayer();
                        if (leader != null) {
                            PlayerManager.setCurrentPlayer(leader.getId());
                        }
                    }
                    // stop() after the first matching leader ends forEachPlayer early, so the
                    // member is added to only one leader's set.
                    GroupRegistry.forEachPlayer(new Callback3<AiosDeviceHandle>() {
                        @Override
                        public void visit(AiosDeviceHandle handle) {
                            if (handle.isLeaderOf(wrapper)) {
                                handle.addPendingId(wrapper.getId());
                                stop();
                            }
                        }
                    });
                    return;
                }
                if (groupStatus == AiosDevice.GroupStatus.GS_LEADER) {
                    DevicePlayer cur = PlayerManager.getCurrentPlayer();
                    if (cur != null) {
                        AiosDeviceHandle curHandle = GroupRegistry.getPlayerById(cur.getId());
                        if (curHandle != null) {
                            AiosDevice.GroupStatus curGroupStatus = curHandle.updateGroupStatus(false);
                            // If the current player is a member led by this device, selection
                            // moves here; e.g. current member 12 led by leader 7 makes 7 current.
                            if (curGroupStatus == AiosDevice.GroupStatus.GS_MEMBER && wrapper.isLeaderOf(curHandle)) {
                                PlayerManager.setCurrentPlayer(id);
                            }
                        }
                    }

                    // Clearing first means devices that left the group since the last rebuild drop
                    // out of the set.
                    wrapper.getPendingIds().clear();
                    GroupRegistry.forEachPlayer(new Callback3<AiosDeviceHandle>() {
                        @Override
                        public void visit(AiosDeviceHandle handle) {
                            if (wrapper.isLeaderOf(handle)) {
                                wrapper.addPendingId(handle.getId());
                            }
                        }
                    });
                    return;
                }
                // Neither member nor leader: the id is removed from every set it may still be in.
                GroupRegistry.forEachPlayer(new Callback3<AiosDeviceHandle>() {
                    @Override
                    public void visit(AiosDeviceHandle wrapper) {
                        wrapper.removePendingId(id);
                    }
                });
            }
        }

        @Override
        public String getName() {
            return "aiosDeviceHost";
        }
    };

    static LogListener getLogListener() {
        return logListener;
    }

    static Object getLock() {
        return lock;
    }

    /**
     * Returned as a raw SparseArray; callers here only remove entries from it.
     */
    static SparseArray getZoneCache() {
        return zoneCache;
    }
    /**
     * Unlike getPlayerById, this matches a device by either of its ids.
     */
    static  AiosDeviceHandle findPlayer(int playerId) {
        return  GroupRegistry.findPlayerByAnyId(playerId);
    }

    /**
     * Calls onStart, then accept for each handle in key order, checking isStopped after each.
     * Returns true as soon as the callback stops, skipping that handle's next and onFinish; a full
     * pass calls onFinish and returns false.
     */
    public static boolean forEachPlayer(Callback3<AiosDeviceHandle> callback) {
        callback.onStart();
        for(int i = 0; i < devices.size(); ++i) {
            AiosDeviceHandle wrapper = devices.valueAt(i);
            callback.accept(wrapper);
            if (callback.isStopped()) {
                return true;
            }

            callback.next();
        }

        callback.onFinish();
        return false;
    }

    public static AiosDeviceHandle getPlayerById(int id) {
        return devices.get(id);
    }
    // Matches either of the two ids a device may be known by
    private static AiosDeviceHandle findPlayerByAnyId(int id) {
        // Id 0 is rejected up front, so it never matches a handle whose second id is 0.
        if (id != 0) {
            for(int i = 0; i < devices.size(); ++i) {
                AiosDeviceHandle wrapper = devices.valueAt(i);
                if (wrapper.getId() == id || wrapper.getAltId() == id) {
                    return wrapper;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when no handle exists for the id; a null zone from the handle is not cached, so
     * it is requested again on the next call.
     */
    public static Zone getZone(int deviceId) {
        Zone zone = zoneCache.get(deviceId);
        if (zone == null) {
            AiosDeviceHandle wrapper = getPlayerById(deviceId);
            if (wrapper != null) {
                zone = wrapper.getZone();
                if (zone != null) {
                    // SparseArray.append is fastest for keys larger than all present and otherwise
                    // behaves like put.
                    zoneCache.append(deviceId, zone);
                }
            }
        }
        return zone;
    }

    /**
     * The listener is swapped under lock, then the whole buffer is replayed to it on the calling
     * thread while the buffer is locked, so lines logged during replay wait until it ends.
     */
    public static void setLogListener(LogListener listener) {
        synchronized (lock) {
            logListener = listener;
        }

        // Passing null only clears the listener; nothing is replayed.
        if (listener != null) {
            List<String> strings = logBuffer;
            synchronized (strings) {
                Iterator iter = strings.iterator();
                while(iter.hasNext()) {
                    listener.onLog((String)iter.next());
                }
            }
        }
    }

    @Override
    public void addAiosDevice(final AiosDevice device) {
        UiThread.post(new Runnable() {
            public void run() {
                // In demo mode the device is attached here directly, using the MediaPlayer of a
                // player already known by the device's id.
                if (DeviceControl.isDemoMode()) {
                    DevicePlayer family = PlayerManager.getPlayerById(device.getId(true));
                    if (family != null) {
                        GroupRegistry.this.mediaPlayerAttachedAios(device, family.getPlayer());
                    }
                }

                // The event is tagged UPnP when the device has UPnP control and cloud otherwise.
                AnalyticsEventBuilder builder = new AnalyticsEventBuilder()
                        .setEventType(AnalyticsEventBuilder.EventType.EventTypeAdd)
                        .setDiscoveryType(device.hasUPnPControl() ? AnalyticsEventBuilder.DiscoveryType.DiscoveryTypeUpnp : AnalyticsEventBuilder.DiscoveryType.DiscoveryTypeCloud)
                        .setDeviceType(AnalyticsEventBuilder.DeviceType.DeviceTypeAios)
                        .setTimestamp(DeviceControl.getSecondsSinceAppStart())
                        .setDiscoverySessionId(AppPreferences.getDiscoverySessionId())
                        .setDiscoverySessionNumber(AppPreferences.getDiscoverySessionNum());

                // Country is added only when one has been stored.
                if (AppPreferences.hasUserCountry()) {
                    builder.setUserCountry(AppPreferences.getUserCountryCache());
                }

                Analytics.logEventWithParams(ContentCategory.CLOUD_CONTROL_DISCOVERY, builder);
            }
        });
    }

    public void discoveryFailure(int id, int stage, String deviceName, String macAddress, String networkInfo) {
        // Runs on the caller's thread, unlike the other discovery callbacks, which post to the UI
        // thread.
        Logger4.log("Aios", String.format(Locale.US, "AIOS discoveryFailure(id: %d)(stage: %d)(name: %s)(mac_address: %s)(netinfo: %s)", new Object[]{id, stage, deviceName, macAddress, networkInfo}));

        DiscoveryFailureReport report = new DiscoveryFailureReport(DiscoverySource.AIOSDEVICE, stage, deviceName, macAddress, networkInfo);
        report.setSessionId(AppPreferences.getDiscoverySessionId());
        report.setSessionNum(AppPreferences.getDiscoverySessionNum());
        Analytics.logEventWithParams(ContentCategory.DISCOVERY_FAILURE, report);
    }

    public void discoveryMethodUpdated(final AiosDevice wrapper, final boolean remove, final boolean add) {
        UiThread.post(new Runnable() {
            public void run() {
                Logger4.log("Aios", String.format(Locale.US, "Aios.discoveryMethodUpdated(%s, upnp=%s, added=%s)", new Object[]{wrapper.getName(), Boolean.valueOf(remove), Boolean.valueOf(add)}));
                // Falls back to the id for the true flag when the false-flag id is 0; the chosen
                // id is both evicted from the zone cache and dispatched.
                int id = wrapper.getId(false);
                if (id == 0) {
                    id = wrapper.getId(true);
                }

                // Only additions are reported; the flag named remove, logged as upnp, is what
                // picks UPnP or cloud as the discovery type.
                if (add) {
                    AnalyticsEventBuilder builder = new AnalyticsEventBuilder()
                            .setEventType(AnalyticsEventBuilder.EventType.EventTypeUpdate)
                            .setDiscoveryType(remove ? AnalyticsEventBuilder.DiscoveryType.DiscoveryTypeUpnp : AnalyticsEventBuilder.DiscoveryType.DiscoveryTypeCloud)
                            .setDeviceType(AnalyticsEventBuilder.DeviceType.DeviceTypeAios)
                            .setTimestamp(DeviceControl.getSecondsSinceAppStart())
                            .setDiscoverySessionId(AppPreferences.getDiscoverySessionId())
                            .setDiscoverySessionNumber(AppPreferences.getDiscoverySessionNum());

                    if (AppPreferences.hasUserCountry()) {
                        builder.setUserCountry(AppPreferences.getUserCountryCache());
                    }

                    Analytics.logEventWithParams(ContentCategory.CLOUD_CONTROL_DISCOVERY, builder);
                }

                getZoneCache().remove(id);
                DetectorRegistry.dispatch(id, ConfigEventType.AIOS_DISCOVERY_CHANGE, DetectorRegistry.EventScope.ALL);
            }
        });
    }

    public void discoverySuccess(final int deviceId, final String deviceName, final String macAddress, final String networkInfo) {
        UiThread.post(new Runnable() {
            public void run() {
                // A success for an id no handle carries under either id is reported as a discovery
                // failure at stage 4 instead.
                if (GroupRegistry.findPlayer(deviceId) == null) {
                    Logger4.log("Aios", String.format(Locale.US, "AIOS DISCOVERY FAILURE - discoverySuccess was reported for device: [Name: %s] [ID: %d] [MAC = %s] [NETINFO: %s], but this device can not be found - reporting UI discovery failure.", new Object[]{deviceName, deviceId, macAddress, networkInfo}));
                    DiscoveryFailureReport report = new DiscoveryFailureReport(DiscoverySource.AIOSDEVICE, 4, deviceName, macAddress, networkInfo);
                    report.setSessionId(AppPreferences.getDiscoverySessionId());
                    report.setSessionNum(AppPreferences.getDiscoverySessionNum());
                    Analytics.logEventWithParams(ContentCategory.DISCOVERY_FAILURE, report);
                    return;
                }

                Logger4.log("Aios", String.format(Locale.US, "AIOS discoverySuccess(id: %d)(name: %s)(mac_address: %s)(netinfo: %s)", new Object[]{deviceId, deviceName, macAddress, networkInfo}));
            }
        });
    }

    public void errorStatusChanged(AiosDevice wrapper, AiosDevice errorWrapper, final int errorId, final int errorNum, int errId, Metadata metadata) {
        // Only the EF_ERROR and EF_ERROR_ACK flags are handled; any other flag value is ignored.
        if (errorNum == AiosDevice.ErrorFlag.EF_ERROR.getErrorFlag() || errorNum == AiosDevice.ErrorFlag.EF_ERROR_ACK.getErrorFlag()) {
            int playerId = errorWrapper.getId(false);
            DevicePlayer family = PlayerManager.getPlayerById(playerId);
            // An empty name is used when no player matches the id.
            String name = (family != null) ? family.getDeviceName() : "";
            Logger4.log("Error", String.format(Locale.US, "DeviceError %d for [%s] with errId:%d", new Object[]{errorId, name, errId}));
            ErrorMonitor.getInstance().onDeviceError(errorId);

            DevicePlayer cur = PlayerManager.getCurrentPlayer();
            if (cur != null) {
                AiosDeviceHandle handle = getPlayerById(cur.getId());
                AiosDeviceHandle eHandle = getPlayerById(playerId);
                // Banner loading stops when the error device is the current player itself or the
                // current handle reports it as a group member.
                if (handle != null && (playerId == handle.getId() || handle.isGroupMember(eHandle))) {
                    NowPlayingHelper.getInstance().setBannerLoading(false);
                }
            }
            ErrorController.showError(ErrorController.buildDeviceError(errorId, name, errorWrapper, errorNum, errId, metadata));
            DeviceErrorEvent event = new DeviceErrorEvent(wrapper, errorWrapper, errorId, errorNum);
            Analytics.logEventWithParams(ContentCategory.RENDERER_ALL_ERRORS, event);
        }
    }


    public void errorStatusChangedCODD(AiosDevice wrapper, int errorId, int errorCode) {
        // Both the result code and the error type must match the playback-failure pair; the dialog
        // targets the group leader's id when a player exists, else the raw id.
        if (errorCode == Status.Result.RES_CC_PLAYBACK_FAILED.getCode() && errorId == AiosDevice.ErrorType.EID_CC_PLAYBACK_FAILURE.getErrorType()) {
            int id = wrapper.getId(false);
            DevicePlayer family = PlayerManager.getPlayerById(id);
            ErrorController.showError(new TsDialogBuilder().setHost(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.coddRestrictedTitle)).setName(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.coddRestrictedMessage)).setDeviceType(EventKey.CODD_RESTRICT_AUDIO_PLAYBACK.getKey()).setDeviceId(family != null ? family.getLeader().getId() : id).build());
        }

    }

    public void groupStatusChanged(AiosDevice wrapper) {
        int id = wrapper.getId(false);
        Group group = wrapper.getGroup();
        // The group appears in the log as name-type, or as null when the device has none.
        Logger4.log("Aios", String.format(Locale.US, ".groupStatusChanged(%s:%d): %s, group(%s)", new Object[]{wrapper.getName(), id, wrapper.getGroupStatus().name(), group != null ? String.format(Locale.US, "%s-%s", new Object[]{group.getName(), group.getGroupType().name()}) : "null"}));
        DetectorRegistry.dispatch(id, ConfigEventType.GROUP_STATUS, DetectorRegistry.EventScope.WRAPPER);
    }

    public void groupUpdatingChanged(AiosDevice wrapper, boolean status) {
        Logger4.log("Aios", String.format(Locale.US, "%s.groupUpdatingChanged(%s)", new Object[]{wrapper.getName(), Boolean.valueOf(status)}));
        // true maps to GROUP_UPDATING and false to GROUP_UPDATED.
        DetectorRegistry.dispatch(wrapper.getId(false), status ? ConfigEventType.GROUP_UPDATING : ConfigEventType.GROUP_UPDATED, DetectorRegistry.EventScope.ALL);
    }

    public void mediaPlayerAttachedAios(AiosDevice device, MediaPlayer player) {
        UiThread.post(new Runnable() {
            public void run() {
                // A new handle is made on each attach; append over an existing key replaces the
                // old handle.
                AiosDeviceHandle wrapper = new AiosDeviceHandle(device);
                Logger4.log("Aios", String.format(Locale.US, "attach AIOS: %s", new Object[]{wrapper.toString()}));
                GroupRegistry.devices.append(wrapper.getId(), wrapper);
                // AIOS_IN is dispatched only after the handle is in the table, so handlers that
                // look it up by id find it.
                DetectorRegistry.dispatch(wrapper.getId(), ConfigEventType.AIOS_IN, DetectorRegistry.EventScope.ALL);
            }
        });
    }

    public void removeAiosDevice(final int deviceId, final int secondDeviceId) {
        UiThread.post(new Runnable() {
            public void run() {
                // The second id wins when non-zero; e.g. (5, 9) removes key 9 and (5, 0) removes
                // key 5.
                int id = secondDeviceId == 0 ? deviceId : secondDeviceId;
                Logger4.log("Aios", String.format(Locale.US, "remove Aios(%d, %d)", new Object[]{deviceId, secondDeviceId}));

                boolean isRemoved = false;
                AiosDeviceHandle wrapper = GroupRegistry.devices.get(id);
                if (wrapper != null) {
                    isRemoved = (GroupRegistry.devices.indexOfKey(id) >= 0);
                    GroupRegistry.devices.remove(id);
                    Logger4.log("Aios", String.format(Locale.US, " -- removeAiosDevice(%s)=%s", new Object[]{wrapper.toString(), isRemoved ? "true" : "false"}));
                    wrapper.release();
                }

                // AIOS_OUT is dispatched only when a handle was found and removed from the table.
                if (isRemoved) {
                    DetectorRegistry.dispatch(id, ConfigEventType.AIOS_OUT, DetectorRegistry.EventScope.ALL);
                }
            }
        });
    }

    /**
     * Buffering happens on the caller's thread; delivery to the listener happens later on the UI
     * thread.
     */
    public void userLog(final String made) {
        List<String> buf = logBuffer;
        synchronized (buf) {
            // Buffered lines carry a timestamp prefix, while the live listener gets the bare line.
            String msg = String.format(Locale.US, "%s %s", new Object[]{StringUtils.currentTimestamp(), made});
            buf.add(msg);
            // Keeps at most 1024 lines by dropping the oldest after each add.
            if (buf.size() > 1024) {
                buf.remove(0);
            }
        }

        if (logListener != null) {
            UiThread.post(new Runnable() {
                public void run() {
                    // The listener is read again under the lock because setLogListener may clear
                    // it between posting and running.
                    synchronized (GroupRegistry.getLock()) {
                        if (GroupRegistry.getLogListener() != null) {
                            GroupRegistry.getLogListener().onLog(made);
                        }

                    }
                }
            });
        }
    }

    public void zoneNameChanged(AiosDevice device) {
        DetectorRegistry.dispatch(device.getId(false), ConfigEventType.ZONE_NAME, DetectorRegistry.EventScope.ALL);
    }

    public void zoneStatusChanged(AiosDevice wrapper) {
        // Sent with WRAPPER scope; deviceMonitor's ZONE_STATUS case sends the same type with
        // NON_WRAPPERS scope after updating the handle.
        DetectorRegistry.dispatch(wrapper.getId(false), ConfigEventType.ZONE_STATUS, DetectorRegistry.EventScope.WRAPPER);
    }

    public void zoneVolumeChanged(AiosDevice wrapper, long volume, boolean muted, boolean userChange) {
        // The volume is narrowed from long to int.
        DevicePlayer.notifyDeviceUpdate(wrapper, (int)volume, muted, userChange);
    }

    public void errorStatusChanged(int errorId) {
        Logger4.log("Error", "Multicast Port Error, Error id:" + errorId);
        // Only the multicast port code shows a dialog; other ids are just logged.
        if (errorId == Status.Result.MULTICAST_PORT_ERROR.getCode()) {
            String title = StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.multicastPortErrorTitle);
            Locale locale = Locale.getDefault();
            // The region decides which hint text fills the message's format slot.
            String format = StringResources.getString(ReleaseChannel.usesAlternateText(AppPreferences.getRegion()) ? com.velrofen.heos.phone.AppResources.StringIds.multicastPortErrorHintAlternate : com.velrofen.heos.phone.AppResources.StringIds.multicastPortErrorHint);
            String message = String.format(locale, StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.multicastPortErrorMessage), format);
            ErrorController.showError(new DialogModel(title, message));
        }
    }
}
