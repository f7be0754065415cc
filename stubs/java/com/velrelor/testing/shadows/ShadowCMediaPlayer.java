// Stand-in for the native speaker library (libaioscontrol): a player's id, name and play state.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.PlaybackObserver;
import com.velrelor.bridge.CMediaPlayer;
import com.velrelor.bridge.CPlaybackObserverHandler;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Reads a player's id and name from {@link SpeakerNetwork} by its native handle, and keeps its
 * play state there: play, pause and stop set it and tell the player's playback observer, as the
 * library does when the speaker reports the change.
 */
@Implements(value = CMediaPlayer.class, isInAndroidSdk = false)
public class ShadowCMediaPlayer {
    /** The library's state numbers: the index of each state (CMediaPlayer.getCurrentState). */
    private static final List<String> STATES = Arrays.asList("unknown", "playing", "stopped", "paused");

    @Implementation
    protected int getId(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null ? player.id : 0;
    }

    /** The library returns names as UTF-8 bytes; every name option gives the player's name. */
    @Implementation
    protected byte[] getName(long internalObject, int nameOption) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null ? player.name.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected int getCurrentState(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null ? Math.max(0, STATES.indexOf(player.state)) : 0;
    }

    @Implementation
    protected void setPlaybackObserver(long internalObject, PlaybackObserver observer) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        if (player != null) player.playbackObserver = observer;
    }

    @Implementation
    protected boolean play(long internalObject) {
        return change(internalObject, "playing");
    }

    @Implementation
    protected boolean pause(long internalObject) {
        return change(internalObject, "paused");
    }

    @Implementation
    protected boolean stop(long internalObject) {
        return change(internalObject, "stopped");
    }

    private static boolean change(long internalObject, String state) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        if (player == null) return false;
        player.state = state;
        PlaybackObserver observer = (PlaybackObserver) player.playbackObserver;
        if (observer != null) {
            if (state.equals("playing")) CPlaybackObserverHandler.playing(observer);
            else if (state.equals("paused")) CPlaybackObserverHandler.paused(observer);
            else CPlaybackObserverHandler.stopped(observer);
        }
        return true;
    }

    /** Whether the library controls the player over the local network (not only through the cloud). */
    @Implementation
    protected boolean hasUPnPControl(long internalObject) {
        SpeakerNetwork network = SpeakerNetwork.get();
        return network.hasLocalControl(network.getPlayerByHandle(internalObject));
    }
}
