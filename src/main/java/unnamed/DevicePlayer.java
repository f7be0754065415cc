/*
 * Wraps one networked MediaPlayer and acts as its PlaybackObserver. It keeps a local model of the
 * current entry, play position, per-channel volumes and AVR zone state. Device callbacks update
 * that model and then post work to the UI thread for a static list of PlayerListener objects and
 * an optional EntryCallback. Commands such as play, skip, seek, volume and repeat go through
 * getPlayer(), which returns null once connected is false. The constructor registers a config
 * detector and the playback observer. release() undoes both registrations and then drops the
 * player.
 */
package unnamed;

import android.os.SystemClock;
import android.util.SparseArray;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.AvrZoneCapability;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.MediaServer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.PlaybackObserver;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrelor.aios.aci.Zone;
import com.velrofen.heos.control.ui.now.RepeatButton;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.mediaserver.LocalService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Each PlaybackObserver callback (newEntry, progress, playing, paused, stopped, volume and queue
 * events) first updates fields on the calling thread. It then posts any listener or callback work
 * through UiThread.post.
 */
public class DevicePlayer implements PlaybackObserver {

    /**
     * Read once in the constructor. getUuid still returns it after release().
     */
    private String uuid;

    /**
     * release() sets this to null. Most methods read it through getPlayer(), which also checks
     * connected.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Static, so every DevicePlayer shares this list. Access is synchronized on the list itself,
     * and dispatch loops iterate over a copy taken under that lock.
     */
    private final static List<PlayerListener> listeners = new ArrayList<>();

    /**
     * Marks the player whose playback events should reach listeners, and picks the log tag. It can
     * only be set while connected, and release() clears it.
     */
    private boolean notifyEnabled;

    /**
     * Set before the constructor's getVolume calls, because getPlayer returns null while this is
     * false. release() sets it false, which makes callbacks return early and commands fall
     * through.
     */
    private boolean connected;

    /**
     * Guards only entryCallback, which setCallback writes and UI-thread runnables read.
     */
    private final Object lock = new Object();

    /**
     * Last non-AVR entry accepted from newEntry or progress. ActiveSourceMedia entries are never
     * stored here, so the device entry survives an AVR switch.
     */
    private MediaEntry lastEntry;
    /**
     * Media key (see buildMediaKey) of the entry that was active when lastPlayedIndex was
     * recorded. It is cleared when an entry with a different key is stored.
     */
    private String lastMetadata;
    /**
     * Index given to the last successful skip that passed a value above 0. getVariety reads it
     * back.
     */
    private int lastPlayedIndex;

    /**
     * Duration in milliseconds of the current entry, as last reported by newEntry or progress.
     */
    private long duration;

    /**
     * SystemClock.elapsedRealtime value in milliseconds when position tracking last restarted.
     * getPosition measures elapsed play time from here.
     */
    private long playStartTime;

    /**
     * Position in milliseconds at playStartTime. getPosition adds the elapsed time on top of it.
     */
    private long positionBase;

    private String deviceName;

    /**
     * Persisted per device id through AppPreferences. The constructor loads it and setGroupId
     * stores it.
     */
    private int groupId;

    private ConfigDevice.DeviceModel deviceModel = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;

    /**
     * True when the last queue update found neither a stream nor queue entries. While it is set,
     * progress() returns early and playing() does not announce the PLAYING state.
     */
    private boolean queueEmpty;

    /**
     * Copied from MediaPlayer.getId. It is the identity used for detector events, config lookups
     * and zone listener filtering.
     */
    private int deviceId;

    /**
     * One optional callback, replaced by setCallback and read under lock inside posted runnables.
     */
    private EntryCallback entryCallback;

    /**
     * Latched by updateStationFlag once a track is reported while the stream is a station. While
     * it is true, isFilteredStation drops further station entries.
     */
    private boolean stationMode;

    /**
     * Last reported playback rate. playbackRateChanged notifies listeners only when the value
     * differs from this.
     */
    private int playbackRate;

    /**
     * Play time mode taken from the latest newEntry or progress call that was not filtered.
     */
    private MediaPlayer.PlayTimeMode playTimeMode = MediaPlayer.PlayTimeMode.PLAY_TIME_MODE_NORMAL;

    /**
     * Volume cache keyed by channel. Channel 0 is the main output, and 1..n are AVR zones or
     * speaker outputs. A missing channel reads as 0.
     */
    private SparseArray<Integer> volumes = new SparseArray<>();

    /**
     * Max volume cache keyed by channel. A missing channel reads as 0, which makes setVolume and
     * volumeUp clamp to 0, so a channel must be cached before it is driven.
     */
    private SparseArray<Integer> maxVolumes = new SparseArray<>();

    /**
     * Taken from the device config capability CAP_AVR_NOW_PLAYING. The zone listener only switches
     * the displayed media while this is true.
     */
    private boolean avrNowPlaying;

    /**
     * Non-null while an AVR input is shown instead of the device's own media. It takes priority in
     * getActiveEntry, getStreamEntry and getPlayerState.
     */
    private MediaEntry avrEntry;

    /**
     * At most one zone observer is registered at a time. refreshAvrState removes the previous one
     * before adding a new one, and release() removes it.
     */
    private AvrZoneWrapper.ZoneListener avrZoneListener;

    /**
     * Registered with DetectorRegistry in the constructor and unregistered in release(). It reacts
     * only to events carrying this player's id.
     */
    private DeviceDetector deviceHost = new DeviceDetector() {

        @Override
        public int getCount() {
            // Combines the masks of the two event types that bind() handles with a bitwise OR.
            return ConfigEventType.AIOS_IN.getMask() | ConfigEventType.CONFIG_IN.getMask();
        }

        @Override
        public void bind(int id, ConfigEventType configEventType) {
            // Events addressed to other players are ignored.
            if (id == DevicePlayer.this.getId()) {
                switch (configEventType) {
                    case CONFIG_IN:
                        // Device configuration became available, so AVR capability, zone volumes
                        // and the zone listener are rebuilt.
                        refreshAvrState();
                        return;
                    case AIOS_IN:
                        // Rebroadcasts the player's arrival as PLAYER_ADD_COMPLETE to all
                        // detectors for this id.
                        DetectorRegistry.dispatch(DevicePlayer.this.getId(), ConfigEventType.PLAYER_ADD_COMPLETE, DetectorRegistry.EventScope.ALL);
                        return;
                    default:
                        return;
                }
            }
        }

        @Override
        public int getPosition() {
            // Reports the player id as this detector's position.
            return DevicePlayer.this.getId();
        }

        // DetectorRegistry asks whether the detector is one-shot; this one stays.
        @Override
        public boolean isExpandable() {
            return !isPersistent();
        }

        public boolean isPersistent() {
            return true;
        }

        @Override
        public boolean isActive() {
            // Also requires connected, so a released player's detector counts as inactive.
            return super.isActive() && connected;
        }

        @Override
        public String getName() {
            // Produces a name such as "Player: Kitchen, id=7.deviceHost" from toString.
            return String.format("%s.deviceHost", DevicePlayer.this.toString());
        }
    };

    /**
     * Builds an identity key for a media item, then hashes it with StringUtils.md5. The key holds
     * the non-empty id, name, artist and album values, then "stream" or "none", plus the image URI
     * for two source kinds. newEntry, progress and getVariety compare these keys to tell whether
     * the entry changed. A null media returns "" without hashing.
     */
    public static String buildMediaKey(Media media) {
        if (media == null) return "";

        List<String> list = new ArrayList<>();
        String mediaKey = "";

        addMetadata(media, list, Media.MetadataKey.MD_ID);
        addMetadata(media, list, Media.MetadataKey.MD_NAME);
        addMetadata(media, list, Media.MetadataKey.MD_ARTIST_NAME);
        addMetadata(media, list, Media.MetadataKey.MD_ALBUM_NAME);
        // This value is never empty, so the stream flag is always part of the key.
        addIfNotEmpty(list, media.isStream() ? "stream" : "none");

        // For these sources the image URI is part of the key, so a changed image alone counts as a
        // new entry.
        if (SourceType.isAlexaMedia(media) || SourceType.AIRPLAY == SourceType.getSource(media)) {
            addMetadata(media, list, Media.MetadataKey.MD_IMAGE_URI);
        }

        // Each part is appended as "_" plus the value, starting from an empty string. Example: id
        // "42" and name "Song" with no artist or album, not a stream, gives "_42_Song_none" before
        // hashing.
        for (String meta : list) {
            mediaKey = String.format(Locale.US, "%s_%s", mediaKey, meta);
        }

        return StringUtils.md5(mediaKey);
    }

    public DevicePlayer(MediaPlayer mediaPlayer) {
        // Field assignment order matters: connected must be true before the volume reads at the
        // end, or getPlayer would return null and cache 0 volume and a max of 100.
        this.mediaPlayer = mediaPlayer;

        this.connected = true;
        this.deviceId = mediaPlayer.getId();
        this.uuid = mediaPlayer.getUUID();
        this.deviceName = mediaPlayer.getDeviceName();
        // Restores the group id stored for this device id.
        this.groupId = AppPreferences.allocateRoOption(this.deviceId);

        // Registers the detector so a later CONFIG_IN event can run refreshAvrState.
        DetectorRegistry.register(this.deviceHost);

        // From here on, device callbacks arrive at this instance.
        mediaPlayer.setPlaybackObserver(this);

        // Seeds the channel 0 caches from the device, so setVolume and volumeUp have a max to
        // clamp against.
        setVolumeCache(0, getVolume(0));
        setMaxVolumeCache(0, fetchMaxVolume(0));

        // Reads AVR state now only if the device config is already known. Otherwise the detector's
        // CONFIG_IN handler does it later.
        this.initAvr();
    }

    private String getLogTag() {
        // Logs of the notifying player go under one tag and all other players under another.
        return isNotifyEnabled() ? "CurrentPlayer" : "Data";
    }

    /**
     * Returns 0 for a channel that was never cached.
     */
    private int getCachedMaxVolume(int channel) {
        Integer value = maxVolumes.get(channel);
        return value == null ? 0 : value;
    }

    /**
     * Re-reads AVR state from the device config. It caches volumes for every zone channel, or for
     * two speaker channels when there are no zones. It then decides whether an AVR input should be
     * shown now, and installs a fresh zone listener. It runs from the constructor through initAvr
     * and again on each CONFIG_IN event for this id.
     */
    private void refreshAvrState() {

        DeviceConfigWrapper dcw = DeviceConfigProvider.getDevice(getId());
        // Without a config this is false, and the zone listener then only logs.
        avrNowPlaying = dcw != null && dcw.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_AVR_NOW_PLAYING);

        AvrZoneWrapper zoneConfig = dcw != null ? dcw.getAvrZoneConfig() : null;
        AudioConfigWrapper audioConfig = dcw != null ? dcw.getAudioConfig() : null;

        // A missing zone config counts as zero zones.
        int nZones = zoneConfig != null ? zoneConfig.getNumZones() : 0;

