// Stand-in for the native speaker library (libaioscontrol): the controller's discovery.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.ConfigDeviceObserver;
import com.velrelor.aios.aci.AiosObserver;
import com.velrelor.aios.aci.PlayerObserver;
import com.velrelor.bridge.CAiosObserverHandler;
import com.velrelor.bridge.CAiosController;
import com.velrelor.bridge.CConfigDeviceObserverHandler;
import com.velrelor.bridge.CPlayerObserverHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Discovery as the library does it, over the speakers of {@link SpeakerNetwork}: once started,
 * each player is announced to the player observer through CPlayerObserverHandler.addPlayer, and
 * its device, attached to the player, to the AIOS observer (mediaPlayerAttachedAios).
 */
@Implements(value = CAiosController.class, isInAndroidSdk = false)
public class ShadowCAiosController {

    @Implementation
    protected static long initializeObject(long internalObject, boolean makingHttpRequest,
            boolean syncToAccessPoint, boolean allowMaxNetworks, int cpType, String logFileName,
            String dateBuild) {
        return SpeakerNetwork.get().createController();
    }

    @Implementation
    protected void setPlayerObserver(long internalObject, PlayerObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        network.setPlayerObserver(observer);
        if (network.isStarted()) announcePlayers(network);
    }

    @Implementation
    protected void setAiosObserver(long internalObject, AiosObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        network.setAiosObserver(observer);
        if (network.isStarted() && observer != null) {
            for (SpeakerNetwork.Player player : network.getDiscoveredPlayers()) {
                CAiosObserverHandler.mediaPlayerAttachedAios(observer, player.deviceHandle, player.handle);
            }
        }
    }

    /** How many rooms a group (zone) may hold. */
    @Implementation
    protected int getMaxZoneMembers(long internalObject) {
        return SpeakerNetwork.get().getMaxZoneMembers();
    }

    /** The group preset manager (ShadowCGroupPresetManager); whether presets are offered is its availability. */
    @Implementation
    protected long getGroupPresetManager(long internalObject) {
        return internalObject;
    }

    @Implementation
    protected void start(long internalObject) {
        SpeakerNetwork network = SpeakerNetwork.get();
        boolean wasStarted = network.isStarted();
        network.start();
        if (!wasStarted) announcePlayers(network);
    }

    @Implementation
    protected void stop(long internalObject) {
        SpeakerNetwork.get().stop();
    }

    @Implementation
    protected void pause(long internalObject) {
        SpeakerNetwork.get().setPaused(true);
    }

    @Implementation
    protected void resume(long internalObject) {
        SpeakerNetwork.get().setPaused(false);
    }

    /**
     * Demo mode: the players found on the network go away and the library's virtual (demo)
     * players are announced in their place.
     */
    @Implementation
    protected boolean enterDemoMode(long internalObject) {
        SpeakerNetwork network = SpeakerNetwork.get();
        if (network.isDemo()) return true;
        // The network's devices go first (their settings side, then the players).
        Object configObserver = network.getConfigObserver();
        if (configObserver != null) {
            for (SpeakerNetwork.Player player : network.getDiscoveredPlayers()) {
                CConfigDeviceObserverHandler.removeDevice((ConfigDeviceObserver) configObserver, player.id, player.id);
            }
        }
        Object observer = network.getPlayerObserver();
        if (observer != null) {
            for (SpeakerNetwork.Player player : network.getDiscoveredPlayers()) {
                CPlayerObserverHandler.removePlayer((PlayerObserver) observer, player.id);
            }
        }
        network.enterDemo();
        announcePlayers(network);
        return true;
    }

    /** The account (sign-in) service: one for the controller. */
    @Implementation
    protected long getUserService(long internalObject) {
        return SpeakerNetwork.get().userService();
    }

    /** The feedback service (remote settings, history): one for the controller. */
    @Implementation
    protected long getFeedbackService(long internalObject) {
        return SpeakerNetwork.get().feedbackService();
    }

    /** The number of devices that discovery is expected to find. */
    @Implementation
    protected int getNumExpectedDevices(long internalObject, int category) {
        int expected = 0;
        for (SpeakerNetwork.Player player : SpeakerNetwork.get().getPlayers()) {
            if (player.onNetwork) expected++;
        }
        return expected;
    }

