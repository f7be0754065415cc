// Stand-in for the native speaker library (libaioscontrol): the speakers on the network.
package com.velrelor.testing.shadows;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The model that the shadows of the native library delegate to: which players and groups are on
 * the network, and what the library has been told. It is read from the properties file named by
 * the system property {@value #FILE_PROPERTY}, or from the class path resource
 * {@value #DEFAULT_RESOURCE} when that property is not set.
 *
 * <pre>
 * player.1.name=Kitchen
 * player.1.model=...
 * player.1.ip=192.168.1.21
 * player.1.state=paused        (playing, paused or stopped; stopped when not given)
 * player.1.volume=25           (0..maxVolume; 0 when not given)
 * player.1.maxVolume=100       (100 when not given)
 * player.1.mute=false
 * player.1.fixedVolume=false   (true: the player has no volume control of its own)
 * player.1.random=false        (true: the player's queue plays shuffled)
 * player.1.queue.1.title=...   (the play queue, in order: id, title, artist, album, classType, and for an input
 * player.1.queue.1.artist=...   its service_origin and url; classType object.item.audioItem.musicTrack when not given)
 * player.1.queue.1.duration=215000   (the entry's length in milliseconds; 0, unknown, when not given)
 * player.1.current=1           (the queue entry now playing, from 1; 0 or no queue: nothing)
 * group.1.name=Downstairs     (rooms grouped to play together: the library's zones)
 * group.1.leader=1
 * group.1.members=1,2
 * zone.maxMembers=16          (how many rooms a group may hold; 16 when not given)
 * demo.player.101.name=Demo Kitchen
 * player.3.upnp=false          (reached only through the cloud: no local (UPnP) control; true when not given)
 * player.3.ccPlayback=failed  (such a player's playback through the cloud fails: the library reports it)
 * setting.heosTips={...}      (a remote setting the feedback service answers: its text)
 * setting.demologins_enc.clear={...}   (a remote setting the service answers encrypted: see {@link #requestSetting})
 * failed.1.name=Bedroom        (a device discovery expected and could not find or connect to)
 * failed.1.player=3            (the player it is; 0 or not given when none)
 * failed.1.code=0              (the library's discovery code: 0 or 3 not found, others not connected)
 * account.1.email=ann@example.com      (an account of the sign-in service)
 * location.country=US          (the phone's country as the service finds it; none when not given)
 * account.1.password=...
 * account.1.country=US
 * account.1.consent_to_marketing=No   (any user attribute: USER_X is account.N.x)
 * player.1.capabilities=CAP_PROTOBUF_CONTROL,CAP_AVS_BUILT_IN   (ConfigDevice's capability names)
 * player.1.avs.signInState=SIGN_IN_SIGNED_IN   (a built-in Alexa's state, as the speaker answers it)
 * player.4.setup=new          (a new speaker, not yet set up: off the network until the user connects
 *                               it, see {@link #plugIn} and {@link #pressWps}; on the network from the start when not given)
 * player.4.network=ethernet   (how it is connected: ethernet or wireless; unknown when not given)
 * wifi.1.ssid=Home             (a Wi-Fi network the speakers can see when they scan: its name,
 * wifi.1.auth=AUTH_WPA2_PSK     ConfigDevice.AuthMode (AUTH_OPEN when not given), Encryption (ENC_NONE
 * wifi.1.enc=ENC_AES            when not given) and signal strength (0..100, 80 when not given))
 * wifi.1.signal=80
 * wifi.1.passphrase=...       (the network's passphrase or WEP key: a speaker joins it only with this one)
 * player.4.boot=5              (seconds such a speaker takes to start up once connected; 5 when not given)
 * player.5.ble=0x2001          (a new speaker set up over Bluetooth LE: the product id it advertises, see SpeakerRadio)
 * player.6.setup=new          (also a new speaker set up through another one: see {@link #pressConnect})
 * </pre>
 *
 * The demo.player entries are the virtual players the library presents in demo mode, in place of
 * the players on the network.
 *
 * Native handles are plain numbers handed out here; 0 stays "no native object".
 */
public class SpeakerNetwork {
    public static final String FILE_PROPERTY = "velrelor.speakers";
    public static final String DEFAULT_RESOURCE = "speakers.properties";

    /** A player as the library knows it. */
    /** How many entries a speaker's play queue takes (the library's limit is not in the data file). */
    public static final long QUEUE_CAPACITY = 1000;

    public static class Player {
        public final int id;
        /** The speaker's name; a rename (ShadowCConfigDevice.setName) keeps the new one. */
        public volatile String name;
        public final String model;
        public final String ip;
        public final long handle;
        /** The handle of the player's device (AiosDevice), which knows its group. */
        public final long deviceHandle;
        /** The play state, as play, pause and stop leave it: playing, paused or stopped. */
        public volatile String state;
        /** The playback observer the app set on the player (the library calls it back). */
        public volatile Object playbackObserver;
        /** Volume and mute as the speaker reports them; what the app sets is kept here. */
        public volatile int volume;
        public volatile int maxVolume = 100;
        public volatile boolean mute;
        public volatile boolean fixedVolume;
        /** On the network, so discovery finds it; a new speaker (player.N.setup) is not until it is connected. */
        public volatile boolean onNetwork = true;
        /** The Wi-Fi network it is set to join (its wireless profile): none until the app sets one. */
        public volatile String wifiSsid = "";
        public volatile String wifiPassphrase = "";
        /** How it is connected (player.N.network): ethernet, wireless or unknown. */
        public volatile String network = "unknown";
        /** Its Ethernet cable is plugged in (a player on ethernet, or plugged in by the user). */
        public volatile boolean cabled;
        /**
         * Its Wi-Fi link as it reports it (a ConfigDevice.WirelessState name) while it is not on the network by
         * Wi-Fi: down until it tries the network of a new wireless profile (see {@link SpeakerNetwork#tryWireless}).
         */
        public volatile String wifiState = "LINK_DOWN";
        /** A new wireless profile was set in the configuration session, not yet committed. */
        public volatile boolean wifiProfileSet;
        /** The play queue: media handles, in order; current is the index now playing, or -1. */
        public final List<Long> queue = new ArrayList<>();
        public volatile int current = -1;
        /**
         * Where the entry now playing is, in milliseconds, as of positionAt (the clock's elapsedRealtime); while the
         * player plays it moves on with the clock, up to the entry's length ({@link #position()}).
         */
        public volatile long position;
        public volatile long positionAt;
        /** It reports its position each second while it plays (ShadowCMediaPlayer). */
        public volatile boolean reporting;
        /** The native handle of the player's play queue; its repeat mode (PlayQueue.Mode ordinal) and shuffle. */
        public long queueHandle;
        public volatile int repeatMode;
        public volatile boolean random;

        /** The media handle now playing, or 0. */
        public long currentMedia() {
            synchronized (queue) {
                return current >= 0 && current < queue.size() ? queue.get(current) : 0;
            }
        }

        /** The entry's length in milliseconds (its duration field), 0 when unknown. */
        public long duration() {
            String duration = get().getMediaField(currentMedia(), "duration");
            return duration != null ? Long.parseLong(duration.trim()) : 0;
        }

        /** Where the entry now playing is, in milliseconds: the last position, plus the time played since. */
        public long position() {
            long now = android.os.SystemClock.elapsedRealtime();
            long at = "playing".equals(state) ? position + now - positionAt : position;
            long duration = duration();
            return duration > 0 ? Math.min(at, duration) : at;
        }

        /** Moves the position to this one (milliseconds), from now. */
        public void setPosition(long milliseconds) {
            position = milliseconds;
            positionAt = android.os.SystemClock.elapsedRealtime();
        }

        Player(int id, String name, String model, String ip, long handle, String state) {
            this.id = id;
            this.name = name;
            this.model = model;
            this.ip = ip;
            this.handle = handle;
            this.deviceHandle = handle + 1;
            this.state = state;
        }
    }

    /**
     * A group of players with one leader that play together (the library's zone). Its members
     * include the leader, first.
     */
    public static class Group {
        public final int id;
        public volatile String name;
        public final int leader;
        public final List<Integer> members;
        /** The handle of the zone object the library hands out for the group. */
        public final long handle;

        Group(int id, String name, int leader, List<Integer> members, long handle) {
            this.id = id;
            this.name = name;
            this.leader = leader;
            this.members = members;
            this.handle = handle;
        }
    }

    private static SpeakerNetwork instance;

    private final Map<Long, Map<String, String>> factories = new LinkedHashMap<>();
    private final Map<Long, Map<String, String>> media = new LinkedHashMap<>();
    private final Map<Long, List<Long>> mediaLists = new LinkedHashMap<>();

    private final Map<Integer, Player> players = new LinkedHashMap<>();
    private final Map<Long, Player> playersByHandle = new LinkedHashMap<>();
    private final Map<Long, Player> playersByQueue = new LinkedHashMap<>();
    private final Map<Long, Player> playersByDevice = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<Integer, Player> demoPlayers = new LinkedHashMap<>();
    private boolean demo;
    private int maxZoneMembers;
    private int nextGroupId = 1;
    private Object aiosObserver;
    /** Zone objects the app made or was handed, by handle: the members each would have. */
    private final Map<Long, List<Integer>> zoneEdits = new LinkedHashMap<>();
    private long nextHandle = 1;
    private long controllerHandle;
    private boolean started;
    private boolean paused;
    private Object playerObserver;

    /** The run's data file as read. */
    private Properties data = new Properties();

    /** A value of the run's data file, or the default. */
    public synchronized String property(String key, String defaultValue) {
        return data.getProperty(key, defaultValue);
    }

    /** A new native handle. */
    public synchronized long newHandle() {
        return nextHandle++;
    }

    public static synchronized SpeakerNetwork get() {
        if (instance == null) {
            instance = new SpeakerNetwork();
            instance.load();
        }
        return instance;
    }

    /** Forgets everything; the next get() reads the data file again. */
    public static synchronized void reset() {
        instance = null;
        DeviceCapabilities.reset();
        ShadowCProtobufControlCapability.reset();
        ShadowCFirmwareUpdateCapability.reset();
        ShadowCAudioConfigCapability.reset();
    }

    private void load() {
        Properties properties = new Properties();
        String file = System.getProperty(FILE_PROPERTY);
        try (InputStream in = (file != null && !file.isEmpty())
                ? new FileInputStream(file)
                : SpeakerNetwork.class.getClassLoader().getResourceAsStream(DEFAULT_RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException("no speaker data: set -D" + FILE_PROPERTY
                        + " or put " + DEFAULT_RESOURCE + " on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read speaker data " + file, e);
        }
        data = properties;
        loadPlayers(properties, "player.", players);
        loadAccounts(properties);
        loadPlayers(properties, "demo.player.", demoPlayers);
        loadDevices(properties);
        maxZoneMembers = Integer.parseInt(properties.getProperty("zone.maxMembers", "16").trim());
        musicServices = new MusicServices(this, properties);
        loadHistory(properties);
        loadMediaServers(properties);
        for (int id : ids(properties, "group.")) {
            String prefix = "group." + id + ".";
            List<Integer> members = new ArrayList<>();
            for (String member : properties.getProperty(prefix + "members", "").split(",")) {
                if (!member.trim().isEmpty()) members.add(Integer.parseInt(member.trim()));
            }
            int leader = Integer.parseInt(properties.getProperty(prefix + "leader",
                    members.isEmpty() ? "0" : String.valueOf(members.get(0))));
            members.remove(Integer.valueOf(leader));
            members.add(0, leader);
            groups.put(id, new Group(id, properties.getProperty(prefix + "name", ""), leader,
                    Collections.unmodifiableList(members), nextHandle++));
            nextGroupId = Math.max(nextGroupId, id + 1);
        }
    }

    private void loadPlayers(Properties properties, String kind, Map<Integer, Player> into) {
        for (int id : ids(properties, kind)) {
            String prefix = kind + id + ".";
            Player player = new Player(id,
                    properties.getProperty(prefix + "name", ""),
                    properties.getProperty(prefix + "model", ""),
                    properties.getProperty(prefix + "ip", ""),
                    nextHandle,
                    properties.getProperty(prefix + "state", "stopped"));
            nextHandle += 2;
            player.volume = Integer.parseInt(properties.getProperty(prefix + "volume", "0"));
            player.maxVolume = Integer.parseInt(properties.getProperty(prefix + "maxVolume", "100"));
            player.mute = Boolean.parseBoolean(properties.getProperty(prefix + "mute", "false"));
            player.fixedVolume = Boolean.parseBoolean(properties.getProperty(prefix + "fixedVolume", "false"));
            player.random = Boolean.parseBoolean(properties.getProperty(prefix + "random", "false"));
            player.onNetwork = properties.getProperty(prefix + "setup") == null;
            player.network = properties.getProperty(prefix + "network", "unknown").trim();
            player.cabled = player.network.equals("ethernet");
            for (int entry : ids(properties, prefix + "queue.")) {
                String entryPrefix = prefix + "queue." + entry + ".";
                Map<String, String> fields = new LinkedHashMap<>();
                for (String field : new String[] {"id", "title", "artist", "album", "classType", "service_origin", "url", "duration"}) {
                    String value = properties.getProperty(entryPrefix + field);
                    if (value != null) fields.put(field, value);
                }
                if (!fields.containsKey("classType")) fields.put("classType", "object.item.audioItem.musicTrack");
                long handle = nextHandle++;
                media.put(handle, fields);
                player.queue.add(handle);
            }
            player.current = Integer.parseInt(properties.getProperty(prefix + "current", "0")) - 1;
            player.queueHandle = nextHandle++;
            playersByQueue.put(player.queueHandle, player);
            into.put(id, player);
            playersByHandle.put(player.handle, player);
            playersByDevice.put(player.deviceHandle, player);
        }
    }

    /** A Wi-Fi network the speakers see (wifi.N.*). */
    public static class AccessPoint {
        public final String ssid;
        public final String auth;
        public final String encryption;
        public final int signal;
        public final String passphrase;

        AccessPoint(String ssid, String auth, String encryption, int signal, String passphrase) {
            this.ssid = ssid;
            this.auth = auth;
            this.encryption = encryption;
            this.signal = signal;
            this.passphrase = passphrase;
        }
    }

    private List<AccessPoint> accessPoints;
    private final Map<Long, AccessPoint> accessPointsByHandle = new LinkedHashMap<>();

    /** The Wi-Fi networks a speaker finds when it scans, in the data file's order. */
    public synchronized List<AccessPoint> getAccessPoints() {
        if (accessPoints == null) {
            accessPoints = new ArrayList<>();
            for (int id : ids(data, "wifi.")) {
                String prefix = "wifi." + id + ".";
                accessPoints.add(new AccessPoint(data.getProperty(prefix + "ssid", ""),
                        data.getProperty(prefix + "auth", "AUTH_OPEN").trim(),
                        data.getProperty(prefix + "enc", "ENC_NONE").trim(),
                        Integer.parseInt(data.getProperty(prefix + "signal", "80").trim()),
                        data.getProperty(prefix + "passphrase", "")));
            }
        }
        return accessPoints;
    }

    /** A native handle for one scan result (each call a new one, as the library hands out copies). */
    public synchronized long accessPointHandle(AccessPoint accessPoint) {
        long handle = nextHandle++;
        accessPointsByHandle.put(handle, accessPoint);
        return handle;
    }

    public synchronized AccessPoint getAccessPointByHandle(long handle) {
        return accessPointsByHandle.get(handle);
    }

    private final Map<Long, Player> playersByProfile = new LinkedHashMap<>();

    /** A native handle for the player's wireless profile (each call a new one, as the library hands out copies). */
    public synchronized long wirelessProfileHandle(Player player) {
        long handle = nextHandle++;
        playersByProfile.put(handle, player);
        return handle;
    }

    public synchronized Player getPlayerByProfile(long handle) {
        return playersByProfile.get(handle);
    }

    static List<Integer> ids(Properties properties, String prefix) {
        List<Integer> ids = new ArrayList<>();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                int end = key.indexOf('.', prefix.length());
                if (end > 0) {
                    int id = Integer.parseInt(key.substring(prefix.length(), end));
                    if (!ids.contains(id)) ids.add(id);
                }
            }
        }
        Collections.sort(ids);
        return ids;
    }

    // ---- controller ----

    public synchronized long createController() {
        if (controllerHandle == 0) controllerHandle = nextHandle++;
        return controllerHandle;
    }

    public synchronized boolean isController(long handle) {
        return handle != 0 && handle == controllerHandle;
    }

    public synchronized void setPlayerObserver(Object observer) {
        playerObserver = observer;
    }

    public synchronized Object getPlayerObserver() {
        return playerObserver;
    }

    public synchronized void start() {
        started = true;
        paused = false;
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    // ---- players and groups ----

    /** The players that discovery finds: all of them while started, none before. */
    public synchronized List<Player> getDiscoveredPlayers() {
        if (!started) return Collections.<Player>emptyList();
        List<Player> found = new ArrayList<>();
        for (Player player : (demo ? demoPlayers : players).values()) {
            if (player.onNetwork) found.add(player);
        }
        return found;
    }

    /**
     * The user connects a new speaker (player.N.setup, not yet on the network) to the router by its
     * cable and powers it on, as the Ethernet setup asks: it joins the network over Ethernet.
     */
    public void plugIn(int id) {
        join(id, "ethernet");
    }

    /**
     * The user presses the WPS button of the router and then the connect button of a new speaker
     * (player.N.setup, not yet on the network), as the WPS setup asks: it joins the router's Wi-Fi.
     */
    public void pressWps(int id) {
        join(id, "wireless");
    }

    /**
     * The user unplugs the speaker's Ethernet cable (as the Wi-Fi setup asks once the speaker has checked the
     * new network). A speaker on Ethernet whose Wi-Fi link is up stays reachable over it until it restarts
     * (the library keeps its session); one without a Wi-Fi link leaves the network.
     */
    public void unplug(int id) {
        Player player = getPlayer(id);
        if (player == null || !player.cabled) return;
        player.cabled = false;
        if (player.onNetwork && player.network.equals("ethernet") && !player.wifiState.equals("LINK_READY")) {
            leave(player);
        }
    }

    /** How long a speaker takes to join a Wi-Fi network, in real time. */
    private static final long WIFI_CONNECT_MILLIS = 3000;

    /**
     * The speaker tries the Wi-Fi network of the wireless profile just committed: it reports CONNECTING, and a
     * moment later (real time, as the app polls it) the outcome of {@link #wirelessResult}.
     */
    public void tryWireless(final Player player) {
        player.wifiState = "CONNECTING";
        Thread attempt = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(WIFI_CONNECT_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
                player.wifiState = wirelessResult(player);
            }
        }, "SpeakerNetwork:wifi");
        attempt.setDaemon(true);
        attempt.start();
    }

    /**
     * What joining the Wi-Fi network of the player's profile comes to, as a ConfigDevice.WirelessState name: the
     * link is up when that network is in range (wifi.N) and open or given its own passphrase; the network refuses a
     * wrong passphrase (AUTH_FAILED); with no such network the link stays down.
     */
    public String wirelessResult(Player player) {
        for (AccessPoint accessPoint : getAccessPoints()) {
            if (!accessPoint.ssid.equals(player.wifiSsid)) continue;
            boolean open = accessPoint.encryption.equals("ENC_NONE");
            return open || accessPoint.passphrase.equals(player.wifiPassphrase) ? "LINK_READY" : "AUTH_FAILED";
        }
        return "LINK_DOWN";
    }

    /**
     * The speaker restarts on its network (its firmware does when the app completes the network setup): it leaves
     * the network now and is back player.N.boot seconds later, over Ethernet while its cable is in, else over the
     * Wi-Fi network of its profile if that takes it (else it stays off).
     */
    public void restart(final Player player) {
        if (!player.onNetwork) return;
        leave(player);
        long bootMillis = Long.parseLong(property("player." + player.id + ".boot", "5").trim()) * 1000L;
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String network = player.cabled ? "ethernet"
                        : wirelessResult(player).equals("LINK_READY") ? "wireless" : null;
                if (network == null || player.onNetwork) return;
                player.network = network;
                player.onNetwork = true;
                if (isStarted() && !isDemo()) ShadowCAiosController.announce(SpeakerNetwork.this, player);
            }
        }, bootMillis);
    }

    /** The player goes off the network; while discovery runs the library reports it gone. */
    private void leave(Player player) {
        player.onNetwork = false;
        if (isStarted() && !isDemo()) ShadowCAiosController.announceGone(this, player);
    }

    /**
     * A new speaker comes onto the network by the given interface: player.N.boot seconds later (5 when
     * not given) discovery finds it and, while discovery runs, the library announces it (its player
     * and its configurable device). A speaker already on the network is left as it is.
     */
    private void join(final int id, final String network) {
        final Player player;
        synchronized (this) {
            player = players.get(id);
            if (player == null || player.onNetwork) return;
        }
        long bootMillis = Long.parseLong(property("player." + id + ".boot", "5").trim()) * 1000L;
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                player.network = network;
                player.cabled = network.equals("ethernet");
                player.onNetwork = true;
                if (isStarted() && !isDemo()) ShadowCAiosController.announce(SpeakerNetwork.this, player);
            }
        }, bootMillis);
    }

    /** Demo mode: from now on discovery presents the demo players instead of the network's. */
    public synchronized void enterDemo() {
        demo = true;
    }

    public synchronized boolean isDemo() {
        return demo;
    }

    public synchronized List<Player> getPlayers() {
        return new ArrayList<>(players.values());
    }

    public synchronized Player getPlayer(int id) {
        return players.get(id);
    }

    /** The player whose play queue has this native handle, or null. */
    public synchronized Player getPlayerByQueue(long handle) {
        return playersByQueue.get(handle);
    }

    public synchronized Player getPlayerByHandle(long handle) {
        return playersByHandle.get(handle);
    }

    public synchronized List<Group> getGroups() {
        return new ArrayList<>(groups.values());
    }

    public synchronized Player getPlayerByDevice(long deviceHandle) {
        return playersByDevice.get(deviceHandle);
    }

    /** A player of the network or of demo mode, by id. */
    public synchronized Player getAnyPlayer(int id) {
        Player player = players.get(id);
        return player != null ? player : demoPlayers.get(id);
    }

    public synchronized void setAiosObserver(Object observer) {
        aiosObserver = observer;
    }

    public synchronized Object getAiosObserver() {
        return aiosObserver;
    }

    /** How many rooms a group may hold. */
    public synchronized int getMaxZoneMembers() {
        return maxZoneMembers;
    }

    /** The group the player is in, or null. */
    public synchronized Group getGroupOf(int playerId) {
        for (Group group : groups.values()) {
            if (group.members.contains(playerId)) return group;
        }
        return null;
    }

    public synchronized Group getGroupByHandle(long handle) {
        for (Group group : groups.values()) {
            if (group.handle == handle) return group;
        }
        return null;
    }

    /** A new zone object of the app's, to which members are added before it is executed. */
    public synchronized long createZone() {
        long handle = nextHandle++;
        zoneEdits.put(handle, new ArrayList<Integer>());
        return handle;
    }

    /** The members a zone object holds now: its staged ones, or its group's. */
    public synchronized List<Integer> getZoneMembers(long handle) {
        List<Integer> edit = zoneEdits.get(handle);
        if (edit != null) return new ArrayList<>(edit);
        Group group = getGroupByHandle(handle);
        return group != null ? new ArrayList<>(group.members) : Collections.<Integer>emptyList();
    }

    /** Stages a member change on a zone object (executed later); false for an unknown zone. */
    public synchronized boolean stageZoneMember(long handle, int playerId, boolean add) {
        List<Integer> edit = zoneEdits.get(handle);
        if (edit == null) {
            Group group = getGroupByHandle(handle);
            if (group == null) return false;
            edit = new ArrayList<>(group.members);
            zoneEdits.put(handle, edit);
        }
        edit.remove(Integer.valueOf(playerId));
        if (add) edit.add(playerId);
        return true;
    }

    /**
     * Applies what a zone object holds: a new group led by its first member, or the group's new
     * members (a group left with one room ends). Returns the players whose group changed, or null
     * when the zone can't be made (fewer than two rooms or more than the limit).
     */
    public synchronized List<Integer> executeZone(long handle) {
        List<Integer> members = zoneEdits.remove(handle);
        Group group = getGroupByHandle(handle);
        if (members == null) members = group != null ? new ArrayList<>(group.members) : null;
        if (members == null || members.size() > maxZoneMembers) return null;
        if (group == null && members.size() < 2) return null;
        List<Integer> changed = new ArrayList<>();
        if (group != null) {
            changed.addAll(group.members);
            groups.remove(group.id);
        }
        for (int member : members) {
            Group other = getGroupOf(member);
            if (other != null) {
                changed.addAll(other.members);
                groups.remove(other.id);
                List<Integer> rest = new ArrayList<>(other.members);
                rest.remove(Integer.valueOf(member));
                if (rest.size() > 1) addGroup(other.name, rest, other.handle);
            }
        }
        if (members.size() > 1) {
            String name = group != null && group.leader == members.get(0) ? group.name : null;
            addGroup(name, members, group != null ? group.handle : handle);
        }
        changed.addAll(members);
        return distinct(changed);
    }

    /** Ends the zone's group; returns its players, or null for a zone that is no group. */
    public synchronized List<Integer> disbandZone(long handle) {
        Group group = getGroupByHandle(handle);
        if (group == null) return null;
        groups.remove(group.id);
        return new ArrayList<>(group.members);
    }

    /** Names a zone's group; false for a zone that is no group. */
    public synchronized boolean setZoneName(long handle, String name) {
        Group group = getGroupByHandle(handle);
        if (group == null) return false;
        group.name = name;
        return true;
    }

    private void addGroup(String name, List<Integer> members, long handle) {
        if (name == null) {
            StringBuilder joined = new StringBuilder();
            for (int member : members) {
                Player player = getAnyPlayer(member);
                if (joined.length() > 0) joined.append(" + ");
                joined.append(player != null ? player.name : String.valueOf(member));
            }
            name = joined.toString();
        }
        int id = nextGroupId++;
        groups.put(id, new Group(id, name, members.get(0), Collections.unmodifiableList(new ArrayList<>(members)), handle));
    }

    private static List<Integer> distinct(List<Integer> ids) {
        List<Integer> out = new ArrayList<>();
        for (int id : ids) if (!out.contains(id)) out.add(id);
        return out;
    }

    // ---- media made by the app (media factories and lists) ----

    /** A new media factory: the fields set on it are kept until it makes an item. */
    public synchronized long createFactory() {
        long handle = nextHandle++;
        factories.put(handle, new LinkedHashMap<>());
        return handle;
    }

    public synchronized void setFactoryField(long factory, String field, String value) {
        Map<String, String> fields = factories.get(factory);
        if (fields != null) fields.put(field, value);
    }

    /** A media item with the fields its factory holds now; 0 for an unknown factory. */
    public synchronized long createMedia(long factory) {
        Map<String, String> fields = factories.get(factory);
        if (fields == null) return 0;
        long handle = nextHandle++;
        media.put(handle, new LinkedHashMap<>(fields));
        return handle;
    }

    /** A copy of a media item (a new handle with the same fields); 0 for an unknown item. */
    public synchronized long cloneMedia(long handle) {
        Map<String, String> fields = media.get(handle);
        if (fields == null) return 0;
        long copy = nextHandle++;
        media.put(copy, new LinkedHashMap<>(fields));
        return copy;
    }

    /** A field of a media item (title, classType ...), or null. */
    public synchronized String getMediaField(long handle, String field) {
        Map<String, String> fields = media.get(handle);
        return fields != null ? fields.get(field) : null;
    }

    /** Sets a field of a known media item (an input's new name ...). */
    public synchronized void setMediaField(long handle, String field, String value) {
        Map<String, String> fields = media.get(handle);
        if (fields != null) fields.put(field, value);
    }

    public synchronized long createMediaList() {
        long handle = nextHandle++;
        mediaLists.put(handle, new ArrayList<>());
        return handle;
    }

    /** Appends a known media item to a list; returns 0 on success, -1 otherwise. */
    public synchronized int appendToList(long list, long item) {
        List<Long> entries = mediaLists.get(list);
        if (entries == null || !media.containsKey(item)) return -1;
        entries.add(item);
        return 0;
    }

    public synchronized List<Long> getMediaList(long list) {
        List<Long> entries = mediaLists.get(list);
        return entries != null ? new ArrayList<>(entries) : Collections.<Long>emptyList();
    }

    // ---- configurable devices and discovery failures ----

    /** A device that discovery expected and could not find or connect to. */
    public static class FailedDevice {
        public final String name;
        public final int player;
        public final int code;

        FailedDevice(String name, int player, int code) {
            this.name = name;
            this.player = player;
            this.code = code;
        }
    }

    private final java.util.Set<Integer> cloudOnly = new java.util.HashSet<>();
    private final List<FailedDevice> failed = new ArrayList<>();
    private final Map<Long, Player> configDevices = new LinkedHashMap<>();
    private final Map<Long, FailedDevice> failedHandles = new LinkedHashMap<>();
    private Object configObserver;

    private void loadDevices(Properties properties) {
        for (int id : ids(properties, "player.")) {
            if ("false".equals(properties.getProperty("player." + id + ".upnp"))) cloudOnly.add(id);
        }
        for (int id : ids(properties, "failed.")) {
            String prefix = "failed." + id + ".";
            failed.add(new FailedDevice(properties.getProperty(prefix + "name", ""),
                    Integer.parseInt(properties.getProperty(prefix + "player", "0")),
                    Integer.parseInt(properties.getProperty(prefix + "code", "0"))));
        }
    }

    /** Whether the library controls the player over the local network (UPnP). */
    public synchronized boolean hasLocalControl(Player player) {
        return player != null && (demoPlayers.containsValue(player) || !cloudOnly.contains(player.id));
    }

    public synchronized void setConfigObserver(Object observer) {
        configObserver = observer;
    }

    public synchronized Object getConfigObserver() {
        return configObserver;
    }

    /** The configurable device of a player (its settings side), one native handle for each. */
    public synchronized long configHandle(Player player) {
        for (Map.Entry<Long, Player> entry : configDevices.entrySet()) {
            if (entry.getValue() == player) return entry.getKey();
        }
        long handle = nextHandle++;
        configDevices.put(handle, player);
        return handle;
    }

    public synchronized Player getPlayerByConfigHandle(long handle) {
        return configDevices.get(handle);
    }

    /** The devices discovery could not find or connect to, while started. */
    public synchronized List<FailedDevice> getFailedDevices() {
        if (!started || demo) return Collections.<FailedDevice>emptyList();
        return new ArrayList<>(failed);
    }

    /** A native handle for one failed device's report. */
    public synchronized long failedHandle(FailedDevice device) {
        long handle = nextHandle++;
        failedHandles.put(handle, device);
        return handle;
    }

    public synchronized FailedDevice getFailedByHandle(long handle) {
        return failedHandles.get(handle);
    }

    private final Map<Long, int[]> results = new LinkedHashMap<>();

    /** A list of ints the library hands back (a CMultiIntResult). */
    public synchronized long resultHandle(int... values) {
        long handle = nextHandle++;
        results.put(handle, values.clone());
        return handle;
    }

    public synchronized int[] getResult(long handle) {
        return results.get(handle);
    }

    // ---- the sign-in service's accounts ----

    /**
     * An account of the sign-in service: its password and its user attributes, by the attribute's
     * name without "USER_", in lower case (email, username, country, id, consent_to_marketing ...).
     */
    public static class Account {
        public final long handle;
        public volatile String password;
        public final Map<String, String> fields;
        /** Signed in: a login succeeded and no logout followed. */
        public volatile boolean loggedIn;
        /** The account's playlists (media handles), in the order the service lists them. */
        public final List<Long> playlists = new ArrayList<>();
        /** The account's favourite stations (bookmarks: media handles), in their order. */
        public final List<Long> favourites = new ArrayList<>();
        /** The account's listening history (the services' media handles), most recent first. */
        public final List<Long> history = new ArrayList<>();

        Account(long handle, String password, Map<String, String> fields) {
            this.handle = handle;
            this.password = password;
            this.fields = fields;
        }

        public String email() {
            return fields.getOrDefault("email", "");
        }
    }

    /** A playlist container with the name, as the service makes one. */
    private long createPlaylistMedia(String name) {
        return createItem(name, "object.container.playlistContainer");
    }

    /** A media item of the service with its title and class. */
    private long createItem(String title, String classType) {
        long handle = nextHandle++;
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("title", title);
        fields.put("classType", classType);
        media.put(handle, fields);
        return handle;
    }

    /** Adds a playlist with the name at the top of the account's playlists; returns its handle. */
    public synchronized long createPlaylist(Account account, String name) {
        long handle = createPlaylistMedia(name);
        account.playlists.add(0, handle);
        return handle;
    }

    /** The tracks of the playlists saved from a play queue (media handles, in the queue's order), by playlist. */
    public final Map<Long, List<Long>> playlistTracks = new LinkedHashMap<>();

    /**
     * Saves the tracks as a new playlist of the account with the name (at the top of its playlists); returns its
     * handle, or 0 when the account has as many playlists as the service keeps for it (account.N.playlists.max).
     */
    public synchronized long savePlaylist(Account account, String name, List<Long> tracks) {
        String max = account.fields.get("playlists.max");
        if (max != null && account.playlists.size() >= Integer.parseInt(max.trim())) return 0;
        long handle = createPlaylist(account, name);
        playlistTracks.put(handle, new ArrayList<>(tracks));
        return handle;
    }

    /** Removes the playlist from the account's playlists; false when it has no such playlist. */
    public synchronized boolean deletePlaylist(Account account, long playlist) {
        return account.playlists.remove(Long.valueOf(playlist));
    }

    /** The names of the account's playlists, in order. */
    public synchronized List<String> playlistNames(Account account) {
        List<String> names = new ArrayList<>();
        for (long handle : account.playlists) names.add(getMediaField(handle, "title"));
        return names;
    }

    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<Long, Map<String, String>> userData = new LinkedHashMap<>();
    private long userServiceHandle;

    private void loadAccounts(Properties properties) {
        for (int id : ids(properties, "account.")) {
            String prefix = "account." + id + ".";
            Map<String, String> fields = new LinkedHashMap<>();
            for (String key : properties.stringPropertyNames()) {
                if (key.startsWith(prefix) && !key.equals(prefix + "password") && !key.startsWith(prefix + "playlist.")
                        && !key.startsWith(prefix + "favourite.") && !key.startsWith(prefix + "history.")) {
                    fields.put(key.substring(prefix.length()), properties.getProperty(key));
                }
            }
            // The e-mail address is the account's user name; the account number its id.
            fields.putIfAbsent("username", fields.getOrDefault("email", ""));
            fields.putIfAbsent("id", String.valueOf(id));
            Account account = new Account(nextHandle++, properties.getProperty(prefix + "password", ""), fields);
            accounts.put(account.handle, account);
            // Its playlists: account.N.playlist.M.name.
            for (int playlist : ids(properties, prefix + "playlist.")) {
                account.playlists.add(createPlaylistMedia(properties.getProperty(prefix + "playlist." + playlist + ".name", "")));
            }
            // Its favourite stations: account.N.favourite.M.name, each numbered by its place (MD_ORDER: order).
            for (int favourite : ids(properties, prefix + "favourite.")) {
                long station = createItem(properties.getProperty(prefix + "favourite." + favourite + ".name", ""),
                        "object.item.audioItem.audioBroadcast");
                media.get(station).put("order", String.valueOf(account.favourites.size()));
                account.favourites.add(station);
            }
        }
    }

    /** Each account's history: account.N.history.M.item, the id of a music service's item, most recent first. */
    private void loadHistory(Properties properties) {
        for (int id : ids(properties, "account.")) {
            Account account = findAccount(properties.getProperty("account." + id + ".email", ""));
            if (account == null) continue;
            String prefix = "account." + id + ".history.";
            for (int entry : ids(properties, prefix)) {
                String itemId = properties.getProperty(prefix + entry + ".item", "");
                for (MusicServices.Service service : musicServices.getServices()) {
                    for (long item : service.items) {
                        if (itemId.equals(getMediaField(item, "id"))) account.history.add(item);
                    }
                }
            }
        }
    }

    /** The account signed in now (a login and no logout since), or null. */
    public synchronized Account signedInAccount() {
        for (Account account : accounts.values()) {
            if (account.loggedIn) return account;
        }
        return null;
    }

    /** The account's history entries of the media type (a Media.MediaType ordinal; one naming no kind: all). */
    public synchronized List<Long> history(Account account, int mediaType) {
        String wanted = MusicServices.kindOf(mediaType);
        List<Long> out = new ArrayList<>();
        for (long item : account.history) {
            String kind = getMediaField(item, "kind");
            if (wanted == null || wanted.equals(kind == null ? "track" : kind)) out.add(item);
        }
        return out;
    }

    /** The titles of the account's history, in order. */
    public synchronized List<String> historyTitles(Account account) {
        List<String> titles = new ArrayList<>();
        for (long item : account.history) titles.add(getMediaField(item, "title"));
        return titles;
    }

    public synchronized long userService() {
        if (userServiceHandle == 0) userServiceHandle = nextHandle++;
        return userServiceHandle;
    }

    public synchronized List<Account> getAccounts() {
        return new ArrayList<>(accounts.values());
    }

    /** The account with this e-mail address (user name), ignoring case; null if none. */
    public synchronized Account findAccount(String email) {
        for (Account account : accounts.values()) {
            if (account.email().equalsIgnoreCase(email)) return account;
        }
        return null;
    }

    public synchronized Account getAccount(long handle) {
        return accounts.get(handle);
    }

    /** A new account with the given password and attributes; its id is the next account number. */
    public synchronized Account addAccount(String password, Map<String, String> fields) {
        Map<String, String> copy = new LinkedHashMap<>(fields);
        copy.putIfAbsent("username", copy.getOrDefault("email", ""));
        copy.putIfAbsent("id", String.valueOf(accounts.size() + 1));
        Account account = new Account(nextHandle++, password, copy);
        accounts.put(account.handle, account);
        return account;
    }

    private final Map<String, String> registrations = new LinkedHashMap<>();

    /** E-mail registrations waiting for their address to be verified: e-mail to the password given. */
    public synchronized Map<String, String> getRegistrations() {
        return new LinkedHashMap<>(registrations);
    }

    public synchronized void addRegistration(String email, String password) {
        registrations.put(email, password);
    }

    private final java.util.Set<String> verified = new java.util.HashSet<>();

    /** The user opened the verification link the service mailed for the registration of this address. */
    public synchronized void verifyRegistration(String email) {
        verified.add(email);
    }

    public synchronized boolean isVerified(String email) {
        return verified.contains(email);
    }

    private final List<String> passwordResets = new ArrayList<>();

    /** The e-mail addresses the service was asked to send a password reset to (an account's). */
    public synchronized List<String> getPasswordResets() {
        return new ArrayList<>(passwordResets);
    }

    public synchronized void addPasswordReset(String email) {
        passwordResets.add(email);
    }

    public synchronized void removeAccount(long handle) {
        accounts.remove(handle);
    }

    /**
     * The token the service derives from a user name and password (the app keeps it in place of
     * the password and logs in with it): a digest of both, empty when either is empty. It is
     * made the same way whether or not such an account exists; login checks it.
     */
    public static String authToken(String username, String password) {
        if (username == null || password == null || username.isEmpty() || password.isEmpty()) return "";
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((username.toLowerCase(java.util.Locale.ROOT) + "\n" + password)
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : hash) out.append(String.format("%02x", b));
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the token is the one made from the account's e-mail address and password. */
    public static boolean matches(Account account, String token) {
        return token != null && !token.isEmpty() && token.equals(authToken(account.email(), account.password));
    }

    /** A user data object (what an app fills in before registering): attributes by name. */
    public synchronized long createUserData() {
        long handle = nextHandle++;
        userData.put(handle, new LinkedHashMap<>());
        return handle;
    }

    public synchronized Map<String, String> getUserData(long handle) {
        return userData.get(handle);
    }

    // ---- the feedback service: remote settings (setting.NAME in the data file) ----

    private long feedbackServiceHandle;
    private final List<String> settingRequests = new ArrayList<>();

    public synchronized long feedbackService() {
        if (feedbackServiceHandle == 0) feedbackServiceHandle = nextHandle++;
        return feedbackServiceHandle;
    }

    /**
     * A request for the remote setting: kept, and the setting's text from the data file, or null if it has none. A
     * setting the file gives in clear (setting.NAME.clear) is answered as the cloud service answers its encrypted
     * settings: {"value": the Base64 of a random 12-byte IV and the text encrypted with AES-GCM under the key the app
     * ships (its string demo_config_key, in hex)}.
     */
    public synchronized String requestSetting(String name) {
        settingRequests.add(name);
        String clear = data.getProperty("setting." + name + ".clear");
        return clear != null ? "{\"value\":\"" + encrypt(clear) + "\"}" : data.getProperty("setting." + name);
    }

    private static String encrypt(String text) {
        try {
            String hex = org.robolectric.RuntimeEnvironment.getApplication()
                    .getString(com.velrofen.heos.phone.R.string.demo_config_key);
            byte[] key = new byte[hex.length() / 2];
            for (int i = 0; i < key.length; i++) key[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            byte[] iv = new byte[12];
            new java.security.SecureRandom().nextBytes(iv);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] message = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, message, 0, iv.length);
            System.arraycopy(sealed, 0, message, iv.length, sealed.length);
            return java.util.Base64.getEncoder().encodeToString(message);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The names of the remote settings the app asked for, in order. */
    public synchronized List<String> getSettingRequests() {
        return new ArrayList<>(settingRequests);
    }

    private int lastLogId;
    private final List<String> logUploads = new ArrayList<>();

    /** A new log (incident) id, as the service hands one out: a number, counting from 1. */
    public synchronized String newLogId() {
        return String.valueOf(++lastLogId);
    }

    /** An upload of the app's logs under the given id: kept. */
    public synchronized void uploadLogs(String logId) {
        logUploads.add(logId);
    }

    /** The ids the app's logs were uploaded under, in order. */
    public synchronized List<String> getLogUploads() {
        return new ArrayList<>(logUploads);
    }

    // ---- the media servers the library finds (a speaker's inputs, USB sticks, music libraries) ----

    /**
     * A media server: its id, name and type as the library reports them (a speaker's inputs are of type
     * "local input"), the speaker it sits in (server.N.player, a player id) and its entries (for a speaker's inputs,
     * its inputs: streams with a name and a short description).
     */
    public static class MediaServer {
        public final int id;
        public final long handle;
        public final String name;
        public final String type;
        public final int playerId;
        public final List<Long> entries = new ArrayList<>();
        public int inputNameMax;

        MediaServer(int id, long handle, String name, String type, int playerId) {
            this.id = id;
            this.handle = handle;
            this.name = name;
            this.type = type;
            this.playerId = playerId;
        }
    }

    private final Map<Long, MediaServer> mediaServers = new LinkedHashMap<>();
    private Object serverObserver;

    /**
     * server.N.name, .type, .player, .input_name_max (the longest input name it takes, 0 or none: no limit),
     * server.N.input.M.name, .short_desc (.id, .service_origin) and server.N.track.M.title, .artist, .album.
     */
    private void loadMediaServers(Properties properties) {
        for (int id : ids(properties, "server.")) {
            String prefix = "server." + id + ".";
            MediaServer server = new MediaServer(id, nextHandle++, properties.getProperty(prefix + "name", ""),
                    properties.getProperty(prefix + "type", ""),
                    Integer.parseInt(properties.getProperty(prefix + "player", "0").trim()));
            server.inputNameMax = Integer.parseInt(properties.getProperty(prefix + "input_name_max", "0").trim());
            for (int input : ids(properties, prefix + "input.")) {
                String inputPrefix = prefix + "input." + input + ".";
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("title", properties.getProperty(inputPrefix + "name", ""));
                fields.put("short_desc", properties.getProperty(inputPrefix + "short_desc", ""));
                // Its id and the service it comes from (.id, .service_origin: "local.tuner" for a HiFi's tuner).
                for (String field : new String[] {"id", "service_origin"}) {
                    String value = properties.getProperty(inputPrefix + field);
                    if (value != null) fields.put(field, value);
                }
                fields.put("kind", "stream");
                fields.put("classType", "object.item.audioItem.audioBroadcast");
                long handle = nextHandle++;
                media.put(handle, fields);
                server.entries.add(handle);
            }
            for (int track : ids(properties, prefix + "track.")) {
                String trackPrefix = prefix + "track." + track + ".";
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("title", properties.getProperty(trackPrefix + "title", ""));
                fields.put("artist", properties.getProperty(trackPrefix + "artist", ""));
                fields.put("album", properties.getProperty(trackPrefix + "album", ""));
                fields.put("kind", "track");
                fields.put("classType", "object.item.audioItem.musicTrack");
                long handle = nextHandle++;
                media.put(handle, fields);
                server.entries.add(handle);
            }
            mediaServers.put(server.handle, server);
        }
    }

    public synchronized List<MediaServer> getMediaServers() {
        return new ArrayList<>(mediaServers.values());
    }

    public synchronized MediaServer getMediaServer(long handle) {
        return mediaServers.get(handle);
    }

    public synchronized void setServerObserver(Object observer) {
        serverObserver = observer;
    }

    public synchronized Object getServerObserver() {
        return serverObserver;
    }

    // ---- the music services (content services): the model is MusicServices ----

    private MusicServices musicServices;

    public synchronized MusicServices musicServices() {
        return musicServices;
    }

    /** A media item the library holds (a service's content), with these fields. */
    public synchronized long putMedia(Map<String, String> fields) {
        long handle = nextHandle++;
        media.put(handle, new LinkedHashMap<>(fields));
        return handle;
    }

    /** A new speaker given the home's Wi-Fi network over Bluetooth LE (SpeakerRadio) joins it, as {@link #join} has it. */
    public void joinWifi(int id) {
        join(id, "wireless");
    }

    /** The player whose Bluetooth product id (player.N.ble) this is, or null. */
    public synchronized Player getPlayerByProductId(int productId) {
        for (Player player : players.values()) {
            String id = data.getProperty("player." + player.id + ".ble");
            if (id != null && Integer.decode(id.trim()) == productId) return player;
        }
        return null;
    }

    // ---- the bridged setup: a speaker on the network invites a new one ----

    /** The speaker whose invitation is open (one at a time), or null. */
    private volatile Player inviter;

    /** How long a speaker takes to open its invitation, app time. */
    private static final long INVITE_MILLIS = 1000;

    /**
     * The app asks a speaker on the network to invite a new one. The first one asked opens its
     * invitation (the network has one open at a time) and a moment later the library reports it
     * ready for the setup (the config observer's deviceSetupReady).
     */
    public void startInvitation(final Player player) {
        synchronized (this) {
            if (inviter != null || !player.onNetwork) return;
            inviter = player;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Object observer = getConfigObserver();
                if (inviter == player && observer != null)
                    com.velrelor.bridge.CConfigDeviceObserverHandler.deviceSetupReady(
                            (com.velrelor.aios.aci.ConfigDeviceObserver) observer, configHandle(player));
            }
        }, INVITE_MILLIS);
    }

    public synchronized void stopInvitation(Player player) {
        if (inviter == player) inviter = null;
    }

    /**
     * The user presses the Connect button of a new speaker (player.N.setup) while another speaker's
     * invitation is open: it comes onto the network through that speaker (bridged), as {@link #join}
     * has it. With no invitation open it stays off.
     */
    public void pressConnect(int id) {
        if (inviter != null) join(id, "bridged");
    }

    /**
     * A bridged speaker given a Wi-Fi network (a committed profile) leaves its bridge to try it
     * (app time): on the network with the right passphrase it restarts on the Wi-Fi, else it comes back
     * through its bridge with the failure as its wireless state (AUTH_FAILED for a wrong passphrase).
     */
    public void tryBridgedWireless(final Player player) {
        player.wifiState = "CONNECTING";
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                player.wifiState = wirelessResult(player);
                leave(player);
                long bootMillis = Long.parseLong(property("player." + player.id + ".boot", "5").trim()) * 1000L;
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        player.network = player.wifiState.equals("LINK_READY") ? "wireless" : "bridged";
                        player.onNetwork = true;
                        if (isStarted() && !isDemo()) ShadowCAiosController.announce(SpeakerNetwork.this, player);
                    }
                }, bootMillis);
            }
        }, WIFI_CONNECT_MILLIS);
    }


    /**
     * The user unplugs the speaker from the mains and plugs it in again (an extender moved to where the Wi-Fi is to
     * be extended, as the extend setup asks): it leaves the network now and player.N.boot seconds later is back over
     * Ethernet while its cable is in, else over the Wi-Fi it was on or whose profile takes it (else it stays off).
     */
    public void replug(int id) {
        final Player player = getPlayer(id);
        if (player == null || !player.onNetwork) return;
        final boolean onWifi = player.network.equals("wireless");
        leave(player);
        long bootMillis = Long.parseLong(property("player." + id + ".boot", "5").trim()) * 1000L;
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String network = player.cabled ? "ethernet"
                        : onWifi || wirelessResult(player).equals("LINK_READY") ? "wireless" : null;
                if (network == null || player.onNetwork) return;
                player.network = network;
                player.onNetwork = true;
                if (isStarted() && !isDemo()) ShadowCAiosController.announce(SpeakerNetwork.this, player);
            }
        }, bootMillis);
    }
}