        if (nZones > 0) {
            // Zone channels are 1-based, so zone index i uses channel i + 1. Example: 2 zones
            // cache channels 1 and 2.
            for (int channel = 1; channel <= nZones; channel++) {
                setMaxVolumeCache(channel, fetchMaxVolume(channel));
                setVolumeCache(channel, getVolume(channel));
            }
        } else if (audioConfig != null && audioConfig.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SPEAKER_OPTION)) {

            audioConfig.getSpeakerOption2();

            // Without zones, a speaker-option device uses channels 1 and 2, logged as Speaker A
            // and Speaker B.
            setMaxVolumeCache(1, fetchMaxVolume(1));
            setVolumeCache(1, getVolume(1));
            Logger4.log("Volume", "Initial Speaker A: " + getVolume(1));

            setMaxVolumeCache(2, fetchMaxVolume(2));
            setVolumeCache(2, getVolume(2));
            Logger4.log("Volume", "Initial Speaker B: " + getVolume(2));
        }

        // Zone selection and the zone listener exist only when the config has an AVR zone section.
        if (zoneConfig != null) {
            // Detect currently active zone.
            boolean force = avrNowPlaying;
            // force starts as avrNowPlaying. If no zone is active or powered, an AVR-capable
            // device still switches, with an empty source, to channel 1.
            int activeZone = -1;

            // The first active zone wins. source stays empty and force becomes false, so this path
            // never switches to AVR media.
            for (int idx = 0; idx < zoneConfig.getNumZones(); ++idx) {
                if (zoneConfig.getZoneStatus(idx) == AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE) {
                    activeZone = idx;
                    force = false;
                    break;
                }
            }

            // If no active zone, try to find first powered on zone.
            String source = "";
            // A powered zone's source is read only when no zone is active.
            if (activeZone < 0) {
                for (int idx = 0; idx < zoneConfig.getNumZones(); ++idx) {
                    if (zoneConfig.getZonePowerStatus(idx) == AvrZoneCapability.AvrZonePowerStatus.AZPS_ON) {
                        source = zoneConfig.getZoneActiveSource(idx);
                        activeZone = idx;
                        force = false;
                        break;
                    }
                }
            }

            // Switches only for a real non-HEOS, non-UPnP input, or when the switch is forced. If
            // no zone was found, zone 0's channel is used.
            if ((ActiveSourceMedia.Companion.findSourceType(source) != SourceType.UPNP
                    && !StringUtils.isEmpty(source)
                    && !source.contains("heos"))
                    || force) {
                // Example: no zone is active and zone index 1 is powered with a non-empty,
                // non-UPnP source not containing "heos". That gives switchToAvrMedia(source, 2).
                this.switchToAvrMedia(source, Math.max(activeZone, 0) + 1);
            }

            if (avrZoneListener != null) {
                // Removing the old observer keeps repeated CONFIG_IN events from stacking
                // listeners.
                AvrZoneWrapper.removeObserver(avrZoneListener);
            }
            avrZoneListener = new AvrZoneWrapper.ZoneListener() {

                // The listener's switching logic always uses zone index 0, shown on channel 1, as
                // the main zone.
                final int zeroIndex = 0;
                int channelOf(int zone) { return zone + 1; }

                // Last known non-empty source for each zone. There are three slots, filled from
                // the config when the listener is created.
                final String[] sources = new String[]{"", "", ""};
                String sourceOf(int zone) { return sources[zone]; }

                {
                    // Instance initializer, run once when the listener object is built, so it
                    // captures the sources current at that moment.
                    for (int idx = 0; idx < zoneConfig.getNumZones(); ++idx) {
                        sources[idx] = zoneConfig.getZoneActiveSource(idx);
                    }
                }

                @Override
                public void zoneActiveSourceChanged(int zone, String arg) {

                    Logger4.log(
                        getLogTag(),
                        String.format(
                            Locale.US,
                            "zoneActiveSourceChanged(idx=%d, src=%s)",
                            zone,
                            arg
                        )
                    );

                    if (arg != null && !arg.isEmpty()) {
                        sources[zone] = arg;
                    }

                    if (avrNowPlaying) {
                        if (StringUtils.areEqual(sourceOf(zone), "inputs/heos")) {
                            switchToHeosMedia();
                        } else {
                            if (isAllInactive(zoneConfig) && ActiveSourceMedia.Companion.findSourceType(sourceOf(zeroIndex)) != SourceType.UPNP) {
                                switchToAvrMedia(sourceOf(zeroIndex), channelOf(zeroIndex));
                            }
                        }
                    }
                }

                @Override
                public void zoneNameChanged(int zone, String arg) {}

                @Override
                public void zonePowerStatusChanged(int zone, AvrZoneCapability.AvrZonePowerStatus arg) {
                    Logger4.log(
                        getLogTag(),
                        String.format(
                            Locale.US,
                            "zonePowerStatusChanged(idx=%d, status=%s)",
                            zone,
                            arg
                        )
                    );
                    if (avrNowPlaying && isAllInactive(zoneConfig)) {
                        String activeSource = zoneConfig.getZoneActiveSource(zeroIndex);
                        activeSource = activeSource.isEmpty() ? sourceOf(zeroIndex) : activeSource;
                        if (zoneConfig.getZonePowerStatus(zeroIndex) == AvrZoneCapability.AvrZonePowerStatus.AZPS_OFF) {
                            sources[zeroIndex] = "";
                            activeSource = "";
                        }
                        switchToAvrMedia(activeSource, channelOf(zeroIndex));
                    }
                }

                @Override
                public void zoneSignalFormatChanged(int zone, String arg) {
                    if (zone == 0) {
                        if (avrEntry != null) {
                            ((ActiveSourceMedia) avrEntry).setFormat(arg);
                            DevicePlayer.this.progress(avrEntry, 0, 0, MediaPlayer.PlayTimeMode.PLAY_TIME_MODE_NONE);
                        }
                    }
                }

                @Override
                public void zoneSampleRateChanged(int zone, int sampleRate) {
                    if (zone == 0) {
                        if (avrEntry != null) {
                            ((ActiveSourceMedia) avrEntry).setSampleRate(sampleRate);
                            DevicePlayer.this.progress(avrEntry, 0, 0, MediaPlayer.PlayTimeMode.PLAY_TIME_MODE_NONE);
                        }
                    }
                }

                @Override
                public void zoneStatusChanged(int zone, AvrZoneCapability.AvrZoneStatus arg) {
                    Logger4.log(
                            getLogTag(),
                            String.format(
                                    Locale.US,
                                    "zoneStatusChanged(idx=%d, status=%s)",
                                    zone,
                                    arg
                            )
                    );
                    if (avrNowPlaying) {
                        if (arg == AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE) {
                            switchToHeosMedia();
                        } else if (isAllInactive(zoneConfig)) {
                            switchToAvrMedia(sourceOf(zeroIndex), channelOf(zeroIndex));
                        }
                    }
                }

                @Override
                public void updated() {}

                // Returns true when no zone reports AZS_ACTIVE, and also when there are zero
                // zones.
                boolean isAllInactive(final AvrZoneWrapper zones) {
                    for (int idx = 0; idx < zones.getNumZones(); ++idx) {
                        if (zones.getZoneStatus(idx) == AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE) {
                            return false;
                        }
                    }
                    return true;
                }

                @Override
                public boolean accepts(int zone) {
                    return zone == deviceId && isConnected();
                }
            };

            // Added after construction, so the sources array is already seeded.
            AvrZoneWrapper.addObserver(avrZoneListener);
        }
    }

    /**
     * Stores device entries only. AVR entries are skipped, so lastEntry keeps the media to return
     * to. It then clears lastMetadata if the key changed. resetPlayback passes null, which clears
     * lastEntry.
     */
    private void setLastEntry(MediaEntry mediaEntry, String key) {
        if (!(mediaEntry instanceof ActiveSourceMedia)) {
            this.lastEntry = mediaEntry;
            updateLastMetadata(key);
        }
    }

    private void setMaxVolumeCache(int channel, int maxVolume) {
        Integer value = maxVolumes.get(channel);
        // A channel seen for the first time is appended to the cache.
        if (value == null) {
            maxVolumes.append(channel, maxVolume);
        } else {
            maxVolumes.setValueAt(channel, maxVolume);
        }
    }

    /**
     * Adds a listener once; null and duplicates are ignored. Because the list is static, one
     * registration hears dispatches from every DevicePlayer.
     */
    public static void addListener(PlayerListener playerListener) {
        if (playerListener != null) {
            List list = listeners;
            synchronized (list) {
                if (!listeners.contains(playerListener)) {
                    listeners.add(playerListener);
                }
            }
        }
    }

    /**
     * Pairs the skip index with the key of the entry active before the skip. Index 0 or below is
     * ignored, which keeps skipNextTrack from overwriting it.
     */
    private void rememberPlayedIndex(int index) {
        if (index > 0) {
            this.lastMetadata = buildMediaKey(getActiveEntry());
            this.lastPlayedIndex = index;
        }
    }

    private void setVolumeCache(int channel, int value) {
        // SparseArray.append suits a new key, and put overwrites an existing channel. Both end
        // with the channel mapped to value.
        Integer volume = this.volumes.get(channel);
        if (volume == null) {
            this.volumes.append(channel, value);
        } else {
            this.volumes.put(channel, value);
        }
    }

    /**
     * Shows an AVR input as the current entry. It builds an ActiveSourceMedia, copies the zone's
     * signal format and sample rate when a zone config exists, publishes it through newEntry, then
     * reports the channel's device volume.
     */
    private void switchToAvrMedia(String source, int channel) {
        Logger4.log(
            getLogTag(),
            String.format(Locale.US, "switchToAVRmedia(src=%s, ch=%d)", source, channel)
        );
        avrEntry = new ActiveSourceMedia(source);
        DeviceConfigWrapper dcw = DeviceConfigProvider.getDevice(getId());
        AvrZoneWrapper zoneConfig = dcw != null ? dcw.getAvrZoneConfig() : null;
        if (zoneConfig != null) {
            // Channels are 1-based and zones 0-based, so channel 1 reads zone 0.
            int zone = channel - 1;
            String format = zoneConfig.getZoneSignalFormat(zone);
            int sampleRate = zoneConfig.getZoneSampleRate(zone);
            ((ActiveSourceMedia) avrEntry).setFormat(format);
            ((ActiveSourceMedia) avrEntry).setSampleRate(sampleRate);
        }
        // avrEntry is already set, so newEntry compares the entry's key with itself. Unless the
        // entry is filtered, play start is kept, listeners are notified if enabled, and the entry
        // callback is not posted.
        newEntry(avrEntry, 0, MediaPlayer.PlayTimeMode.PLAY_TIME_MODE_NONE);
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            // Pushes the channel's device volume and mute state as a non-live change. This also
            // refreshes the volume cache for that channel.
            volumeChanged(player.getVolume(channel), mediaPlayer.isMute(channel), channel, false);
        }
    }

    /**
     * Copies the list under its lock and calls listeners outside it, so a listener may add or
     * remove listeners during the call. Inactive listeners are skipped. It runs on the caller's
     * thread, and its callers post to the UI thread first.
     */
    private static void dispatchToListeners(final MediaPlayer.PlayerState state) {
        List list = listeners;
        List<PlayerListener> listenersCopy;
        synchronized (list) {
            listenersCopy = new ArrayList<PlayerListener>(list);
        }
        for (int i = 0; i < listenersCopy.size(); i++) {
            PlayerListener playerListener = listenersCopy.get(i);
            if (playerListener.isActive()) {
                playerListener.onPlayerState(state);
            }
        }

    }

    /**
     * Static, and not gated by notifyEnabled: every active listener hears device updates for any
     * player, on the UI thread.
     */
    public static void notifyDeviceUpdate(final AiosDevice aiosDevice, final int playerId, final boolean isConnect, final boolean updateStatus) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                List<PlayerListener> listenersCopy;
                synchronized (listeners) {
                    listenersCopy = new ArrayList<>(listeners);
                }

                for (int i = 0; i < listenersCopy.size(); i++)
                {
                    PlayerListener playerListener = listenersCopy.get(i);
                    if (playerListener.isActive()) {
                        playerListener.onDeviceUpdate(aiosDevice, playerId, isConnect, updateStatus);
                    }
                }

            }
        });
    }

    /**
     * Maps queue modes one to one. Any other value becomes NORMAL.
     */
    public static RepeatMode toRepeatMode(PlayQueue.Mode mode) {
        switch (mode) {
            case NORMAL:
                return RepeatMode.NORMAL;
            case REPEAT_QUEUE:
                return RepeatMode.REPEAT_QUEUE;
            case REPEAT_TRACK:
                return RepeatMode.REPEAT_TRACK;
            default:
                return RepeatMode.NORMAL;
        }
    }

    /**
     * Prefers the stream entry, which is the AVR entry or the device's current stream, and
     * otherwise the queue entry. It returns null with no player.
     */
    public MediaEntry getCurrentEntry() {
        MediaEntry streamEntry = this.getStreamEntry();
        if (streamEntry != null) {
            return streamEntry;
        }
        return this.getQueueEntry();
    }

    /**
     * For AVS media the skip goes straight to the player and nothing is remembered. Otherwise the
     * option bits decide whether canNext is consulted, and a successful skip records
     * specialSkipOption for getVariety.
     */
    public boolean skipNext(int option, int specialSkipOption) {
        if (SourceType.isAvs(getEntry())) {
            MediaPlayer mediaPlayer = this.getPlayer();
            return mediaPlayer != null && mediaPlayer.next(specialSkipOption);
        }
        boolean ret = false;
        // Bit value 2 bypasses canNext, and bit 1 lets canNext show skip-limit errors. Example:
        // option 2 skips unchecked, option 1 checks and may show an error, option 0 checks
        // silently.
        if ((option & 2) > 0 || canNext((option & 1) > 0)) {
            MediaPlayer mediaPlayer = this.getPlayer();
            if (mediaPlayer != null && (ret = mediaPlayer.next(specialSkipOption))) {
                this.rememberPlayedIndex(specialSkipOption);
            }
        }
        Logger4.log(this.getLogTag(), String.format(Locale.US, "next(specialSkipOption=%d)=%s", specialSkipOption, ret ? "true" : "false"));
        return ret;
    }

    public boolean skipNextTrack(int option) {
        // Passes index 0, which rememberPlayedIndex ignores.
        return skipNext(option, 0);
    }

    public MediaEntry getQueueEntry() {
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            PlayQueue playQueue = mediaPlayer.getPlayQueue();
            if (playQueue != null) {
                MediaEntry currentEntry = playQueue.getCurrent();
                // When the queue reports no current entry, it looks the entry up by current index
                // instead. The long index is narrowed to int.
                if (currentEntry == null) {
                    currentEntry = playQueue.getEntryByIndex((int) playQueue.getCurrentIndex());
                }
                return currentEntry;
            }
        }
        return null;
    }

    /**
     * Decides per source type whether a skip forward is allowed, using each service's helper. Many
     * branches add the end-of-queue check only when no stream entry exists. Sources not listed
     * fall back to the queue rule at the end.
     */
    public boolean isNextAllowed() {
        Media media = this.getEntry();
        // A non-null stream entry, device stream or AVR input, means there is no queue position to
        // be at the end of.
        MediaEntry mediaEntry = this.getStreamEntry();
        if (media != null) {
            SourceType mediaSource = SourceType.getSource(media);
            if (mediaSource == SourceType.PANDORA) {
                return PandoraMediaSource.isNextAvailable(media);
            }
            if (mediaSource == SourceType.SPOTIFY) {
                return SpotifyHelper.canSkipNext(media);
            }
            if (mediaSource == SourceType.QOBUZ_CONNECT) {
                return QobuzConnectHelper.canSkipNext(media);
            }
            if (mediaSource == SourceType.QOBUZ) {
                return QobuzService.canSkipNext(media);
            }
            if (mediaSource == SourceType.RHAPSODY) {
                boolean rhapsodyNextSupported = RhapsodyHelper.isNonNullMedia(media);
                // Queue playback must also not be at the last entry.
                if (mediaEntry == null) {
                    return rhapsodyNextSupported && !this.isLastInQueue();
                }
                return rhapsodyNextSupported;
            }
            if (mediaSource == SourceType.TUNEIN) {
                // Entries matched by SourceType.isAlexaMedia skip the end-of-queue check.
                if (SourceType.isAlexaMedia(media)) {
                    return TuneInService.isStationMatchAlt(media, mediaEntry);
                }
                return TuneInService.isStationMatchAlt(media, mediaEntry) && !this.isLastInQueue();
            }
            if (mediaSource == SourceType.TUNEIN_PREMIUM) {
                return TuneInPremiumHelper.canSkipNext(media, mediaEntry);
            }
            if (mediaSource == SourceType.NAPSTER) {
                boolean napsterNextSupported = NapsterBrowseSource.hasMedia(media);
                if (mediaEntry == null) {
                    return napsterNextSupported && !this.isLastInQueue();
                }
                return napsterNextSupported;
            }
            if (mediaSource == SourceType.DEEZER) {
                boolean deezerNextSupported = DeezerContentService.canSkipForward(media);
                if (mediaEntry == null) {
                    return deezerNextSupported && !this.isLastInQueue();
                }
                return deezerNextSupported;
            }
            if (mediaSource == SourceType.IHEART) {
                boolean iHeartNextSupported = IHeartRadioSource.isStationOrNullEntry(media, mediaEntry);
                if (mediaEntry == null) {
                    return iHeartNextSupported && !this.isLastInQueue();
                }
                return iHeartNextSupported;
            }
            if (mediaSource == SourceType.SIRIUSXM) {
                return SiriusXmSource.hasNowPlayingSiriusXm();
            }
            if (mediaSource == SourceType.SOUNDCLOUD) {
                boolean scNextSupported = SoundCloudService.isArtistBrowseEnabled();
                if (mediaEntry == null) {
                    return scNextSupported && !this.isLastInQueue();
                }
                return scNextSupported;
            }
            if (mediaSource == SourceType.TIDAL || mediaSource == SourceType.WIMP) {
                boolean tideNextSupported = MediaRequests.canPlayNext(media);
                if (mediaEntry == null) {
                    return tideNextSupported && !this.isLastInQueue();
                }
                return tideNextSupported;
            }
            if (mediaSource == SourceType.RDIO) {
                boolean rdioNextSupported = RdioMusicService.isNotAd(media);
                if (mediaEntry == null) {
                    return rdioNextSupported && !this.isLastInQueue();
                }
                return rdioNextSupported;
            }
            if (mediaSource == SourceType.AMAZON) {
                boolean amazonNextSupported = AmazonMusicService.canSkipNext(media, mediaEntry);
                if (mediaEntry == null) {
                    return amazonNextSupported && !this.isLastInQueue();
                }
                return amazonNextSupported;
            }
            if (mediaSource == SourceType.MOODMIX) {
                return true;
            }
            if (mediaSource == SourceType.JUKE) {
                boolean jukeNextSupported = JukeSource.isValidMedia(media);
                if (mediaEntry == null) {
                    return jukeNextSupported && !this.isLastInQueue();
                }
                return jukeNextSupported;
            }
            if (mediaSource == SourceType.AWA) {
                boolean awaNextSupported = AwaBrowseSource.hasMedia(media);
                if (mediaEntry == null) {
                    return awaNextSupported && !this.isLastInQueue();
                }
                return awaNextSupported;
            }
            if (mediaSource == SourceType.XIMALAYA) {
                boolean xmlNextSupported = XimalayaHelper.hasMedia(media);
                if (mediaEntry == null) {
                    return xmlNextSupported && !this.isLastInQueue();
                }
                return xmlNextSupported;
            }
            // These source types use the device's own next capability flag.
            if (mediaSource == SourceType.UTAPASS || mediaSource == SourceType.DHITS || mediaSource == SourceType.ALEXA || mediaSource == SourceType.ROON || mediaSource == SourceType.TIDAL_CONNECT) {
                MediaPlayer mediaPlayer = this.getPlayer();
                return mediaPlayer != null && mediaPlayer.isNextSupported();
            }
            if (mediaSource == SourceType.QQMUSIC) {
                boolean qqNextSupported = QqMusicHelper.canSkipNext(media, mediaEntry);
                if (mediaEntry == null) {
                    return qqNextSupported && !this.isLastInQueue();
                }
                return qqNextSupported;
            }
            if (mediaSource == SourceType.BLUETOOTH) {
                return true;
            }
            if (mediaSource == SourceType.BLUETOOTH_LE_AUDIO) {
                return true;
            }
            if (mediaSource == SourceType.GOOGLECAST) {
                return false;
            }
            if (mediaSource == SourceType.CD_MUSIC) {
                return true;
            }
            if (mediaSource == SourceType.AIRPLAY) {
                return true;
            }
            // A tuner allows skipping only while PLAYING.
            if (SourceType.isHifiTuner(mediaSource) && this.getPlayerState() == MediaPlayer.PlayerState.PLAYING) {
                return true;
            }
            // Fallback queue rule: the entry must not be a stream, must not be last, and the
            // device must support next.
            MediaPlayer mediaPlayer = this.getPlayer();
            if (mediaPlayer != null) {
                return !media.isStream() && !this.isLastInQueue() && mediaPlayer.isNextSupported();
            }
        }
        // Without any entry, skipping is never allowed.
        return false;
    }

    public MediaEntry getStreamEntry() {

        // An AVR entry hides the device's own stream while it is shown.
        if (avrEntry != null) {
            return avrEntry;
        }

        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentStream();
        }
        return null;
    }

    public void onZoneEvent(ConfigEventType configEventType) {
        // Both grouping and zone status changes clear the position, duration and last entry.
        if (configEventType == ConfigEventType.GROUP_STATUS) {
            this.resetPlayback();
        } else if (configEventType == ConfigEventType.ZONE_STATUS) {
            this.resetPlayback();
        }
    }

    public ConfigDevice.DeviceModel getDeviceModel() {
        return this.deviceModel;
    }

    /**
     * Returns false without a player. The outcome is logged either way.
     */
    public boolean pause() {
        MediaPlayer mediaPlayer = this.getPlayer();
        boolean ret = mediaPlayer != null && mediaPlayer.pause();
        Logger4.log(this.getLogTag(), String.format("%s.pause()=%s", this.toString(), ret ? "true" : "false"));
        return ret;
    }

    public String getDeviceModelName() {
        MediaPlayer mediaPlayer = this.getPlayer();
        // Returns "" once disconnected.
        return mediaPlayer != null ? mediaPlayer.getDeviceModelName() : "";
    }

    /**
     * Sends a Media or MediaList to the player using one of the AddAction modes, then logs two
     * analytics events. It returns the player's status code.
     */
    public int playAction(AddAction addAction, Object object) {
        String logEvent = "";
        int result = Status.Result.OK.getCode();
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            MediaList mediaList = null;
            Media media = null;
            if (object instanceof MediaList) {
                mediaList = (MediaList) object;
            } else {
                // Anything that is neither a MediaList nor a Media returns ACTION_UNSUPPORTED
                // before the device is called.
                if (!Media.class.isInstance(object)) {
                    return Status.Result.ACTION_UNSUPPORTED.getCode();
                }
                media = (Media) object;
            }
            switch (addAction) {
                case PLAY_NOW:
                    logEvent = "Play Now";
                    // Each action has a list overload and a single-item overload on the player.
                    result = mediaList != null ? mediaPlayer.PlayNow(mediaList) : mediaPlayer.PlayNow(media);
                    Analytics.logEventWithParams(ContentCategory.MEDIA_ACTION_SHEET, new MediaActionEvent(MediaActionEvent.MediaActionType.PlayNow));
                    break;
                case PLAY_LATER:
                    logEvent = "Add to End of Queue";
                    result = mediaList != null ? mediaPlayer.PlayLater(mediaList) : mediaPlayer.PlayLater(media);
                    Analytics.logEventWithParams(ContentCategory.MEDIA_ACTION_SHEET, new MediaActionEvent(MediaActionEvent.MediaActionType.AddToEndOfQueue));
                    break;
                case PLAY_NOW_AND_REPLACE:
                    logEvent = "Play Now & Replace Queue";
                    result = mediaList != null ? mediaPlayer.Play(mediaList) : mediaPlayer.Play(media);
                    Analytics.logEventWithParams(ContentCategory.MEDIA_ACTION_SHEET, new MediaActionEvent(MediaActionEvent.MediaActionType.PlayNowAndReplaceQueue));
                    break;
                case PLAY_NEXT:
                    logEvent = "Play Next";
                    result = mediaList != null ? mediaPlayer.PlayNext(mediaList) : mediaPlayer.PlayNext(media);
                    Analytics.logEventWithParams(ContentCategory.MEDIA_ACTION_SHEET, new MediaActionEvent(MediaActionEvent.MediaActionType.PlayNext));
                    break;
                // Any other action keeps the OK result and an empty event name, and the analytics
                // below are still logged.
                default:
                    break;
            }
            Analytics.logEventWithParams(ContentCategory.UI_ACTION, new EventBuilder().setScreen(AnalyticsScreen.screenUIHome).setCategory("Media Action Sheet").setAction(logEvent));
            return result;
        }
        // Without a player the initial OK code is returned.
        return result;
    }

    public String getDeviceModelNumber() {
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            // Returns "" when disconnected.
            return mediaPlayer.getDeviceModelNumber();
        }
        return "";
    }

    public boolean play() {
        MediaPlayer mediaPlayer = this.getPlayer();
        // Returns false without a player. The outcome is logged.
        boolean ret = mediaPlayer != null && mediaPlayer.play();
        Logger4.log(this.getLogTag(), String.format("%s.play()=%s", this.toString(), ret ? "true" : "false"));
        return ret;
    }

    /**
     * Decides whether playback may move to another player. Entries of the GOOGLECAST source type
     * cannot move. Tuner entries move only under the low-latency rule below. All other entries can
     * move, and no entry returns false.
     */
    public boolean isSwitchable() {
        MediaEntry entry = this.getEntry();
        if (entry != null) {
            SourceType mediaSource = SourceType.getSource(entry);
            if (mediaSource == SourceType.GOOGLECAST) {
                return false;
            }
            if (mediaSource == SourceType.HIFI_TUNER) {
                DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(this.getId());
                AiosDeviceHandle group = this.getGroup();
                // A tuner moves only when the group supports low latency and the device config
                // reports low latency disabled. A missing config gives false.
                if (group != null && group.isLowLatencySupported()) {
                    LowLatencyConfig lowLatencyConfig = null;
                    if (deviceConfigWrapper != null) {
                        lowLatencyConfig = deviceConfigWrapper.getLowLatencyConfig();
                    }
                    if (lowLatencyConfig != null && !lowLatencyConfig.isEnabled()) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
        return false;
    }

    public int getId() {
        return this.deviceId;
    }

    public int playNowOnServer(MediaServer.ServerInputs serverInputs, MediaServer mediaServer) {
        // INVALID_NULL_ARG is returned only when there is no player.
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            return mediaPlayer.PlayNow(serverInputs, mediaServer);
        }
        return ret;
    }

    /**
     * Looks up this player's group. If it is grouped, the leader's DevicePlayer is returned; this
     * player is the fallback when there is no group or no matching player.
     */
    public DevicePlayer getLeader() {

        AiosDeviceHandle group = GroupRegistry.getPlayerById(getId());

        DevicePlayer player = (group != null && group.isGrouped())
            ? PlayerManager.getPlayerById(group.getLeaderInfo().getId())
            : null;
        if (player == null) {
            player = this;
        }

        Logger4.log(this.getLogTag(), String.format(Locale.US, "%s.getLeader()=%s", this, player));
        return player;
    }

    /**
     * Handles "previous" from the first track. Random queues call next with 1. Repeat-queue queues
     * that allow restarting jump to the last entry and play. Everything else uses the device's
     * previous.
     */
    public void playLastTrack() {
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            PlayQueue playQueue = mediaPlayer.getPlayQueue();
            if (playQueue != null) {
                if (playQueue.isRandom()) {
                    mediaPlayer.next(1);
                } else {

                    // Example: 8 entries gives index 7.
                    int lastIdx = (int) playQueue.getNumEntries() - 1;

                    if (playQueue.getMode() == PlayQueue.Mode.REPEAT_QUEUE && canRestartTrack()) {

                        int result = playQueue.setCurrentIndex(lastIdx);

                        Logger4.log(this.getLogTag(), String.format(Locale.US, "%s.playLastTrackInQueue()=restart(%d)", this.toString(), result));

                        // Errors are shown to the user. Position is reset only on success, while
                        // play is issued either way.
                        if (!ErrorController.isSuccessCode(result)) {
                            ErrorController.showError(ErrorController.createErrorFromCode(result));
                        } else {
                            setPlayStart(0L);
                        }

                        mediaPlayer.play();

                    } else {

                        // The device decides what previous means here.
                        boolean status = mediaPlayer.prev();

                        Logger4.log(this.getLogTag(), String.format(Locale.US, "%s.playLastTrackInQueue()=%s", this.toString(), status ? "true" : "false"));
                    }
                }
            }
        }
    }

    /**
     * Restarts the current track when more than 5000 ms in and restarting is allowed; otherwise
     * asks the device for the previous track.
     */
    public void prevTrack() {
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            // Example: 12 s in (12000 > 5000) restarts; 3 s in goes back a track.
            if (this.getPosition() > 5000L && this.canRestartTrack()) {
                PlayQueue playQueue = mediaPlayer.getPlayQueue();
                if (playQueue != null) {
                    // Setting the current index to itself restarts that entry.
                    int result = playQueue.setCurrentIndex((int) playQueue.getCurrentIndex());
                    Logger4.log(this.getLogTag(), String.format(Locale.US, "%s.prev(restart)=%d", this.toString(), result));
                    if (!ErrorController.isSuccessCode(result)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(result));
                    } else {
                        this.setPlayStart(0L);
                    }
                }
            } else {
                boolean status = mediaPlayer.prev();
                Logger4.log(this.getLogTag(), String.format(Locale.US, "%s.prev()=%s", this.toString(), status ? "true" : "false"));
            }
        }
    }

    /**
     * Reads the device max for the channel, narrowed to int. It returns 100 when disconnected.
     */
    public int fetchMaxVolume(int channel) {
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            return (int) mediaPlayer.getMaxVolume(channel);
        }
        return 100;
    }

    /**
     * Decides per source type whether going back is allowed, mostly through each service's helper.
     * Unlisted sources fall back to the rule at the end.
     */
    public boolean isPrevAllowed() {
        Media media = this.getEntry();
        MediaEntry mediaEntry = this.getStreamEntry();
        if (media != null) {
            SourceType mediaSource = SourceType.getSource(media);
            if (mediaSource == SourceType.PANDORA) {
                return PandoraMediaSource.isPrevAvailable(media);
            }
            if (mediaSource == SourceType.SPOTIFY) {
                return SpotifyHelper.canSkipPrevious(media);
            }
            if (mediaSource == SourceType.QOBUZ_CONNECT) {
                return QobuzConnectHelper.canSkipPrevious(media);
            }
            if (mediaSource == SourceType.QOBUZ) {
                return QobuzService.canSkipPrevious(media);
            }
            if (mediaSource == SourceType.RHAPSODY || mediaSource == SourceType.NAPSTER) {
                return ContentRequests.canAddToQueue(media);
            }
            if (mediaSource == SourceType.TUNEIN) {
                return TuneInService.isStationMatchCheck(media, mediaEntry);
            }
            if (mediaSource == SourceType.TUNEIN_PREMIUM) {
                return TuneInPremiumHelper.canSkipPrevious(media, mediaEntry);
            }
            if (mediaSource == SourceType.DEEZER) {
                return DeezerContentService.canSkipBack(media);
            }
            if (mediaSource == SourceType.IHEART) {
                return IHeartRadioSource.isNullOrCustomMedia(media, mediaEntry);
            }
            if (mediaSource == SourceType.SIRIUSXM) {
                return SiriusXmSource.hasCurrentSiriusXm();
            }
            if (mediaSource == SourceType.SOUNDCLOUD) {
                return SoundCloudService.isStationEnabled();
            }
            if (mediaSource == SourceType.TIDAL || mediaSource == SourceType.WIMP) {
                return MediaRequests.canPlayPrevious(media);
            }
            if (mediaSource == SourceType.RDIO) {
                return RdioMusicService.isPrevAllowed(media, mediaEntry);
            }
            if (mediaSource == SourceType.AMAZON) {
                return AmazonMusicService.canSkipPrevious(media, mediaEntry);
            }
            if (mediaSource == SourceType.MOODMIX) {
                return false;
            }
            if (mediaSource == SourceType.JUKE) {
                return JukeSource.acceptsMedia(mediaEntry);
            }
            if (mediaSource == SourceType.XIMALAYA) {
                return XimalayaHelper.isPrevSupported(mediaEntry);
            }
            if (mediaSource == SourceType.AWA) {
                return AwaBrowseSource.canDisplayMedia(mediaEntry);
            }
            if (mediaSource == SourceType.UTAPASS || mediaSource == SourceType.DHITS || mediaSource == SourceType.ALEXA || mediaSource == SourceType.ROON) {
                MediaPlayer mediaPlayer = this.getPlayer();
                return mediaPlayer != null && mediaPlayer.isPrevSupported();
            }
            if (mediaSource == SourceType.QQMUSIC) {
                return QqMusicHelper.canSkipPrevious(media, mediaEntry);
            }
            if (mediaSource == SourceType.BLUETOOTH) {
                return true;
            }
            if (mediaSource == SourceType.BLUETOOTH_LE_AUDIO) {
                return true;
            }
            if (mediaSource == SourceType.GOOGLECAST) {
                return false;
            }
            if (mediaSource == SourceType.CD_MUSIC) {
                return true;
            }
            if (SourceType.isHifiTuner(mediaSource) && this.getPlayerState() == MediaPlayer.PlayerState.PLAYING) {
                return true;
            }
            // Fallback: allowed for the AIRPLAY source type or any entry that is not a stream.
            return mediaSource == SourceType.AIRPLAY || !media.isStream();
        }
        return false;
    }

    /**
     * Precedence: AVR entry, then last reported entry, then device stream, then queue entry.
     */
    public MediaEntry getEntry() {
        MediaEntry entry = getActiveEntry();
        return entry != null ? entry : getCurrentEntry();
    }

    /**
     * Picks the entry for artwork with the same precedence as getEntry. It can substitute the
     * stream entry when the chosen entry has no image.
     */
    public MediaEntry getAlbumArtEntry() {
        MediaEntry entryForDisplay = getActiveEntry();
        MediaEntry stream = getStreamEntry();
        if (entryForDisplay == null) {
            entryForDisplay = stream;
        }
        if (entryForDisplay == null) {
            entryForDisplay = getQueueEntry();
        }
        // For IHEART-type entries without an image URI while the stream's MD_TYPE is "live", the
        // stream's artwork is used.
        if (entryForDisplay != null && StringUtils.isEmpty(entryForDisplay.getMetadata(Media.MetadataKey.MD_IMAGE_URI)) && SourceType.getSource(entryForDisplay) == SourceType.IHEART && stream != null && StringUtils.areEqual(stream.getMetadata(Media.MetadataKey.MD_TYPE), "live")) {
            Logger4.log("AlbumArt", "AlbumArt For Current Entry Missing - Switching to Station Album Art");
            return stream;
        }
        return entryForDisplay;
    }

    public String getDeviceName() {
        // Refetches the name only while it is empty. Once set, it is kept even after release().
        if (StringUtils.isEmpty(deviceName)) {
            if (mediaPlayer != null) {
                deviceName = mediaPlayer.getDeviceName();
            }
        }
        return deviceName;
    }

    /**
     * Tears down in order: detector, playback observer, zone listener, then state. After this,
     * getPlayer returns null and every observer callback returns early.
     */
    public void release() {
        Logger4.log(this.getLogTag(), String.format(Locale.US, "%s.release()", this.toString()));
        // Unregistered first, so config events no longer refresh AVR state or add a zone listener.
        DetectorRegistry.unregister(this.deviceHost);
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackObserver(null);
        }

        if (avrZoneListener != null) {
            AvrZoneWrapper.removeObserver(avrZoneListener);
            avrZoneListener = null;
        }

        this.connected = false;
        if (this.notifyEnabled) {
            // Only the player that was notifying clears the app-wide current player.
            PlayerManager.clearCurrentPlayer();
        }
        this.notifyEnabled = false;
        this.volumes.clear();
        this.volumes = null;
        this.maxVolumes.clear();
        this.maxVolumes = null;
        this.mediaPlayer = null;
    }

    public String getName2(MediaPlayer.NameOption nameOption) {
        // Returns "" once mediaPlayer is null.
        return this.mediaPlayer != null ? this.mediaPlayer.getName(nameOption) : "";
    }

    /**
     * Clears the position base, restarts the clock, zeroes the duration and forgets the last
     * entry, so the next report is treated as new.
     */
    public void resetPlayback() {
        this.setPlayStart(0L);
        this.duration = 0L;
        this.setLastEntry(null, null);
    }

    /**
     * With random on, cycles NORMAL to REPEAT_QUEUE and anything else back to NORMAL, so
     * REPEAT_TRACK is skipped. Without random, RepeatButton's cycle decides.
     */
    public RepeatMode getNextRepeatMode(RepeatMode repeatMode) {
        if (this.isRandom()) {
            switch (repeatMode) {
                case NORMAL:
                    return RepeatMode.REPEAT_QUEUE;
                default:
                    return RepeatMode.NORMAL;
            }
        } else {
            return RepeatButton.nextRepeatMode(repeatMode);
        }
    }

    public boolean seek(long timeMs) {
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            // Time is in milliseconds. It returns false when disconnected.
            return mediaPlayer.seek(timeMs);
        }
        return false;
    }

    /**
     * Returns the mode that follows the current one, for the repeat control, not the current mode
     * itself. Without any entry it returns NORMAL.
     */
    public RepeatMode getRepeatMode() {
        RepeatMode playbackMode = this.getPlaybackMode();
        MediaEntry currentEntry = this.getCurrentEntry();
        if (currentEntry != null) {
            SourceType mediaSource = SourceType.getSource(currentEntry);
            DevicePlayer currentPlayer = PlayerManager.getCurrentPlayer();
            // For the AMAZON source type on a current player that cannot queue it, the service's
            // own toggle rule is used.
            if (mediaSource == SourceType.AMAZON && currentPlayer != null && !currentPlayer.getPlayer().supportPlayAmazonToQueue()) {
                return AmazonMusicService.toggleRepeatMode(playbackMode);
            }
            if (mediaSource == SourceType.CD_MUSIC) {
                // CD media uses the random-aware cycle.
                return this.getNextRepeatMode(playbackMode);
            }
            return RepeatButton.nextRepeatMode(playbackMode);
        }
        return RepeatMode.NORMAL;
    }

    public void setCallback(EntryCallback entryCallback) {
        // Replaces any earlier callback; null removes it.
        synchronized (this.lock) {
            this.entryCallback = entryCallback;
        }
    }

    public int getGroupId() {
        return groupId;
    }

    public PlayQueue getPlayQueue() {
        MediaPlayer mediaPlayer = this.getPlayer();
        return mediaPlayer != null ? mediaPlayer.getPlayQueue() : null;
    }

    /**
     * Sets the position base and restarts the clock. Example: setPlayStart(30000) followed by 4 s
     * of playing gives getPosition() of 34000.
     */
    public void setPlayStart(long playStart) {
        this.positionBase = playStart;
        updateStartTime();
    }

    public MediaPlayer.PlayTimeMode getPlayTimeMode() {
        return this.playTimeMode;
    }

    /**
     * Has no effect while disconnected. Enabling it tells every active listener through
     * onNotifyEnabled; disabling is silent.
     */
    public void setNotifyEnabled(boolean enable) {
        if (this.connected) {
            this.notifyEnabled = enable;
            if (this.notifyEnabled) {
                final List<PlayerListener> list = listeners;
                List<PlayerListener> listenersCopy;
                synchronized (list) {
                    listenersCopy = new ArrayList<>(list);
                }
                for (PlayerListener listener : listenersCopy) {
                    if (listener.isActive()) {
                        listener.onNotifyEnabled();
                    }
                }
            }
        }
    }

    public int getPlaybackRate() {
        return this.playbackRate;
    }

    public void setDeviceModel(ConfigDevice.DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public MediaPlayer getPlayer() {
        // Every command goes through here, so a disconnected wrapper acts as if there is no
        // player.
        if (!this.connected) {
            return null;
        }
        return this.mediaPlayer;
    }

    public MediaPlayer.PlayerState getPlayerState() {
        MediaPlayer.PlayerState playerState = MediaPlayer.PlayerState.UNKNOWN;
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            playerState = mediaPlayer.getCurrentState();
        }
        // An AVR entry with a non-empty MD_ID reports PLAYING even while the device's own player
        // is STOPPED.
        if (playerState == MediaPlayer.PlayerState.STOPPED && avrEntry != null) {
            return StringUtils.isEmpty(avrEntry.getMetadata(Media.MetadataKey.MD_ID))
                ? playerState
                : MediaPlayer.PlayerState.PLAYING
            ;
        }

        return playerState;
    }

    public void setGroupId(int groupId) {
        // Persists the value for this device id, so the constructor reloads it.
        this.groupId = groupId;
        AppPreferences.setRoOption(this.deviceId, groupId);
    }

    /**
     * CD media reads the player's random flag. Other media read the queue's flag, and a missing
     * queue or entry gives false.
     */
    public boolean isRandom() {
        MediaEntry mediaEntry = this.getEntry();
        if (mediaEntry != null) {
            if (SourceType.isCdMusicMedia(mediaEntry)) {
                MediaPlayer mediaPlayer = this.getPlayer();
                if (mediaPlayer != null) {
                    return mediaPlayer.getRandom();
                }
                return false;
            } else {
                PlayQueue playQueue = this.getPlayQueue();
                if (playQueue != null) {
                    return playQueue.isRandom();
                }
            }
        }
        return false;
    }

    public int setPlaybackRate(int rate) {
        // INVALID_NULL_ARG is returned only when disconnected.
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            return mediaPlayer.setPlaybackRate(rate);
        }
        return ret;
    }

    /**
     * CD media reads the player's playback mode and other media the queue's mode. Both are
     * converted to RepeatMode, and the default is NORMAL.
     */
    public RepeatMode getPlaybackMode() {
        MediaEntry entry = getEntry();
        RepeatMode ret = RepeatMode.NORMAL;
        if (entry != null) {
            if (SourceType.isCdMusicMedia(entry)) {
                MediaPlayer mediaPlayer = getPlayer();
                if (mediaPlayer != null) {
                    return this.fromPlaybackMode(mediaPlayer.getPlaybackMode());
                }
            } else {
                PlayQueue playQueue = getPlayQueue();
                if (playQueue != null) {
                    return toRepeatMode(playQueue.getMode());
                }
            }
        }
        return ret;
    }

    /**
     * Writes to the player for CD media and to the queue otherwise. Nothing happens when there is
     * no entry.
     */
    public void setRandom(boolean random) {
        MediaEntry mediaEntry = this.getEntry();
        if (mediaEntry != null) {
            if (SourceType.isCdMusicMedia(mediaEntry)) {
                MediaPlayer mediaPlayer = this.getPlayer();
                if (mediaPlayer != null) {
                    mediaPlayer.setRandom(random);
                }
            } else {
                PlayQueue playQueue = this.getPlayQueue();
                if (playQueue != null) {
                    playQueue.setRandom(random);
                }
            }
        }
    }

    /**
     * Collects the other players whose groups this player's group leads as zone leader. It skips
     * anything in exclude, players without a group, and players whose group status is GS_MEMBER.
     * With no group of its own it returns an empty list.
     */
    public List<DevicePlayer> getSlaves(final Set<DevicePlayer> exclude) {

        final List<DevicePlayer> slaves = new ArrayList<>();
        final int playerId = this.getId();
        final AiosDeviceHandle group = GroupRegistry.getPlayerById(this.getId());

        if (group != null) {

            PlayerManager.forEachPlayer(new Callback3<DevicePlayer>() {
                @Override
                public void accept(DevicePlayer player) {

                    if (exclude == null || !exclude.contains(player)) {

                        AiosDeviceHandle candidateGroup = GroupRegistry.getPlayerById(player.getId());

                        // updateGroupStatus(false) is the value describe() labels as cached.
                        if (candidateGroup != null && candidateGroup.updateGroupStatus(false) != AiosDevice.GroupStatus.GS_MEMBER) {

                            boolean isZoneLeader = group.isZoneLeaderOf(candidateGroup);
                            Logger4.log(
                                getLogTag(),
                                String.format(
                                    Locale.US,
                                    "%s.getSlaves[isZoneLeaderOf(%s)=%s]",
                                    DevicePlayer.this.toString(),
                                    player.toString(),
                                    isZoneLeader ? "TRUE" : "FALSE"
                                )
                            );
                            // The player itself is never returned as its own slave.
                            if (playerId != player.getId() && isZoneLeader) {
                                slaves.add(player);
                            }
                        }
                    }
                }
            });
        }

        return slaves;
    }

    /**
     * Writes to the player for CD media and to the queue otherwise. Nothing happens when there is
     * no entry.
     */
    public void setRepeatMode(RepeatMode repeatMode) {
        MediaEntry entry = getEntry();
        if (entry != null) {
            if (SourceType.isCdMusicMedia(entry)) {
                MediaPlayer mediaPlayer = getPlayer();
                if (mediaPlayer != null) {
                    mediaPlayer.setPlaybackMode(this.toPlaybackMode(repeatMode));
                }
            } else {
                PlayQueue playQueue = getPlayQueue();
                if (playQueue != null) {
                    playQueue.setMode(this.toQueueMode(repeatMode));
                }
            }
            switch (repeatMode) {
                default:
            }
        }
    }

    /**
     * Builds a multi-line debug summary: group and config objects, zone and group status, channel,
     * type, stream, entry, queue position and state. Optional lines appear only when their detail
     * string is non-empty.
     */
    public String describe() {
        MediaPlayer.PlayerState playerState = getPlayerState();
        Media activeEntry = getActiveEntry();
        PlayQueue playQueue = getPlayQueue();
        int groupMemberCount = 0;
        MediaEntry mediaEntry = null;
        int index;
        int queueSize;
        MediaEntry queueEntry;
        if (playQueue != null) {
            queueSize = (int) playQueue.getNumEntries();
            index = (int) playQueue.getCurrentIndex();
            queueEntry = playQueue.getCurrent();
        } else {
            queueSize = 0;
            index = 0;
            queueEntry = null;
        }
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            mediaEntry = mediaPlayer.getCurrentStream();
        }
        AiosDevice.GroupStatus groupStatusEnum = AiosDevice.GroupStatus.GS_NONE;
        AiosDevice.ZoneStatus zoneStatusEnum = AiosDevice.ZoneStatus.ZS_NO_ZONE;
        AiosDevice.GroupType groupTypeEnum = AiosDevice.GroupType.GT_NONE;
        AiosDevice.GroupChannel channelEnum = AiosDevice.GroupChannel.GC_UNKNOWN;
        AiosDeviceHandle group = this.getGroup();
        AiosDevice.ZoneStatus zoneStatusCachedEnum;
        AiosDevice.GroupStatus groupStatusCachedEnum;
        int zoneMemberCount = 0;
        if (group != null) {
            // Each status is read twice: with false, labelled cached, and with true.
            zoneStatusCachedEnum = group.updateZoneStatus(false);
            zoneStatusEnum = group.updateZoneStatus(true);
            groupStatusCachedEnum = group.updateGroupStatus(false);
            groupStatusEnum = group.updateGroupStatus(true);
            groupTypeEnum = group.getGroupType();
            channelEnum = group.getGroupChannel();
            Zone zone = GroupRegistry.getZone(this.getId());
            if (zone != null) {
                zoneMemberCount = zone.getNumMembers();
            }
            groupMemberCount = group.getMembers().size();
        } else {
            // Without a group, all status values keep their none or unknown defaults.
            groupStatusCachedEnum = groupStatusEnum;
            zoneStatusCachedEnum = zoneStatusEnum;
        }
        DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(this.getId());
        String streamDetails = "";
        if (mediaEntry != null) {
            streamDetails = String.format(Locale.US, "%s/%s, %s", mediaEntry.getOriginCategory(), mediaEntry.getOrigin(), mediaEntry.getTitle());
        }
        String entryDetails = "";
        if (activeEntry != null) {
            entryDetails = String.format(Locale.US, "%s/%s, %s", activeEntry.getOriginCategory(), activeEntry.getOrigin(), activeEntry.getTitle());
        }
        String queueEntryDetails = "";
        if (queueEntry != null) {
            queueEntryDetails = String.format(Locale.US, "%s/%s, %s", queueEntry.getOriginCategory(), queueEntry.getOrigin(), queueEntry.getTitle());
        }
        return String.format(
            Locale.US,
            "%s:\n%s\n%s\nZoneStatus=%s, members=%d, cached=%s\nGroupStatus=%s, members=%d, cached=%s\nChannel=%s\nGroupType=%s%s%s\nQueue: %d of %d%s\nState=%s",
            this.toString(),
            group,
            deviceConfigWrapper,
            zoneStatusEnum.name(),
            zoneMemberCount,
            zoneStatusCachedEnum,
            groupStatusEnum,
            groupMemberCount,
            groupStatusCachedEnum,
            channelEnum,
            groupTypeEnum,
            StringUtils.isEmpty(streamDetails) ? "" : String.format(Locale.US, "\nStream=%s", streamDetails),
            StringUtils.isEmpty(entryDetails) ? "" : String.format(Locale.US, "\nEntry=%s", entryDetails),
            index,
            queueSize,
            StringUtils.isEmpty(queueEntryDetails) ? "" : String.format(Locale.US, "\nQueueEntry=%s", queueEntryDetails),
            playerState.name()
        );
    }

    public void balanceChanged(int channelBitmask) {
        // Forwarded to all detectors as BALANCE_CHANGED for this id.
        DetectorRegistry.dispatch(this.getId(), ConfigEventType.BALANCE_CHANGED, DetectorRegistry.EventScope.ALL);
    }

    public void bassChanged(int level) {
        // Bass and treble both map to the same EQ_CHANGED event.
        DetectorRegistry.dispatch(this.getId(), ConfigEventType.EQ_CHANGED, DetectorRegistry.EventScope.ALL);
    }

    @Override
    public void error(int deviceId) {
    }

    public String getUuid() {
        return uuid;
    }

    public void skipTo(int queueId) {
        // Jumps by passing queueId to the player's next, then remembers it for getVariety.
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.next(queueId);
            this.rememberPlayedIndex(queueId);
        }
    }

    /**
     * Returns the last skip index minus one while the remembered key still matches the active
     * entry. Example: skipTo(3) on an unchanged entry gives 2. Otherwise it returns the entry's
     * MD_VARIETY metadata, or 0 with no entry.
     */
    public int getVariety() {
        String metadata = this.lastMetadata;
        if (this.lastPlayedIndex > 0 && !StringUtils.isEmpty(metadata) && StringUtils.areEqual(metadata, buildMediaKey(this.getActiveEntry()))) {
            return this.lastPlayedIndex - 1;
        }
        Media entry = this.getActiveEntry();
        if (entry != null) {
            return entry.getIntMetadata(Media.MetadataKey.MD_VARIETY);
        }
        return 0;
    }

    /**
     * Clamps the value to the range 0 to the cached channel max. Example: 120 with max 100 gives
     * 100, and -5 gives 0. It updates the cache before sending the value to the device.
     */
    public void setVolume(int value, int channel) {
        MediaPlayer mediaPlayer = this.getPlayer();

        if (mediaPlayer != null) {

            final int oldVolume = getCachedVolume(channel);
            final int clampMin = value < 0 ? 0 : value;
            final int maxVolume = getCachedMaxVolume(channel);
            final int clampMax = clampMin > maxVolume ? maxVolume : clampMin;

            // Only values at or above 100 are logged and recorded as telemetry deltas. At exactly
            // 100 a Throwable is attached, so the log carries the caller's stack.
            if (clampMax >= 100) {
                Logger4.logWithThrowable(
                    "Volume",
                    String.format(Locale.US, "SET MEMBER [%s] value:%d index:%d", this.getDeviceName(), clampMax, channel),
                    clampMax == 100 ? new Throwable() : null
                );
                VolumeTelemetry.record(TelemetryContexts.VolumeContext.VOLUME_WRAPPER_CONTEXT_SET, clampMax - oldVolume);
            }

            // Caching first lets the next relative change start from the new value before the
            // device confirms it.
            setVolumeCache(channel, clampMax);
            mediaPlayer.setVolume(clampMax, channel);
        }
    }

    public int getVolume(int channel) {
        // Reads the live device value, not the cache, and returns 0 when disconnected.
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            return mediaPlayer.getVolume(channel);
        }
        return 0;
    }

    /**
     * Returns the locally cached value, updated by set, up, down and volumeChanged. A channel
     * never seen reads 0.
     */
    public int getCachedVolume(int channel) {
        Integer volume = volumes.get(channel);
        if (volume == null) {
            return 0;
        }
        return volume;
    }

    public boolean stop() {
        MediaPlayer mediaPlayer = this.getPlayer();
        // Returns false without a player. The outcome is logged.
        boolean ret = mediaPlayer != null && mediaPlayer.stop();
        Logger4.log(this.getLogTag(), String.format("%s.stop()=%s", this, ret ? "true" : "false"));
        return ret;
    }

    public boolean hasCloudControl() {
        // Reads the field directly rather than through getPlayer. A demo device counts as having
        // control.
        return this.mediaPlayer != null && (this.mediaPlayer.hasCloudControl() || this.mediaPlayer.isDemoDevice());
    }

    public void updateStartTime() {
        // Only restarts the clock; positionBase is left unchanged.
        this.playStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Player: %s, id=%d", this.getDeviceName(), this.getId());
    }

    public boolean hasUPnPControl() {
        // Reads the field directly rather than through getPlayer. A demo device counts as having
        // control.
        return this.mediaPlayer != null && (this.mediaPlayer.hasUPnPControl() || this.mediaPlayer.isDemoDevice());
    }

    public void initAvr() {
        // Skips the refresh when no device config exists yet.
        if (DeviceConfigProvider.getDevice(deviceId) != null) {
            refreshAvrState();
        }
    }

    public boolean toggleMute(int channelIdx) {
        MediaPlayer mediaPlayer = getPlayer();
        if (mediaPlayer != null) {
            // Returns the mute state the device reports after toggling.
            boolean muted = mediaPlayer.toggleMute(channelIdx);
            Logger4.log(
                "Volume",
                String.format(
                    Locale.US,
                    "%s.toggleMute(idx=%s)=%s",
                    this.getDeviceName(),
                    channelIdx,
                    muted
                )
            );
            return muted;
        }
        return false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean togglePower() {
        // Returns false when disconnected. The call is logged either way.
        boolean up = getPlayer() != null && getPlayer().togglePower();
        Logger4.log("Power", String.format(Locale.US, "%s.togglePower()", this.getDeviceName()));
        return up;
    }

    public boolean isDevice(int deviceId) {
        // Requires connected and a live player as well as a matching id.
        return this.connected && this.mediaPlayer != null && this.getId() == deviceId;
    }

    public boolean isContinuousVolume() {
        // Returns false when disconnected.
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            return mediaPlayer.isContinuousVolumeSupported();
        }
        return false;
    }

    public boolean isNotifyEnabled() {
        return this.notifyEnabled;
    }

    /**
     * Accepts a new entry from the device. Null entries, filtered stations, and isAlexaMedia
     * entries with an unchanged key are dropped. Otherwise it records the mode and duration,
     * resets the position when the key changed, and stores the entry. It then notifies listeners
     * if enabled, and posts the entry callback only for a changed key.
     */
    @Override
    public void newEntry(final MediaEntry mediaEntry, final int durationMs, final MediaPlayer.PlayTimeMode mode) {

        if (this.connected) {

            // Runs before the filter check, because it sets the station mode that
            // isFilteredStation reads.
            updateStationFlag(mediaEntry);

            boolean filtered = mediaEntry == null || isFilteredStation(mediaEntry);
            String key = DevicePlayer.buildMediaKey(mediaEntry);

            Logger4.log(
                this.getLogTag(),
                String.format(
                    Locale.US,
                    "%s.newEntry({%s:%s}, %d, %s)%s",
                    this,
                    mediaEntry != null ? mediaEntry.getTitle() : "null",
                    key,
                    durationMs,
                    mode,
                    filtered ? ".filtered" : ""
                )
            );

            boolean hasSameMetadata = StringUtils.areEqual(buildMediaKey(this.getActiveEntry()), key);
            boolean isStreamMode = SourceType.isAlexaMedia(mediaEntry) && hasSameMetadata;

            // Any stream counts as content, so queueEmpty is cleared even for entries dropped
            // below.
            if (getStreamEntry() != null) {
                queueEmpty = false;
            }

            if (filtered || isStreamMode) {
                return;
            }

            playTimeMode = mode;

            // A changed key resets the position. The exception is the ROON source type while the
            // player is STOPPED, where the old base is kept.
            if (!hasSameMetadata && (SourceType.getSource(mediaEntry) != SourceType.ROON
                    || getPlayerState() != MediaPlayer.PlayerState.STOPPED)
                ) {
                setPlayStart(0L);
            }

            duration = durationMs;

            setLastEntry(mediaEntry, key);

            if (isNotifyEnabled()) {
                UiThread.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // mediaEntry cannot be null here, because null entries returned early.
                            if (!mediaEntry.isStation() && !mediaEntry.isStream()) {
                                Tracker.dismiss(512);
                            }
                            List<PlayerListener> copy;
                            List list = listeners;
                            synchronized (list) {
                                copy = new ArrayList(list);
                            }
                            for (int i = 0; i < copy.size(); i++) {
                                PlayerListener listener = copy.get(i);
                                if (!listener.isActive()) continue;
                                listener.newEntry(mediaEntry, durationMs, mode);
                            }
                            LocalService.refreshWidget();
                        }
                    }
                );
            }
            // The entry callback fires only when the key differs from the previously active entry.
            if (!hasSameMetadata) {
                UiThread.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            EntryCallback callback;
                            synchronized (lock) {
                                callback = entryCallback;
                            }
                            if (callback != null) {
                                callback.onEntryChanged(mediaEntry);
                            }
                        }
                    }
                );
            }
        }
    }

    public boolean isQueueAtStart() {
        // True only with no stream and a queue at index 0. Example: index 0 gives 0 + 1 == 1, so
        // true.
        if (this.getStreamEntry() == null) {
            PlayQueue playQueue = this.getPlayQueue();
            if (playQueue != null && (int) playQueue.getCurrentIndex() + 1 == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lowers the cached volume by value, floored at 0. Example: cached 5, down 8 gives 0. The
     * device receives the relative step; volumeChanged later overwrites the cache with the
     * device's value.
     */
    public void volumeDown(int value, int channel) {
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            int cachedVolume = this.getCachedVolume(channel);
            int newVolume = (cachedVolume -= value) < 0 ? 0 : cachedVolume;
            this.setVolumeCache(channel, newVolume);
            Logger4.log("Volume", String.format(Locale.US, "SET:DOWN member %d (diff: %d) [%s]", newVolume, value, this.getDeviceName()));
            mediaPlayer.volumeDown(value, channel);
        }
    }

    /**
     * Needs UPnP control on the player, no config or a config that allows it, and no group or a
     * controllable group.
     */
    public boolean canControlQueue() {
        DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(this.getId());
        AiosDeviceHandle group = GroupRegistry.getPlayerById(this.getId());
        return this.hasUPnPControl() && (deviceConfigWrapper == null || deviceConfigWrapper.hasUpnpControl()) && (group == null || group.isControllable());
    }

    /**
     * Raises the cached volume by value, capped at the cached max. Example: cached 95, up 10, max
     * 100 gives 100, recorded as a delta of 5. The device receives the relative step.
     */
    public void volumeUp(int value, int channel) {
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            int cachedVolume = this.getCachedVolume(channel);
            int newVolume = cachedVolume + value;
            int cachedMaxVolume = this.getCachedMaxVolume(channel);
            if (newVolume > cachedMaxVolume) {
                newVolume = cachedMaxVolume;
            }

            if (newVolume >= 100) {
                VolumeTelemetry.record(TelemetryContexts.VolumeContext.VOLUME_WRAPPER_CONTEXT_UP, newVolume - cachedVolume);
            }

            this.setVolumeCache(channel, newVolume);
            Logger4.log("Volume", String.format(Locale.US, "SET:UP member %d (diff: %d) [%s]", newVolume, value, this.getDeviceName()));
            mediaPlayer.volumeUp(value, channel);
        }
    }

    @Override
    public void paused() {
        // Logs now and notifies on the UI thread. getPosition stops adding elapsed time once the
        // state is no longer PLAYING.
        if (this.connected) {
            Logger4.log(this.getLogTag(), String.format(Locale.US, "%s.paused()", this.toString()));

            UiThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (notifyEnabled) {
                            Tracker.dismiss(128);
                            dispatchToListeners(MediaPlayer.PlayerState.PAUSED);
                            LocalService.refreshWidget();
                        }
                        EntryCallback entryCallback;
                        synchronized (lock) {
                            entryCallback = DevicePlayer.this.entryCallback;
                        }
                        if (entryCallback != null) {
                            entryCallback.onStateChanged();
                        }
                    }
                }
            );
        }
    }

    @Override
    public void playQueueModeChanged(final PlayQueue.Mode mode) {
        // Both flags are checked before posting, not when the runnable runs.
        if (this.notifyEnabled && this.connected) {
            UiThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        List<PlayerListener> copy;
                        List list = listeners;
                        synchronized (list) {
                            copy = new ArrayList(list);
                        }
                        for (int i = 0; i < copy.size(); i++) {
                            PlayerListener listener = copy.get(i);
                            if (!listener.isActive()) continue;
                            listener.onRepeatModeChanged(mode);
                        }
                    }
                }
            );
        }
    }

    /**
     * Handles a queue change. Isn't handled for isAlexaMedia streams. It resets playback if the
     * queue is controllable and works out whether anything is left to play. An empty result is
     * treated as a stop; listeners and the entry callback are then told.
     */
    @Override
    public void playQueueUpdated() {
        if (this.connected) {
            Logger4.log(this.getLogTag(), String.format(Locale.US, "%s.playQueueUpdated()", this.toString()));

            MediaPlayer mediaPlayer = this.getPlayer();
            if (mediaPlayer != null) {
                MediaEntry entry = mediaPlayer.getCurrentStream();
                // An isAlexaMedia stream ends handling here, so its queue updates change nothing.
                if (entry != null && SourceType.isAlexaMedia(entry)) {
                    return;
                }
            }

            // Playback is reset only when this app can control the queue.
            if (this.canControlQueue()) {
                this.resetPlayback();
            }

            boolean isStream = false;
            boolean isEntries = false;

            MediaPlayer currentPlayer = this.getPlayer();
            if (currentPlayer != null) {
                isStream = currentPlayer.getCurrentStream() != null;
                PlayQueue playQueue = currentPlayer.getPlayQueue();
                isEntries = playQueue != null && playQueue.getNumEntries() > 0L;
            }

            boolean empty = !isStream && !isEntries;

            Logger4.log(
                this.getLogTag(),
                String.format(
                    Locale.US,
                    "%s.playQueueUpdated2()=%s",
                    this.toString(),
                    empty ? "EMPTY" : (isStream ? "STREAM" : "ENTRIES")
                    )
            );

            this.queueEmpty = empty;

            // An empty queue is reported as stopped, which posts the stop notification.
            if (this.queueEmpty) {
                this.stopped();
            }

            if (this.isNotifyEnabled()) {
                UiThread.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            Tracker.dismiss(32);

                            List listenersCopy;
                            synchronized (listeners) {
                                listenersCopy = new ArrayList(listeners);
                            }

                            for (int i = 0; i < listenersCopy.size(); i++) {
                                PlayerListener listener = (PlayerListener) listenersCopy.get(i);
                                if (listener.isActive()) {
                                    listener.onQueueUpdated();
                                }
                            }
                            LocalService.refreshWidget();
                        }
                    }
                );
            }

            UiThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        EntryCallback callback;
                        synchronized (lock) {
                            callback = entryCallback;
                        }
                        if (callback != null) {
                            callback.onStateChanged();
                        }
                    }
                }
            );
        }
    }

    @Override
    public void playbackRateChanged(final int playbackRate) {
        // Stores the rate immediately. Listeners hear it only if notifyEnabled and connected still
        // hold when the runnable runs.
        if (playbackRate != this.playbackRate) {
            this.playbackRate = playbackRate;
            UiThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (notifyEnabled && connected) {
                            List<PlayerListener> listenersCopy;
                            List list = listeners;
                            synchronized (list) {
                                listenersCopy = new ArrayList(list);
                            }
                            for (int i = 0; i < listenersCopy.size(); ++i) {
                                PlayerListener listener = listenersCopy.get(i);
                                if (!listener.isActive()) continue;
                                listener.playbackRateChanged(playbackRate);
                            }
                        }
                    }
                }
            );
        }
    }

    @Override
    public void playing() {
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            MediaEntry mediaEntry = mediaPlayer.getCurrentStream();
            // These streams count as content even without queue entries, so queueEmpty is cleared
            // before the check below.
            if (mediaEntry != null && (SpotifyHelper.isSpotifyStream(mediaEntry) || SourceType.getSource(mediaEntry) == SourceType.AIRPLAY)) {
                this.queueEmpty = false;
            }
        }

        if (this.connected && !this.queueEmpty) {
            Logger4.log(this.getLogTag(), String.format(Locale.US, "%s.playing()", this.toString()));

            // Restarting the clock without touching positionBase makes the position resume from
            // the last reported value.
            this.updateStartTime();

            UiThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (notifyEnabled) {
                            Tracker.dismiss(64);
                            dispatchToListeners(MediaPlayer.PlayerState.PLAYING);
                            LocalService.refreshWidget();
                        }
                        EntryCallback entryCallback;
                        synchronized (lock) {
                            entryCallback = DevicePlayer.this.entryCallback;
                        }
                        if (entryCallback != null) {
                            entryCallback.onStateChanged();
                        }
                    }
                }
            );
        }
    }

    /**
     * Accepts a position report. Filtered entries and reports that arrive while queueEmpty is set
     * are dropped. Otherwise it rebases the position, records the duration and entry, and notifies
     * as newEntry does.
     */
    @Override
    public void progress(final MediaEntry mediaEntry, final int positionMs, final int durationMs, final MediaPlayer.PlayTimeMode playTimeMode) {
        if (this.connected) {

            updateStationFlag(mediaEntry);

            boolean isFilteredEntry = mediaEntry == null || isFilteredStation(mediaEntry);
            String key = DevicePlayer.buildMediaKey(mediaEntry);

            Logger4.log(
                this.getLogTag(),
                String.format(
                    Locale.US,
                    "%s.progress({%s:%s}, %d, %d, %s)%s",
                    this,
                    mediaEntry != null ? mediaEntry.getTitle() : "null",
                    key,
                    positionMs,
                    durationMs,
                    playTimeMode,
                    isFilteredEntry ? ".filtered" : ""
                )
            );

            if (isFilteredEntry || this.queueEmpty) {
                return;
            }

            this.playTimeMode = playTimeMode;

            boolean hasSameMetadata = StringUtils.areEqual(DevicePlayer.buildMediaKey(this.getActiveEntry()), key);

            // Example: the same entry at 42000 ms sets the base to 42000. A different entry sets
            // it to 0 whatever positionMs says.
            this.setPlayStart(!hasSameMetadata ? 0L : positionMs);
            this.duration = durationMs;

            this.setLastEntry(mediaEntry, key);

            if (this.isNotifyEnabled()) {
               UiThread.post(
                   new Runnable() {
                       @Override
                       public void run() {
                           Tracker.dismiss(1024);
                           List<PlayerListener> clone;
                           List list = listeners;
                           synchronized (list) {
                               clone = new ArrayList(list);
                           }
                           for (int i = 0; i < clone.size(); ++i) {
                               PlayerListener playerListener = (PlayerListener) clone.get(i);
                               if (!playerListener.isActive()) continue;
                               playerListener.progress(mediaEntry, positionMs, durationMs, playTimeMode);
                           }
                           LocalService.refreshWidget();
                       }
                   }
               );
            }
            // The entry callback fires only when the key changed.
            if (!hasSameMetadata) {
                UiThread.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            EntryCallback ec;
                            synchronized (lock) {
                                ec = entryCallback;
                            }
                            if (ec != null) {
                                ec.onEntryChanged(mediaEntry);
                            }
                        }
                    }
                );
            }
        }
    }

    /**
     * The queue can be used only when it is controllable, the entry is not isAlexaMedia, and the
     * source is not one of the listed source types.
     */
    public boolean isQueueSupported(Media mediaEntry, SourceType source) {
        return (
            this.canControlQueue() &&
            !SourceType.isAlexaMedia(mediaEntry) &&
            source != SourceType.SPOTIFY &&
            source != SourceType.TIDAL_CONNECT &&
            source != SourceType.QOBUZ_CONNECT &&
            source != SourceType.QQMUSIC &&
            source != SourceType.AIRPLAY &&
            source != SourceType.ROON &&
            source != SourceType.SIRIUSXM &&
            source != SourceType.BLUETOOTH &&
            source != SourceType.CD_MUSIC &&
            source != SourceType.HIFI_TUNER
            );
    }

    /**
     * True when the current entry is last, random is off and repeat-queue is off. Example: 10
     * entries at index 9 without random or repeat gives true. A missing queue also gives true.
     */
    public boolean isLastInQueue() {
        PlayQueue playQueue = this.getPlayQueue();
        if (playQueue != null) {
            return (int)playQueue.getNumEntries() == (int)playQueue.getCurrentIndex() + 1 && !playQueue.isRandom()
                && playQueue.getMode() != PlayQueue.Mode.REPEAT_QUEUE
            ;
        }
        return true;
    }

    public boolean isMute(int channelIdx) {
        // Returns false when disconnected.
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            return mediaPlayer.isMute(channelIdx);
        }
        return false;
    }

    @Override
    public void randomChanged(final boolean isRandom) {
        UiThread.post(
            new Runnable() {
                @Override
                public void run() {
                    // Both flags are checked when the runnable runs on the UI thread.
                    if (DevicePlayer.this.isNotifyEnabled() && DevicePlayer.this.isConnected()) {
                        List<PlayerListener> copy;
                        List list = listeners;
                        synchronized (list) {
                            copy = new ArrayList(list);
                        }
                        for (int i = 0; i < copy.size(); i++) {
                            PlayerListener listener = copy.get(i);
                            if (!listener.isActive()) continue;
                            listener.randomChanged(isRandom);
                        }
                    }
                }
            }
        );
    }

    /**
     * Returns whether skipping forward is supported, defaulting to true with no player. When
     * unsupported and log is set, it shows a skip-limit error for several sources while a station
     * or stream plays. Two source cases always allow it regardless.
     */
    public boolean canNext(boolean log) {
        MediaPlayer mediaPlayer = this.getPlayer();
        boolean nextSupported = true;
        if (mediaPlayer != null) {
            nextSupported = mediaPlayer.isNextSupported();
        }
        MediaEntry mediaEntry = this.getEntry();
        SourceType mediaSource = SourceType.getSource(mediaEntry);
        if (!nextSupported && log) {
            MediaEntry streamEntry = this.getStreamEntry();
            // Errors are shown only while the stream entry is a station or a stream.
            boolean isOkToSkip = streamEntry != null && (streamEntry.isStation() || streamEntry.isStream());
            if (mediaEntry != null && isOkToSkip) {
                if (mediaSource == SourceType.RHAPSODY) {
                    ErrorController.showError(
                            new ErrorMessage(
                                    StringResources.getString(AppResources.StringIds.skip_unavailable_title),
                                    String.format(StringResources.getString(AppResources.StringIds.skip_limit_message),
                                            StringResources.getString(AppResources.StringIds.rhapsody_name))
                            )
                    );
                } else if (mediaSource == SourceType.NAPSTER) {
                    ErrorController.showError(
                            new ErrorMessage(
                                    StringResources.getString(AppResources.StringIds.skip_unavailable_title),
                                    String.format(StringResources.getString(AppResources.StringIds.skip_limit_message),
                                            StringResources.getString(AppResources.StringIds.napster_name))
                            )
                    );
                } else if (mediaSource == SourceType.DEEZER) {
                    ErrorController.showError(
                            new ErrorMessage(
                                    StringResources.getString(AppResources.StringIds.skip_unavailable_title),
                                    String.format(StringResources.getString(AppResources.StringIds.skip_limit_message),
                                            StringResources.getString(AppResources.StringIds.deezer_name))
                            )
                    );
                } else if (mediaSource == SourceType.IHEART) {
                    ErrorController.showError(
                            new ErrorMessage(
                                    StringResources.getString(AppResources.StringIds.skip_unavailable_title),
                                    String.format(StringResources.getString(AppResources.StringIds.skip_limit_station_message),
                                            StringResources.getString(AppResources.StringIds.iheart_name))
                            )
                    );
                } else if (mediaSource == SourceType.RDIO) {
                    ErrorController.showError(
                            new ErrorMessage(
                                    StringResources.getString(AppResources.StringIds.skip_unavailable_title),
                                    String.format(StringResources.getString(AppResources.StringIds.skip_limit_message),
                                            StringResources.getString(AppResources.StringIds.rdio_name))
                            )
                    );
                } else if (mediaSource == SourceType.MOODMIX) {
                    ErrorController.showError(
                            new ErrorMessage(
                                    StringResources.getString(AppResources.StringIds.skip_unavailable_title),
                                    String.format(StringResources.getString(AppResources.StringIds.skip_limit_message),
                                            StringResources.getString(AppResources.StringIds.moodmix_name))
                            )
                    );
                }
            }
        }
        // PANDORA entries, and SIRIUSXM stream entries, are always allowed even when the device
        // says next is unsupported.
        if (mediaSource == SourceType.PANDORA || (mediaSource == SourceType.SIRIUSXM && mediaEntry != null && SiriusXmSource.isSiriusXmStream(mediaEntry))) {
            return true;
        }
        return nextSupported;
    }

    public boolean hasPowerControl() {
        // Returns false when disconnected.
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            return mediaPlayer.isPowerControlSupported();
        }
        return false;
    }

    /**
     * Notifies listeners of a stop, and always notifies the entry callback.
     */
    @Override
    public void stopped() {
        if (this.connected) {
            Logger4.log(this.getLogTag(), String.format(Locale.US, "%s.stopped()", this.toString()));

            UiThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (notifyEnabled) {
                            // Checks the app's current player's entry, not necessarily this one.
                            // For those sources the stop is shown as PAUSED and the position is
                            // kept.
                            if (isRoonOrSimilar()) {
                                Tracker.dismiss(128);
                                dispatchToListeners(MediaPlayer.PlayerState.PAUSED);
                            } else {
                                Tracker.dismiss(256);
                                dispatchToListeners(MediaPlayer.PlayerState.STOPPED);
                                // Only a real stop rewinds the position to 0.
                                DevicePlayer.this.setPlayStart(0L);
                            }
                            LocalService.refreshWidget();
                        }
                        EntryCallback ec;
                        synchronized (lock) {
                            ec = entryCallback;
                        }
                        if (ec != null) {
                            ec.onStateChanged();
                        }
                    }
                }
            );
        }
    }

    public boolean hasTimeSeek() {
        // Returns false when disconnected.
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            return mediaPlayer.isTimeSeekSupported();
        }
        return false;
    }

    @Override
    public void trebleChanged(int level) {
        DetectorRegistry.dispatch(this.getId(), ConfigEventType.EQ_CHANGED, DetectorRegistry.EventScope.ALL);
    }

    public boolean hasVolumeControl() {
        // Returns false when disconnected.
        MediaPlayer mediaPlayer = this.getPlayer();
        return mediaPlayer != null && mediaPlayer.isVolumeSupported();
    }

    public int clearStream(PlaylistModifierObserver playlistModifierObserver) {
        // Returns ITEM_NOT_AVAILABLE when disconnected; otherwise the player's result code.
        int ret = Status.Result.ITEM_NOT_AVAILABLE.getCode();
        MediaPlayer mediaPlayer = this.getPlayer();
        if (mediaPlayer != null) {
            return mediaPlayer.clearCurrentStream(playlistModifierObserver);
        }
        return ret;
    }

    /**
     * Maps one to one; INVALID and any other value become NORMAL.
     */
    public MediaPlayer.PlaybackMode toPlaybackMode(RepeatMode repeatMode) {
        switch (repeatMode) {
            case NORMAL:
                return MediaPlayer.PlaybackMode.NORMAL;
            case REPEAT_QUEUE:
                return MediaPlayer.PlaybackMode.REPEAT_QUEUE;
            case REPEAT_TRACK:
                return MediaPlayer.PlaybackMode.REPEAT_TRACK;
            default:
                return MediaPlayer.PlaybackMode.NORMAL;
        }
    }

    /**
     * Caches the device-reported volume for the channel and tells every active listener, tagged
     * with this player's id. Unlike the playback callbacks, this is not gated by notifyEnabled.
     */
    @Override
    public void volumeChanged(final int value, final boolean isMuted, final int channel, final boolean liveUpdate) {
        if (!this.connected) return;

        Logger4.log("Volume", String.format(Locale.US, "%s.volumeChanged=%d, channel=%d bySelf=%s", this.getDeviceName(), value, channel, liveUpdate));
        this.setVolumeCache(channel, value);
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                List<PlayerListener> listenersCopy;
                List list = listeners;
                synchronized (list) {
                    listenersCopy = new ArrayList(list);
                }
                for (int i = 0; i < listenersCopy.size(); i++) {
                    PlayerListener listener = listenersCopy.get(i);
                    if (!listener.isActive()) continue;
                    listener.onVolumeChanged(DevicePlayer.this.getId(), value, isMuted, liveUpdate, channel);
                }
            }
        });
    }

    public AiosDeviceHandle getGroup() {
        // Looks the group up fresh on each call rather than caching it.
        return GroupRegistry.getPlayerById(this.getId());
    }

    /**
     * Maps one to one; INVALID and any other value become NORMAL.
     */
    public PlayQueue.Mode toQueueMode(RepeatMode repeatMode) {
        switch (repeatMode) {
            case NORMAL:
                return PlayQueue.Mode.NORMAL;
            case REPEAT_QUEUE:
                return PlayQueue.Mode.REPEAT_QUEUE;
            case REPEAT_TRACK:
                return PlayQueue.Mode.REPEAT_TRACK;
            default:
                return PlayQueue.Mode.NORMAL;
        }
    }

    public long getDuration() {
        // Duration in milliseconds from the last accepted report.
        return this.duration;
    }

    /**
     * Maps one to one; any other value becomes NORMAL.
     */
    public RepeatMode fromPlaybackMode(MediaPlayer.PlaybackMode playbackMode) {
        switch (playbackMode) {
            case NORMAL:
                return RepeatMode.NORMAL;
            case REPEAT_QUEUE:
                return RepeatMode.REPEAT_QUEUE;
            case REPEAT_TRACK:
                return RepeatMode.REPEAT_TRACK;
            default:
                return RepeatMode.NORMAL;
        }
    }

    /**
     * AVR entry first, then the last entry accepted from the device. Unlike getEntry, it never
     * consults the live stream or queue.
     */
    public MediaEntry getActiveEntry() {
        MediaEntry mediaEntry = null;
        if (avrEntry != null) {
            mediaEntry = avrEntry;
        } else if (lastEntry != null) {
            mediaEntry = lastEntry;
        }
        return mediaEntry;
    }

    /**
     * Adds the time since playStartTime to positionBase only while an active entry is PLAYING.
     * Example: base 30000 and 4000 ms elapsed gives 34000. When paused or stopped it returns the
     * base alone.
     */
    public long getPosition() {
        return positionBase + (
            (this.getActiveEntry() != null && this.getPlayerState() == MediaPlayer.PlayerState.PLAYING)
                ? (SystemClock.elapsedRealtime() - this.playStartTime)
                : 0L
        );
    }

    private void updateLastMetadata(String key) {
        // Drops the remembered key, and so getVariety's skip index, once a differently keyed entry
        // is stored.
        if (!StringUtils.areEqual(key, lastMetadata)) {
            lastMetadata = null;
        }
    }

    /**
     * Clears the AVR entry, then republishes the device entry. With a last entry stored, its key
     * matches the active entry, so only listeners hear of it.
     */
    private void switchToHeosMedia() {
        Logger4.log(
            getLogTag(),
            "switchToHEOSmedia"
        );
        avrEntry = null;
        newEntry(getEntry(), 0, MediaPlayer.PlayTimeMode.PLAY_TIME_MODE_NONE);
    }

    private boolean isFilteredStation(Media mediaEntry) {
        // In station mode, station entries are dropped, except isAlexaMedia ones, so the track
        // reported under the station stays shown.
        return this.stationMode && mediaEntry.isStation() && !SourceType.isAlexaMedia(mediaEntry);
    }

    /**
     * While the stream is a station, the flag stays set once a music track or Track is seen. Any
     * other stream state clears it.
     */
    private void updateStationFlag(Media mediaEntry) {
        MediaEntry streamEntry = this.getStreamEntry();
        if (streamEntry != null && streamEntry.isStation()) {
            this.stationMode |= (mediaEntry != null && (mediaEntry.isMusicTrack() || Track.class.isInstance(mediaEntry)));
        } else {
            this.stationMode = false;
        }
    }

    /**
     * For RDIO, AMAZON and JUKE entries, restarting needs no stream, or a stream that is neither a
     * station nor a stream. Other sources follow isQueueSupported.
     */
    private boolean canRestartTrack() {
        MediaEntry entryForSource = getEntry();
        SourceType source = SourceType.getSource(entryForSource);

        if (source == SourceType.RDIO || source == SourceType.AMAZON || source == SourceType.JUKE) {
            MediaEntry streamEntry = getStreamEntry();
            return streamEntry == null || (!streamEntry.isStation() && !streamEntry.isStream());
        }

        return isQueueSupported(entryForSource, source);
    }

    /**
     * Appends key only when it is non-empty, and returns whether it did.
     */
    private static boolean addIfNotEmpty(List<String> list, String key) {
        boolean isEmpty = StringUtils.isEmpty(key);
        if (!isEmpty) {
            list.add(key);
        }
        return !isEmpty;
    }

    /**
     * Appends the metadata value only when it is non-empty, and returns whether it did. mediaEntry
     * must be non-null.
     */
    private static boolean addMetadata(Media mediaEntry, List<String> list, Media.MetadataKey metadataKey) {
        String metaValue = mediaEntry.getMetadata(metadataKey);
        boolean isEmpty = StringUtils.isEmpty(metaValue);

        if (!isEmpty) {
            list.add(metaValue);
        }
        return !isEmpty;
    }

    /**
     * Looks at PlayerManager's current player, not at an instance. It is true for AVS station or
     * track entries and the ROON source type, and false with no current player or entry.
     */
    private static boolean isRoonOrSimilar() {
        DevicePlayer currentPlayer = PlayerManager.getCurrentPlayer();
        if (currentPlayer != null) {
            MediaEntry entry = currentPlayer.getCurrentEntry();
            if (entry != null) {
                return SourceType.isAvsStation(entry) || SourceType.isAvsTrack(entry) || SourceType.getSource(entry) == SourceType.ROON;
            }
        }
        return false;
    }

    public static void removeListener(PlayerListener playerListener) {
        // Null is ignored. Removal takes the same lock that the dispatch loops use to copy the
        // list.
        if (playerListener != null) {
            List list = listeners;
            synchronized (list) {
                listeners.remove(playerListener);
            }
        }
    }

    /**
     * Callbacks arrive on the UI thread. Only listeners reporting isActive are called, and apart
     * from onVolumeChanged and onDeviceUpdate they come only from the player with notifyEnabled
     * set.
     */
    public interface PlayerListener extends ActiveListener {
        /**
         * Durations here are long while the observer delivers int, so values are widened on the
         * way through.
         */
        void newEntry(final MediaEntry mediaEntry, final long durationMs, final MediaPlayer.PlayTimeMode playTimeMode);

        void onDeviceUpdate(AiosDevice aiosDevice, int playerId, boolean isConnected, boolean updateStatus);

        void onNotifyEnabled();

        void onPlayerState(MediaPlayer.PlayerState playerState);

        void onQueueUpdated();

        void onRepeatModeChanged(PlayQueue.Mode mode);

        void onVolumeChanged(int playerId, int value, boolean isMuted, boolean liveUpdate, int channel);

        void playbackRateChanged(int playbackRate);

        void progress(final MediaEntry mediaEntry, final long positionMs, final long durationMs, final MediaPlayer.PlayTimeMode playTimeMode);

        void randomChanged(boolean isRandom);
    }

    /**
     * Per-player callback read under lock. onEntryChanged fires only when the media key changes;
     * onStateChanged fires on play, pause, stop and queue updates.
     */
    public interface EntryCallback {
        void onEntryChanged(MediaEntry mediaEntry);

        void onStateChanged();
    }

    /**
     * INVALID is never produced by this class's converters; they map unknown values to NORMAL.
     */
    public enum RepeatMode {
        NORMAL, REPEAT_QUEUE, REPEAT_TRACK, INVALID
    }

    /**
     * playAction maps each value to a MediaPlayer call and an analytics event.
     */
    public enum AddAction {
        PLAY_NOW, PLAY_NOW_AND_REPLACE, PLAY_NEXT, PLAY_LATER
    }
}