    /** One player that came onto the network while discovery runs, announced as announcePlayers does. */
    static void announce(SpeakerNetwork network, SpeakerNetwork.Player player) {
        Object observer = network.getPlayerObserver();
        Object aiosObserver = network.getAiosObserver();
        if (observer != null) CPlayerObserverHandler.addPlayer((PlayerObserver) observer, player.handle);
        if (aiosObserver != null)
            CAiosObserverHandler.mediaPlayerAttachedAios((AiosObserver) aiosObserver, player.deviceHandle, player.handle);
        Object configObserver = network.getConfigObserver();
        if (configObserver != null)
            CConfigDeviceObserverHandler.addDevice((ConfigDeviceObserver) configObserver, network.configHandle(player));
    }

    /** One player that left the network while discovery runs: its settings side goes, then the player. */
    static void announceGone(SpeakerNetwork network, SpeakerNetwork.Player player) {
        Object configObserver = network.getConfigObserver();
        if (configObserver != null)
            CConfigDeviceObserverHandler.removeDevice((ConfigDeviceObserver) configObserver, player.id, player.id);
        Object observer = network.getPlayerObserver();
        if (observer != null) CPlayerObserverHandler.removePlayer((PlayerObserver) observer, player.id);
    }

    private static void announcePlayers(SpeakerNetwork network) {
        Object observer = network.getPlayerObserver();
        Object aiosObserver = network.getAiosObserver();
        for (SpeakerNetwork.Player player : network.getDiscoveredPlayers()) {
            if (observer != null) CPlayerObserverHandler.addPlayer((PlayerObserver) observer, player.handle);
            if (aiosObserver != null)
                CAiosObserverHandler.mediaPlayerAttachedAios((AiosObserver) aiosObserver, player.deviceHandle, player.handle);
        }
        announceConfigDevices(network);
        announceServers(network);
    }

    /** The media servers: announced to the server observer once the controller runs, as the library finds them. */
    @Implementation
    protected void setServerObserver(long internalObject, com.velrelor.aios.aci.ServerObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        network.setServerObserver(observer);
        if (network.isStarted()) announceServers(network);
    }

    private static void announceServers(SpeakerNetwork network) {
        Object observer = network.getServerObserver();
        if (observer == null) return;
        for (SpeakerNetwork.MediaServer server : network.getMediaServers()) {
            com.velrelor.bridge.CServerObserverHandler.addServer((com.velrelor.aios.aci.ServerObserver) observer, server.handle);
        }
    }

    // ---- configurable devices and discovery failures ----

    @Implementation
    protected void setConfigDeviceObserver(long internalObject, ConfigDeviceObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        network.setConfigObserver(observer);
        if (network.isStarted()) announceConfigDevices(network);
    }

    /** Each player found is announced as a configurable device too (its settings side). */
    private static void announceConfigDevices(SpeakerNetwork network) {
        Object observer = network.getConfigObserver();
        if (observer == null) return;
        for (SpeakerNetwork.Player player : network.getDiscoveredPlayers()) {
            CConfigDeviceObserverHandler.addDevice((ConfigDeviceObserver) observer, network.configHandle(player));
        }
    }

    /** The network's failed devices: the network's token (value 0) and their number (value 1). */
    @Implementation
    protected long getNumFailedDevices(long internalObject) {
        SpeakerNetwork network = SpeakerNetwork.get();
        return network.resultHandle(NETWORK_TOKEN, network.getFailedDevices().size());
    }

    @Implementation
    protected long getFailedDevice(long internalObject, int token, int index) {
        SpeakerNetwork network = SpeakerNetwork.get();
        java.util.List<SpeakerNetwork.FailedDevice> failed = network.getFailedDevices();
        if (token != NETWORK_TOKEN || index < 0 || index >= failed.size()) return 0;
        return network.failedHandle(failed.get(index));
    }

    @Implementation
    protected int getNetworkId(long internalObject, int token) {
        return token == NETWORK_TOKEN ? NETWORK_TOKEN : 0;
    }

    /** The one network the stand-in knows, as the token its failure reports are fetched with. */
    private static final int NETWORK_TOKEN = 1;

    /**
     * The music services (MusicServices): the library announces each of the run's services to the
     * service observer through CServiceObserverHandler.addService.
     */
    @Implementation
    protected void setServiceObserver(long internalObject, com.velrelor.aios.aci.ServiceObserver observer) {
        MusicServices services = SpeakerNetwork.get().musicServices();
        services.setObserver(observer);
        if (observer == null) return;
        for (MusicServices.Service service : services.getServices()) {
            com.velrelor.bridge.CServiceObserverHandler.addService(observer, service.handle);
        }
    }

    @Resetter
    public static void reset() {
        SpeakerNetwork.reset();
    }
}
