// Stand-in for the native media server library (libaiosserver): the phone's own media server, which serves the
// phone's music files to the speakers over HTTP.
package com.velrelor.testing.shadows;

import com.sun.net.httpserver.HttpServer;
import com.velrelor.aios.asi.MediaServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's media server. Settings set (port, name, advertising address, paths, exposed) take effect with
 * applySettings; start serves, on this machine, the phone's files (those on its storage) at /direct-file/PATH on the
 * port set, as the library serves the files the app hands to the speakers; its state is then RUNNING. It listens on
 * the advertising address, or on the loopback address when that is none or the wildcard (the phone is this
 * machine: nothing is served to the network). A port it can't take leaves it with an error (hasError) and STOPPED.
 * stop stops serving; terminate frees the server. The paths requested are kept ({@link #getRequests()}).
 */
@Implements(value = MediaServer.class, isInAndroidSdk = false)
public class ShadowMediaServer {

    /** One native server: what was set, what applies, and its HTTP side while it runs. */
    static class Server {
        final Map<String, Object> pending = new HashMap<>();
        final Map<String, Object> applied = new HashMap<>();
        volatile MediaServer.NativeState state = MediaServer.NativeState.STOPPED;
        volatile boolean error;
        HttpServer http;
    }

    private static final Map<Long, Server> servers = new HashMap<>();
    private static final List<String> requests = new ArrayList<>();

    /** The file paths the speakers (or anyone) asked the running server for, in order. */
    public static synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The settings in effect of the phone's server (port, name, ip, paths, exposed), or null when none exists. */
    public static synchronized Map<String, Object> getSettings() {
        return servers.isEmpty() ? null : new HashMap<>(servers.values().iterator().next().applied);
    }

    /** Stops every server (the process's end). */
    public static synchronized void reset() {
        for (Server server : servers.values()) {
            if (server.http != null) server.http.stop(0);
        }
        servers.clear();
        requests.clear();
    }

    /** The phone's shared storage (where its public folders, Music ..., are): the only files the server gives out. */
    private static String phoneStorage() throws IOException {
        return android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC)
                .getParentFile().getCanonicalPath() + File.separator;
    }

    private static synchronized Server server(long handle) {
        return servers.get(handle);
    }

    @Implementation
    protected static long create() {
        long handle = SpeakerNetwork.get().newHandle();
        synchronized (ShadowMediaServer.class) {
            servers.put(handle, new Server());
        }
        return handle;
    }

    @Implementation
    protected int getState(long internalObject) {
        Server server = server(internalObject);
        return server != null ? server.state.getCode() : MediaServer.NativeState.INVALID.getCode();
    }

    @Implementation
    protected boolean initialise(long internalObject, String dataDir, String logDir, String dbPath, String albumArtDir,
            String musicDir) {
        Server server = server(internalObject);
        if (server == null) return false;
        synchronized (server) {
            server.pending.put("paths", musicDir);
            server.applied.put("paths", musicDir);
        }
        return true;
    }

    private void set(long internalObject, String key, Object value) {
        Server server = server(internalObject);
        if (server != null) synchronized (server) { server.pending.put(key, value); }
    }

    @Implementation
    protected void setMaxStreams(long internalObject, int count) { set(internalObject, "maxStreams", count); }

    @Implementation
    protected void setServerPort(long internalObject, int port) { set(internalObject, "port", port); }

    @Implementation
    protected void setServerName(long internalObject, String name) { set(internalObject, "name", name); }

    @Implementation
    protected void setAdvertisingIP(long internalObject, String ip) { set(internalObject, "ip", ip); }

    @Implementation
    protected void setServerPaths(long internalObject, String paths) { set(internalObject, "paths", paths); }

    @Implementation
    protected void setExposed(long internalObject, boolean exposed) { set(internalObject, "exposed", exposed); }

    @Implementation
    protected void applySettings(long internalObject) {
        Server server = server(internalObject);
        if (server != null) synchronized (server) { server.applied.putAll(server.pending); }
    }

    @Implementation
    protected void start(long internalObject) {
        Server server = server(internalObject);
        if (server == null) return;
        synchronized (server) {
            if (server.http != null) return;
            server.state = MediaServer.NativeState.STARTING;
            Object port = server.applied.get("port");
            Object ip = server.applied.get("ip");
            try {
                InetAddress address = ip instanceof String && !((String) ip).isEmpty()
                        ? InetAddress.getByName((String) ip) : null;
                if (address == null || address.isAnyLocalAddress()) address = InetAddress.getLoopbackAddress();
                String storage = phoneStorage();
                HttpServer http = HttpServer.create(new InetSocketAddress(address, port instanceof Integer ? (Integer) port : 0), 0);
                http.createContext("/direct-file/", exchange -> {
                    String path = URLDecoder.decode(
                            exchange.getRequestURI().getRawPath().substring("/direct-file".length()), StandardCharsets.UTF_8);
                    synchronized (ShadowMediaServer.class) {
                        requests.add(path);
                    }
                    File file = new File(path).getCanonicalFile();
                    if (!file.isFile() || !file.getPath().startsWith(storage)) {
                        exchange.sendResponseHeaders(404, -1);
                    } else {
                        byte[] body = Files.readAllBytes(file.toPath());
                        exchange.sendResponseHeaders(200, body.length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(body);
                        }
                    }
                    exchange.close();
                });
                http.start();
                server.http = http;
                server.error = false;
                server.state = MediaServer.NativeState.RUNNING;
            } catch (IOException e) {
                server.error = true;
                server.state = MediaServer.NativeState.STOPPED;
            }
        }
    }

    /** Takes the settings in effect: serves again from the start. */
    @Implementation
    protected void restart(long internalObject) {
        stop(internalObject);
        start(internalObject);
    }

    /** Settings in effect are read on each request; a running server goes on. */
    @Implementation
    protected void refresh(long internalObject) {
    }

    @Implementation
    protected void stop(long internalObject) {
        Server server = server(internalObject);
        if (server == null) return;
        synchronized (server) {
            if (server.http != null) {
                server.http.stop(0);
                server.http = null;
            }
            server.state = MediaServer.NativeState.STOPPED;
        }
    }

    @Implementation
    protected void terminate(long internalObject) {
        stop(internalObject);
        synchronized (ShadowMediaServer.class) {
            servers.remove(internalObject);
        }
    }

    @Implementation
    protected boolean hasError(long internalObject) {
        Server server = server(internalObject);
        return server != null && server.error;
    }
}
