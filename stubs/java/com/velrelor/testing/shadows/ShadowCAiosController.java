// Stand-in for the native speaker library (libaioscontrol): the controller's discovery.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.PlayerObserver;
import com.velrelor.bridge.CAiosController;
import com.velrelor.bridge.CPlayerObserverHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Discovery as the library does it, over the speakers of {@link SpeakerNetwork}: once started,
 * each player is announced to the player observer through CPlayerObserverHandler.addPlayer.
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

    /** The number of devices that discovery is expected to find. */
    @Implementation
    protected int getNumExpectedDevices(long internalObject, int category) {
        return SpeakerNetwork.get().getPlayers().size();
    }

    private static void announcePlayers(SpeakerNetwork network) {
        Object observer = network.getPlayerObserver();
        if (observer == null) return;
        for (SpeakerNetwork.Player player : network.getDiscoveredPlayers()) {
            CPlayerObserverHandler.addPlayer((PlayerObserver) observer, player.handle);
        }
    }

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
