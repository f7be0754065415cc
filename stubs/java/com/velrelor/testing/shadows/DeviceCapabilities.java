// Stand-in for the native speaker library (libaioscontrol): the capabilities of a speaker's configurable device.
package com.velrelor.testing.shadows;

import android.os.Handler;
import android.os.Looper;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.ConfigDeviceObserver;
import com.velrelor.bridge.CConfigDeviceObserverHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Which capabilities each player's configurable device has, as the run's data file lists them
 * ({@code player.N.capabilities}, ConfigDevice's capability names), and one native handle for each
 * capability a device has. A shadow of a capability finds its player through its handle.
 * As the library does, it learns a device's capabilities after announcing the device: when the app
 * first reads them they are not known yet; once the app's main thread has done its current work
 * (taking the device in), they are, and the library reports the device updated.
 */
public final class DeviceCapabilities {
    /** One capability of one player. */
    public static final class Capability {
        public final SpeakerNetwork.Player player;
        public final String name;
        /** What the app set on the capability (an observer, ...), kept for the library's answers. */
        public volatile Object observer;
        /** The capability's settings as the app changed them (a tuner's preset, ...), by name. */
        public final Map<String, String> state = new java.util.concurrent.ConcurrentHashMap<>();

        Capability(SpeakerNetwork.Player player, String name) {
            this.player = player;
            this.name = name;
        }
    }

    private static final Map<Long, Capability> byHandle = new HashMap<>();
    private static final Set<SpeakerNetwork.Player> queried = new HashSet<>();
    private static final Set<SpeakerNetwork.Player> known = new HashSet<>();

    private DeviceCapabilities() {
    }

    private static boolean has(SpeakerNetwork.Player player, String name) {
        if (player == null || !known(player)) return false;
        String list = SpeakerNetwork.get().property("player." + player.id + ".capabilities", "");
        for (String entry : list.split(",")) {
            if (entry.trim().equals(name)) return true;
        }
        return false;
    }

    /** The capability mask of the device: each capability it has is one bit (its code). */
    public static long mask(SpeakerNetwork.Player player, boolean set2) {
        long mask = 0;
        if (set2) {
            for (ConfigDevice.CapabilitiesSet2 capability : ConfigDevice.CapabilitiesSet2.values()) {
                if (has(player, capability.name())) mask |= capability.getCode();
            }
        } else {
            for (ConfigDevice.Capabilities capability : ConfigDevice.Capabilities.values()) {
                if (has(player, capability.name())) mask |= capability.getCode();
            }
        }
        return mask;
    }

    /** The handle of the capability with that code, or 0 when the device does not have it. */
    public static synchronized long handle(SpeakerNetwork.Player player, boolean set2, int code) {
        String name = null;
        if (set2) {
            for (ConfigDevice.CapabilitiesSet2 capability : ConfigDevice.CapabilitiesSet2.values()) {
                if (capability.getCode() == code) name = capability.name();
            }
        } else {
            for (ConfigDevice.Capabilities capability : ConfigDevice.Capabilities.values()) {
                if (capability.getCode() == code) name = capability.name();
            }
        }
        if (name == null || !has(player, name)) return 0;
        for (Map.Entry<Long, Capability> entry : byHandle.entrySet()) {
            if (entry.getValue().player == player && entry.getValue().name.equals(name)) return entry.getKey();
        }
        long handle = SpeakerNetwork.get().newHandle();
        byHandle.put(handle, new Capability(player, name));
        return handle;
    }

    public static synchronized Capability get(long handle) {
        return byHandle.get(handle);
    }

    /** Whether the capabilities were queried; the first read starts the query. */
    private static synchronized boolean known(final SpeakerNetwork.Player player) {
        if (queried.add(player)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    synchronized (DeviceCapabilities.class) {
                        known.add(player);
                    }
                    SpeakerNetwork network = SpeakerNetwork.get();
                    Object observer = network.getConfigObserver();
                    if (observer != null)
                        CConfigDeviceObserverHandler.deviceUpdated((ConfigDeviceObserver) observer, network.configHandle(player));
                }
            });
        }
        return known.contains(player);
    }

    /** Forgets the handles and what was queried (with the network, between tests). */
    public static synchronized void reset() {
        byHandle.clear();
        queried.clear();
        known.clear();
    }
}
