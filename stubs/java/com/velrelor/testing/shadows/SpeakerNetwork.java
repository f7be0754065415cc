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
 * group.1.name=Downstairs
 * group.1.leader=1
 * group.1.members=1,2
 * demo.player.101.name=Demo Kitchen
 * account.1.email=ann@example.com      (an account of the sign-in service)
 * account.1.password=...
 * account.1.country=US
 * account.1.consent_to_marketing=No   (any user attribute: USER_X is account.N.x)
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
    public static class Player {
        public final int id;
        public final String name;
        public final String model;
        public final String ip;
        public final long handle;
        /** The play state, as play, pause and stop leave it: playing, paused or stopped. */
        public volatile String state;
        /** The playback observer the app set on the player (the library calls it back). */
        public volatile Object playbackObserver;

        Player(int id, String name, String model, String ip, long handle, String state) {
            this.id = id;
            this.name = name;
            this.model = model;
            this.ip = ip;
            this.handle = handle;
            this.state = state;
        }
    }

    /** A group of players with one leader. */
    public static class Group {
        public final int id;
        public final String name;
        public final int leader;
        public final List<Integer> members;

        Group(int id, String name, int leader, List<Integer> members) {
            this.id = id;
            this.name = name;
            this.leader = leader;
            this.members = members;
        }
    }

    private static SpeakerNetwork instance;

    private final Map<Integer, Player> players = new LinkedHashMap<>();
    private final Map<Long, Player> playersByHandle = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<Integer, Player> demoPlayers = new LinkedHashMap<>();
    private boolean demo;
    private long nextHandle = 1;
    private long controllerHandle;
    private boolean started;
    private boolean paused;
    private Object playerObserver;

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
        loadPlayers(properties, "player.", players);
        loadAccounts(properties);
        loadPlayers(properties, "demo.player.", demoPlayers);
        for (int id : ids(properties, "group.")) {
            String prefix = "group." + id + ".";
            List<Integer> members = new ArrayList<>();
            for (String member : properties.getProperty(prefix + "members", "").split(",")) {
                if (!member.trim().isEmpty()) members.add(Integer.parseInt(member.trim()));
            }
            int leader = Integer.parseInt(properties.getProperty(prefix + "leader",
                    members.isEmpty() ? "0" : String.valueOf(members.get(0))));
            groups.put(id, new Group(id, properties.getProperty(prefix + "name", ""), leader,
                    Collections.unmodifiableList(members)));
        }
    }

    private void loadPlayers(Properties properties, String kind, Map<Integer, Player> into) {
        for (int id : ids(properties, kind)) {
            String prefix = kind + id + ".";
            Player player = new Player(id,
                    properties.getProperty(prefix + "name", ""),
                    properties.getProperty(prefix + "model", ""),
                    properties.getProperty(prefix + "ip", ""),
                    nextHandle++,
                    properties.getProperty(prefix + "state", "stopped"));
            into.put(id, player);
            playersByHandle.put(player.handle, player);
        }
    }

    private static List<Integer> ids(Properties properties, String prefix) {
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
        return new ArrayList<>(demo ? demoPlayers.values() : players.values());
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

    public synchronized Player getPlayerByHandle(long handle) {
        return playersByHandle.get(handle);
    }

    public synchronized List<Group> getGroups() {
        return new ArrayList<>(groups.values());
    }

    // ---- media made by the app (media factories and lists) ----

    private final Map<Long, Map<String, String>> factories = new LinkedHashMap<>();
    private final Map<Long, Map<String, String>> media = new LinkedHashMap<>();
    private final Map<Long, List<Long>> mediaLists = new LinkedHashMap<>();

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

    /** A field of a media item (title, classType ...), or null. */
    public synchronized String getMediaField(long handle, String field) {
        Map<String, String> fields = media.get(handle);
        return fields != null ? fields.get(field) : null;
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

        Account(long handle, String password, Map<String, String> fields) {
            this.handle = handle;
            this.password = password;
            this.fields = fields;
        }

        public String email() {
            return fields.getOrDefault("email", "");
        }
    }

    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<Long, Map<String, String>> userData = new LinkedHashMap<>();
    private long userServiceHandle;

    private void loadAccounts(Properties properties) {
        for (int id : ids(properties, "account.")) {
            String prefix = "account." + id + ".";
            Map<String, String> fields = new LinkedHashMap<>();
            for (String key : properties.stringPropertyNames()) {
                if (key.startsWith(prefix) && !key.equals(prefix + "password")) {
                    fields.put(key.substring(prefix.length()), properties.getProperty(key));
                }
            }
            // The e-mail address is the account's user name; the account number its id.
            fields.putIfAbsent("username", fields.getOrDefault("email", ""));
            fields.putIfAbsent("id", String.valueOf(id));
            Account account = new Account(nextHandle++, properties.getProperty(prefix + "password", ""), fields);
            accounts.put(account.handle, account);
        }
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
}
