/*
 * Keeps the app's table of discovered media players and tracks which one is current, driven by
 * discovery callbacks through the PlayerObserver interface. addPlayer, removePlayer,
 * discoveryMethodUpdated and discoverySession post their work through UiThread.post, and each of
 * them reads or changes the static players table or currentPlayer that the static query methods
 * share. setCurrentPlayer chooses the current player, resolving group members to their group
 * leader, saves the chosen id in AppPreferences and sends NEW_CURRENT. Adding, refreshing and
 * removing a player send PLAYER_ADD or PLAYER_REMOVE through DetectorRegistry, and the discovery
 * callbacks also build analytics reports tagged with the discovery session id and number.
 */
package unnamed;

import android.util.SparseArray;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayerObserver;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.mediaserver.LocalService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerManager implements PlayerObserver {
    /**
     * Players keyed by device id; the table is static, so every PlayerManager instance and every
     * static caller sees the same one.
     */
    static final SparseArray<DevicePlayer> players = new SparseArray<>();
    /**
     * The current player, or null; setCurrentPlayer may store a group leader's player here rather
     * than the player for the requested id.
     */
    private static DevicePlayer currentPlayer;

    public static DevicePlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public static boolean isPlaying() {
        return currentPlayer != null && currentPlayer.skipNextTrack(1);
    }

    public static boolean isCurrentCapable(int attribute) {
        return currentPlayer != null && currentPlayer.skipNext(2, attribute);
    }

    /**
     * Hands each stored player to the callback in ascending id order and stops as soon as isDone
     * reports true, returning true only in that case; false means the whole table was walked.
     */
    public static boolean forEachPlayer(Callback<DevicePlayer> callback) {
        for (int i = 0; i < players.size(); i++) {
            callback.setCurrent(players.valueAt(i));
            if (callback.isDone()) {
                return true;
            }
            callback.advance();
        }
        return false;
    }

    public static DevicePlayer getPlayerById(int deviceId) {
        DevicePlayer player = null;
        // Id 0 is treated as no player and is never looked up; addPlayer likewise reads a saved id
        // of 0 as meaning there is no current player.
        if (deviceId != 0) {
            player = players.get(deviceId);
        }
        // A stored entry is also rejected unless isDevice confirms the id, so a mismatched entry
        // reads as absent.
        return (player == null || !player.isDevice(deviceId)) ? null : player;
    }

    public static DevicePlayer getActivePlayer() {
        // A current player that is not connected reads as null here, while getCurrentPlayer still
        // returns it.
        return currentPlayer == null || currentPlayer.isConnected() ? currentPlayer : null;
    }

    public static String getCurrentZoneName() {
        DevicePlayer player = getActivePlayer();
        // With no active player the zone name is an empty string rather than null.
        return player != null ? player.getName2(MediaPlayer.NameOption.NAME_ZONE) : "";
    }

    public static int countPlayers() {
        PlayerCounter counter = new PlayerCounter();
        forEachPlayer(counter);
        return counter.count;
    }

    public static boolean isCurrentOnline() {
        DevicePlayer player = getActivePlayer();
        return player != null && player.isNotifyEnabled();
    }

    public static boolean hasNoPlayers() {
        PlayerCounter counter = new PlayerCounter();
        forEachPlayer(counter);
        return counter.count == 0;
    }

    public static void clearCurrentPlayer() {
        currentPlayer = null;
    }

    public static void setCurrentPlayer(int deviceId) {
        // Notify is turned off on every stored player first, so after the choice below only the
        // new current player has it on.
        for (int i = 0; i < players.size(); i++) {
            players.valueAt(i).setNotifyEnabled(false);
        }

        DevicePlayer newPlayer = getPlayerById(deviceId);
        final AiosDeviceHandle host = GroupRegistry.getPlayerById(deviceId);
        // updateGroupStatus runs only when both lookups succeed. For a group member, the group
        // leader's player becomes current, falling back to the requested player when the leader is
        // unknown. Example: selecting member 7 of a group led by 3 makes 3's player current, while
        // 7 is the id saved below.
        if (newPlayer != null && host != null && host.updateGroupStatus(false) == AiosDevice.GroupStatus.GS_MEMBER) {
            currentPlayer = host.getGroupLeaderPlayer();
            if (currentPlayer == null) {
                currentPlayer = newPlayer;
            }
        } else {
            // An unknown id leaves currentPlayer null, yet the steps below still save that id and
            // send NEW_CURRENT.
            currentPlayer = newPlayer;
        }

        if (currentPlayer != null) {
            currentPlayer.setNotifyEnabled(true);
        }

        Logger4.info("CurrentPlayer", String.format(Locale.US, "MediaPlayerProvider.setCurrent(%s)", currentPlayer));
        ViewHandlerProvider.setTabFilter(Navigation.NavigationScreen.Home);
        // The requested id is saved, not the leader's id, and it is saved before NEW_CURRENT goes
        // out, so handlers that read the preference see the new id.
        AppPreferences.setCurrentPlayerId(deviceId);
        DetectorRegistry.notifyEvent(deviceId, ConfigEventType.NEW_CURRENT, DetectorRegistry.EventScope.ALL);
        LocalService.refreshWidget();
    }

    /**
     * Rebuilds the player of the id from its MediaPlayer, as addPlayer does when a player with the
     * same id comes again: the name, the volume caches and the AVR state are read afresh (EthernetView,
     * for a device that came up on the wire before its setup was done). The old player is released
     * first (it gives up the MediaPlayer's observer); a current player stays current. Unknown ids are
     * ignored.
     */
    public static void refresh(int deviceId) {
        DevicePlayer old = getPlayerById(deviceId);
        MediaPlayer mediaPlayer = old != null ? old.getPlayer() : null;
        if (mediaPlayer == null) {
            return;
        }
        // Recorded before release because currentPlayer still points at the old object, which is
        // replaced below.
        boolean wasCurrent = old == currentPlayer;
        old.release();
        DevicePlayer fresh = new DevicePlayer(mediaPlayer);
        // put overwrites the old entry stored under the same id.
        players.put(deviceId, fresh);
        Logger4.info("Player", String.format(Locale.US, "refresh Player %s", fresh.toString()));
        DetectorRegistry.notifyEvent(deviceId, ConfigEventType.PLAYER_ADD, DetectorRegistry.EventScope.ALL);
        // Reselecting swaps the released object out of currentPlayer and applies the group-leader
        // resolution and notify flags again.
        if (wasCurrent) {
            setCurrentPlayer(deviceId);
        }
    }

    @Override
    public void addPlayer(final MediaPlayer player) {
        // A null player is dropped before anything is posted.
        if (player == null) return;

        UiThread.post(new Runnable() {
            @Override
            public void run() {
                // A player already stored under this id is released before the new one takes the
                // MediaPlayer's observer.
                DevicePlayer old = players.get(player.getId());
                // Captured before release so that a replaced current player is reselected after
                // the new one is stored.
                boolean wasCurrent = old != null && old == currentPlayer;
                if (old != null) {
                    old.release();
                }
                DevicePlayer devicePlayer = new DevicePlayer(player);
                int id = devicePlayer.getId();
                Logger4.info("Player", String.format(Locale.US, "add Player %s", devicePlayer.toString()));
                // A player without UPnP control is reported as a cloud player in the analytics
                // below.
                boolean isCloudPlayer = !devicePlayer.hasUPnPControl();

                if (!DeviceControl.isDemoMode()) {
                    // The discovery-time report is sent only when wasPreviouslyReported says no
                    // for this id and cloud flag, and the pair is then recorded with
                    // addDiscoveryRecord. The Add event below is logged on every add outside demo
                    // mode.
                    if (!DeviceControl.wasPreviouslyReported(id, isCloudPlayer)) {
                        DeviceControl.addDiscoveryRecord(id, isCloudPlayer);
                        // log discovery time for local add of a player
                        DiscoveryTimeReport report = new DiscoveryTimeReport(devicePlayer, isCloudPlayer);
                        report.setDiscoverySessionId(AppPreferences.getDiscoverySessionId());
                        report.setDiscoverySessionNumber(AppPreferences.getDiscoverySessionNum());
                        if (AppPreferences.hasUserCountry()) {
                            report.setUserCountry(AppPreferences.getUserCountryCache());
                        }
                        Analytics.logEventWithParams(ContentCategory.DISCOVERY_TIME, report);
                    }

                    // log Add here
                    AnalyticsEventBuilder builder = new AnalyticsEventBuilder()
                            .setEventType(AnalyticsEventBuilder.EventType.EventTypeAdd)
                            .setDiscoveryType(isCloudPlayer ? AnalyticsEventBuilder.DiscoveryType.DiscoveryTypeCloud : AnalyticsEventBuilder.DiscoveryType.DiscoveryTypeUpnp)
                            .setDeviceType(AnalyticsEventBuilder.DeviceType.DeviceTypePlayer)
                            .setTimestamp(DeviceControl.getSecondsSinceAppStart())
                            .setDiscoverySessionId(AppPreferences.getDiscoverySessionId())
                            .setDiscoverySessionNumber(AppPreferences.getDiscoverySessionNum());

                    if (AppPreferences.hasUserCountry()) {
                        builder.setUserCountry(AppPreferences.getUserCountryCache());
                    }

                    Analytics.logEventWithParams(ContentCategory.CLOUD_CONTROL_DISCOVERY, builder);
                } else if (AppPreferences.getCurrentPlayerId() == 0) {
                    // In demo mode with no current player yet, select this one.
                    PlayerManager.setCurrentPlayer(id);
                }

                // A second player with the same id replaces the first, which was released above.
                players.append(devicePlayer.getId(), devicePlayer);
                // PLAYER_ADD is sent after the player is stored, so handlers can already look it
                // up by id.
                DetectorRegistry.notifyEvent(devicePlayer.getId(), ConfigEventType.PLAYER_ADD, DetectorRegistry.EventScope.ALL);
                // In demo mode the earlier setCurrentPlayer(id) ran before this player was stored,
                // so it could not pick the new object; it did save id, which makes this check true
                // and redoes the selection with the stored player. The saved id is used rather
                // than id, so a replaced leader is reselected through its member's id.
                if (wasCurrent || id == AppPreferences.getCurrentPlayerId()) {
                    PlayerManager.setCurrentPlayer(AppPreferences.getCurrentPlayerId());
                }
            }
        });
    }

    @Override
    public void discoveryFailure(int deviceId, int stage, String deviceName, String macAddress, String netInfo) {
        // Runs on the calling thread, unlike the callbacks that post through UiThread.post.
        Logger4.info("Player", String.format(Locale.US, "MEDIAPLAYER discoveryFailure(id: %d)(stage: %d)(name: %s)(mac_address: %s)(netinfo: %s)", deviceId, stage, deviceName, macAddress, netInfo));

        DiscoveryTest.handleUnknownEvent(deviceId, stage, deviceName, macAddress, netInfo);

        // The stage is passed unchanged into the failure report, together with the name, MAC
        // address and network info.
        DiscoveryFailureReport report = new DiscoveryFailureReport(DiscoverySource.MEDIAPLAYER,
                stage, deviceName, macAddress, netInfo);

        report.setSessionId(AppPreferences.getDiscoverySessionId());
        report.setSessionNum(AppPreferences.getDiscoverySessionNum());

        Analytics.logEventWithParams(ContentCategory.DISCOVERY_FAILURE, report);
    }

    @Override
    public void discoveryMethodUpdated(final MediaPlayer player, final boolean upnpSuccess, final boolean playerWasFound) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                Logger4.info("Player", String.format(Locale.US, "Player.discoveryMethodUpdated(%s, upnp=%s, added=%s)", player.getName(MediaPlayer.NameOption.NAME_DEVICE), upnpSuccess, playerWasFound));
                int id = player.getId();
                // initAvr runs only when UPnP discovery succeeded, the player was found and it is
                // already stored in the table.
                if (upnpSuccess && playerWasFound) {
                    DevicePlayer devicePlayer = getPlayerById(id);
                    if (devicePlayer != null) {
                        devicePlayer.initAvr();
                    }
                }

                if (playerWasFound) {
                    // Analytics are skipped in demo mode. The discovery type here comes from
                    // upnpSuccess, not from the player's own control flags as in addPlayer.
                    if (!DeviceControl.isDemoMode()) {
                        // log update here
                        AnalyticsEventBuilder builder = new AnalyticsEventBuilder()
                                .setEventType(AnalyticsEventBuilder.EventType.EventTypeUpdate)
                                .setDiscoveryType(upnpSuccess ? AnalyticsEventBuilder.DiscoveryType.DiscoveryTypeUpnp : AnalyticsEventBuilder.DiscoveryType.DiscoveryTypeCloud)
                                .setDeviceType(AnalyticsEventBuilder.DeviceType.DeviceTypePlayer)
                                .setTimestamp(DeviceControl.getSecondsSinceAppStart())
                                .setDiscoverySessionId(AppPreferences.getDiscoverySessionId())
                                .setDiscoverySessionNumber(AppPreferences.getDiscoverySessionNum());

                        if (AppPreferences.hasUserCountry()) {
                            builder.setUserCountry(AppPreferences.getUserCountryCache());
                        }

                        Analytics.logEventWithParams(ContentCategory.CLOUD_CONTROL_DISCOVERY, builder);

                        DevicePlayer devicePlayer = getPlayerById(id);
                        boolean isCloud = !upnpSuccess;
                        // Same first-time rule as in addPlayer, but here the report also needs the
                        // player to be stored already.
                        if (!DeviceControl.wasPreviouslyReported(id, isCloud) && devicePlayer != null) {
                            DeviceControl.addDiscoveryRecord(id, isCloud);
                            DiscoveryTimeReport report = new DiscoveryTimeReport(devicePlayer, isCloud);
                            report.setDiscoverySessionId(AppPreferences.getDiscoverySessionId());
                            report.setDiscoverySessionNumber(AppPreferences.getDiscoverySessionNum());
                            if (AppPreferences.hasUserCountry()) {
                                report.setUserCountry(AppPreferences.getUserCountryCache());
                            }
                            Analytics.logEventWithParams(ContentCategory.DISCOVERY_TIME, report);
                        }
                    }
                }

                // Sent on every call, even when the player was not found or demo mode is on.
                DetectorRegistry.notifyEvent(id, ConfigEventType.PLAYER_DISCOVERY_CHANGE, DetectorRegistry.EventScope.ALL);
            }
        });
    }

    @Override
    public void discoverySession(final int numSuccess, final int numPartialSuccess, final int numFailure) {
        // The expected count is the sum of the three, so 3 successes, 1 partial and 2 failures log
        // num_expected:6.
        Logger4.info("Player", String.format("MediaPlayerProvider::discoverySession - num_expected:%s num_success:%s " + "num_partial:%s num_failure:%s", numSuccess + numPartialSuccess + numFailure, numSuccess, numPartialSuccess, numFailure));

        UiThread.post(new Runnable() {
            @Override
            public void run() {
                DiscoverySessionReport report = new DiscoverySessionReport(numSuccess, numFailure, numPartialSuccess, true);

                PlayerStateCounter playerCounter = new PlayerStateCounter();
                forEachPlayer(playerCounter);
                report.setPlayerCounts(playerCounter.primaryCount, playerCounter.secondaryCount);

                ZoneCounter zoneCounter = new ZoneCounter();
                DeviceConfigProvider.forEachDevice(zoneCounter);
                report.setZoneCounts(zoneCounter.primaryCount, zoneCounter.secondaryCount);

                GroupCounter groupCounter = new GroupCounter();
                GroupRegistry.forEachPlayer(groupCounter);
                report.setGroupCounts(groupCounter.primaryCount, groupCounter.secondaryCount);

                report.setDiscoverySessionId(AppPreferences.getDiscoverySessionId());
                report.setDiscoverySessionNumber(AppPreferences.getDiscoverySessionNum());

                Analytics.logEventWithParams(ContentCategory.DISCOVERY_SESSION, report);
            }
        });
    }

    @Override
    public void discoveryStatus(String status) {
        Logger4.info("Data", String.format("Player.deviceDiscoveryStatus - %s", status));

        HashMap<ReportKey, Object> eventParams = new HashMap<>();
        eventParams.put(EventKey.STATUS, status);
        // The session id is divided by 1000 and narrowed to int, so 123456789000 becomes
        // 123456789; a quotient beyond int range would keep only its low 32 bits.
        eventParams.put(EventKey.DISCOVERY_SESSION_ID, (int) (AppPreferences.getDiscoverySessionId() / 1000L));
        eventParams.put(EventKey.DISCOVERY_SESSION_NUMBER, AppPreferences.getDiscoverySessionNum());
        Analytics.logEventWithParams(ContentCategory.PLAYER_DISCOVERY_STATUS, new EventBase.Payload(eventParams));
    }

    @Override
    public void discoverySuccess(int deviceId, String deviceName, String macAddress, String netInfo) {
        // A success was reported for a device that is not in the player list
        if (getPlayerById(deviceId) == null) {
            Logger4.info("Player", String.format(Locale.US, "MEDIAPLAYER DISCOVERY FAILURE - discoverySuccess was reported for " + "device: [Name: %s] [ID: %d] [MAC = %s] [NETINFO: %s], but this device can not be found - reporting UI " + "discovery failure.", deviceName, deviceId, macAddress, netInfo));

            // A success reported for an unknown id is logged as a discovery failure at stage 4, so
            // it still appears in failure analytics.
            DiscoveryFailureReport report = new DiscoveryFailureReport(DiscoverySource.MEDIAPLAYER, 4, deviceName, macAddress, netInfo);

            report.setSessionId(AppPreferences.getDiscoverySessionId());
            report.setSessionNum(AppPreferences.getDiscoverySessionNum());

            Analytics.logEventWithParams(ContentCategory.DISCOVERY_FAILURE, report);
        } else {
            Logger4.info("Player", String.format(Locale.US, "MEDIAPLAYER discoverySuccess(id: %d)(name: %s)(mac_address: %s)" + "(netinfo: %s)", deviceId, deviceName, macAddress, netInfo));
        }
    }

    @Override
    public void logAnalyticsEvent(final String event, final String content) {
        Logger4.info("Data", String.format("Player.logAnalyticsEvent - Event name: %s - Event: %s", event, content));
        try {
            final HashMap<ReportKey, Object> eventParams = new HashMap<>();
            // Each top-level key of content becomes a ReportKey with that name, paired with the
            // raw value from json.get, nested objects included.
            final JSONObject json = new JSONObject(content);

            for (Iterator iter = json.keys(); iter.hasNext(); ) {
                final String key = (String) iter.next();
                eventParams.put(new ReportKey() {
                    @Override
                    public String getKey() {
                        return key;
                    }
                }, json.get(key));
            }
            // The event name is wrapped as an EventAction so that it is logged exactly as given.
            Analytics.logEventWithParams(new EventAction() {
                @Override
                public String getEventName() {
                    return event;
                }
            }, new EventBase.Payload(eventParams));
        } catch (JSONException e) {
            // Bad JSON and NullPointerException only log the problem and drop the event; neither
            // reaches the caller.
            Logger4.logWithThrowable("Data", "MediaPlayerProvider.logAnalyticsEvent parsing error", e);
        } catch (NullPointerException e) {
            Logger4.logWithThrowable("Data", "MediaPlayerProvider.logAnalyticsEvent parsing error", e);
        }
    }

    @Override
    public void removePlayer(final int deviceId) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                DevicePlayer devicePlayer = players.get(deviceId);
                // An id that is not in the table is ignored.
                if (devicePlayer == null) {
                    return;
                }
                Logger4.info("Player", "remove Player " + devicePlayer.toString());
                // The player is removed before release and before PLAYER_REMOVE, so handlers no
                // longer find it by id.
                players.remove(devicePlayer.getId());
                // Either sign of being current clears it, so currentPlayer is not left pointing at
                // the removed player.
                if (devicePlayer.isNotifyEnabled() || devicePlayer == PlayerManager.getCurrentPlayer()) {
                    Logger4.info("Player", "Current player removed");
                    clearCurrentPlayer();
                }
                devicePlayer.release();
                DetectorRegistry.notifyEvent(deviceId, ConfigEventType.PLAYER_REMOVE, DetectorRegistry.EventScope.ALL);
            }
        });
    }

    /**
     * Counts each player it is given; countPlayers and hasNoPlayers read count after the walk.
     */
    private static class PlayerCounter extends Callback<DevicePlayer> {
        public int count;

        @Override
        public void accept(DevicePlayer player) {
            count++;
        }
    }

    /**
     * UPnP control wins over cloud control, and a player with neither adds to no count, so the two
     * counts can sum to less than the table size.
     */
    private static class PlayerStateCounter extends Callback<DevicePlayer> {
        public int primaryCount;
        public int secondaryCount;

        @Override
        public void accept(DevicePlayer player) {
            if (player.hasUPnPControl()) {
                primaryCount++;
            } else if (player.hasCloudControl()) {
                secondaryCount++;
            }
        }

    }

    /**
     * Uses the same rule as PlayerStateCounter, applied to device configs.
     */
    private static class ZoneCounter extends Callback3<DeviceConfigWrapper> {
        public int primaryCount;
        public int secondaryCount;

        @Override
        public void accept(DeviceConfigWrapper zone) {
            if (zone.hasUpnpControl()) {
                primaryCount++;
            } else if (zone.hasCloudControl()) {
                secondaryCount++;
            }
        }
    }

    /**
     * Uses the same rule as PlayerStateCounter, applied to group hosts from GroupRegistry.
     */
    private static class GroupCounter extends Callback3<AiosDeviceHandle> {
        public int primaryCount;
        public int secondaryCount;

        @Override
        public void accept(AiosDeviceHandle aiosHost) {
            if (aiosHost.hasUPnPControl()) {
                primaryCount++;
            } else if (aiosHost.hasCloudControl()) {
                secondaryCount++;
            }
        }
    }

}
