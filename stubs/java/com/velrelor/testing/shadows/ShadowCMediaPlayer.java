// Stand-in for the native speaker library (libaioscontrol): a player's id, name and play state.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.PlaybackObserver;
import com.velrelor.bridge.CMediaPlayer;
import com.velrelor.bridge.CPlaybackObserverHandler;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Reads a player's id and name from {@link SpeakerNetwork} by its native handle, and keeps its
 * play state there: play, pause and stop set it and tell the player's playback observer, as the
 * library does when the speaker reports the change. Volume, mute, the entry now playing (next,
 * previous) and its position (which moves on while the player plays; seek moves it) are kept the
 * same way and reported to the observer: a new entry with its length, the position with a seek
 * and each second while it plays. A new observer hears where the entry now playing is.
 */
@Implements(value = CMediaPlayer.class, isInAndroidSdk = false)
public class ShadowCMediaPlayer {
    /** The library's state numbers: the index of each state (CMediaPlayer.getCurrentState). */
    private static final List<String> STATES = Arrays.asList("unknown", "playing", "stopped", "paused");
    /** How often a playing speaker reports its position (the app's clock). */
    private static final long PROGRESS_MILLIS = 1000;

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
        if (player != null && observer != null && player.currentMedia() != 0) progress(player);
        if (player != null) reportWhilePlaying(player);
    }

    /** Reports the position of a playing player each second, until it stops playing or leaves the network. */
    private static void reportWhilePlaying(final SpeakerNetwork.Player player) {
        if (!"playing".equals(player.state) || player.reporting) return;
        player.reporting = true;
        final Handler clock = new Handler(Looper.getMainLooper());
        clock.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!"playing".equals(player.state) || SpeakerNetwork.get().getPlayerByHandle(player.handle) != player) {
                    player.reporting = false;
                    return;
                }
                progress(player);
                clock.postDelayed(this, PROGRESS_MILLIS);
            }
        }, PROGRESS_MILLIS);
    }

    /** Tells the player's observer where the entry now playing is, and its length (milliseconds). */
    private static void progress(SpeakerNetwork.Player player) {
        PlaybackObserver observer = (PlaybackObserver) player.playbackObserver;
        if (observer != null) {
            CPlaybackObserverHandler.progress(observer, player.currentMedia(), (int) player.position(), (int) player.duration(), 0);
        }
    }

    /**
     * Play; for a player the library reaches only through the cloud whose cloud playback fails (player.N.ccPlayback=
     * failed), the library reports the CC playback failure to the AIOS observer instead, and the player stays as it was.
     */
    @Implementation
    protected boolean play(long internalObject) {
        SpeakerNetwork network = SpeakerNetwork.get();
        SpeakerNetwork.Player player = network.getPlayerByHandle(internalObject);
        if (player != null && !network.hasLocalControl(player)
                && "failed".equals(network.property("player." + player.id + ".ccPlayback", ""))) {
            Object observer = network.getAiosObserver();
            if (observer != null) {
                com.velrelor.bridge.CAiosObserverHandler.errorStatusChangedCODD((com.velrelor.aios.aci.AiosObserver) observer,
                        player.deviceHandle, com.velrelor.aios.aci.AiosDevice.ErrorType.EID_CC_PLAYBACK_FAILURE.getErrorType(),
                        com.velrelor.aios.aci.Status.Result.RES_CC_PLAYBACK_FAILED.getCode());
            }
            return false;
        }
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
        player.setPosition(player.position());
        player.state = state;
        reportWhilePlaying(player);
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

    @Implementation
    protected long getCurrentStream(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null ? player.currentMedia() : 0;
    }

    @Implementation
    protected boolean isVolumeSupported(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null && !player.fixedVolume;
    }

    @Implementation
    protected boolean isContinuousVolumeSupported(long internalObject) {
        return isVolumeSupported(internalObject);
    }

    @Implementation
    protected long getMaxVolume(long internalObject, int index) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null ? player.maxVolume : 0;
    }

    @Implementation
    protected int getVolume(long internalObject, int index) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null ? player.volume : 0;
    }

    @Implementation
    protected boolean isMute(long internalObject, int index) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null && player.mute;
    }

    @Implementation
    protected boolean setVolume(long internalObject, long volume, int index) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        if (player == null || player.fixedVolume) return false;
        player.volume = (int) Math.max(0, Math.min(player.maxVolume, volume));
        volumeChanged(player, index);
        return true;
    }

    /** A delta of 0 is one step, as on a player whose volume goes in steps. */
    @Implementation
    protected boolean volumeUp(long internalObject, long delta, int index) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null && setVolume(internalObject, player.volume + Math.max(1, delta), index);
    }

    @Implementation
    protected boolean volumeDown(long internalObject, long delta, int index) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null && setVolume(internalObject, player.volume - Math.max(1, delta), index);
    }

    /** Returns the new mute state. */
    @Implementation
    protected boolean toggleMute(long internalObject, int index) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        if (player == null) return false;
        player.mute = !player.mute;
        volumeChanged(player, index);
        return player.mute;
    }

    private static void volumeChanged(SpeakerNetwork.Player player, int index) {
        PlaybackObserver observer = (PlaybackObserver) player.playbackObserver;
        if (observer != null) CPlaybackObserverHandler.volumeChanged(observer, player.volume, player.mute, index, false);
    }

    @Implementation
    protected boolean isNextSupported(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null && player.current >= 0 && player.current + 1 < player.queue.size();
    }

    @Implementation
    protected boolean isPrevSupported(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null && player.current > 0;
    }

    @Implementation
    protected boolean isTimeSeekSupported(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null && player.currentMedia() != 0;
    }

    /** 0: the next queue entry; otherwise the entry with that queue id (queue ids count from 1). */
    @Implementation
    protected boolean next(long internalObject, int indexInPlayQueue) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        if (player == null) return false;
        int target = indexInPlayQueue > 0 ? indexInPlayQueue - 1 : player.current + 1;
        return moveTo(player, target);
    }

    @Implementation
    protected boolean prev(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null && moveTo(player, player.current - 1);
    }

    /** The app seeks in whole seconds (NowView: "player.seek takes seconds"). */
    @Implementation
    protected boolean seek(long internalObject, long seconds) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        if (player == null || player.currentMedia() == 0 || seconds < 0) return false;
        player.setPosition(seconds * 1000);
        progress(player);
        return true;
    }

    private static boolean moveTo(SpeakerNetwork.Player player, int target) {
        if (target < 0 || target >= player.queue.size()) return false;
        player.current = target;
        player.setPosition(0);
        PlaybackObserver observer = (PlaybackObserver) player.playbackObserver;
        if (observer != null) CPlaybackObserverHandler.newEntry(observer, player.currentMedia(), (int) player.duration(), 0);
        return true;
    }

    /**
     * Play now: the media goes into the queue after the entry now playing and plays; the observer
     * hears of the new entry, the changed queue and the play state, as from the library.
     */
    @Implementation
    protected int PlayNow(long internalObject, long internalMedia) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        if (player == null || SpeakerNetwork.get().getMediaField(internalMedia, "title") == null) {
            return com.velrelor.aios.aci.Status.Result.ITEM_NOT_AVAILABLE.getCode();
        }
        synchronized (player.queue) {
            player.queue.add(player.current + 1, internalMedia);
        }
        PlaybackObserver observer = (PlaybackObserver) player.playbackObserver;
        if (observer != null) CPlaybackObserverHandler.playQueueUpdated(observer);
        moveTo(player, player.current + 1);
        change(internalObject, "playing");
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /** Play now of a list: its entries go into the queue after the entry now playing, the first of them plays. */
    @Implementation
    protected int PlayNowMedialist(long internalObject, long internalMediaList) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        java.util.List<Long> entries = SpeakerNetwork.get().getMediaList(internalMediaList);
        if (player == null || entries == null || entries.isEmpty()) return com.velrelor.aios.aci.Status.Result.ITEM_NOT_AVAILABLE.getCode();
        for (long media : entries) {
            if (SpeakerNetwork.get().getMediaField(media, "title") == null) return com.velrelor.aios.aci.Status.Result.ITEM_NOT_AVAILABLE.getCode();
        }
        synchronized (player.queue) {
            player.queue.addAll(player.current + 1, entries);
        }
        PlaybackObserver observer = (PlaybackObserver) player.playbackObserver;
        if (observer != null) CPlaybackObserverHandler.playQueueUpdated(observer);
        moveTo(player, player.current + 1);
        change(internalObject, "playing");
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    @Implementation
    protected long getPlayQueue(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null ? player.queueHandle : 0;
    }
}
