// Stand-in for the native speaker library (libaioscontrol): a player's play queue.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.PlayQueueRequestObserver;
import com.velrelor.aios.aci.PlaybackObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CPlayQueue;
import com.velrelor.bridge.CPlayQueueRequestObserverHandler;
import com.velrelor.bridge.CPlaylistModifyObserverHandler;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.bridge.CPlaybackObserverHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The play queue of a {@link SpeakerNetwork} player, by the queue's native handle: its entries and
 * current entry, repeat mode and shuffle are read from the player and kept there when the app sets
 * them; a change to the entries is reported to the player's playback observer (playQueueUpdated),
 * as the library does.
 */
@Implements(value = CPlayQueue.class, isInAndroidSdk = false)
public class ShadowCPlayQueue {

    /** A handle the library handed out is adopted as it is. */
    @Implementation
    protected static long initializeObject(long handle, boolean delegate) {
        return handle;
    }

    private static SpeakerNetwork.Player player(long handle) {
        return SpeakerNetwork.get().getPlayerByQueue(handle);
    }

    @Implementation
    protected long getCurrent(long handle) {
        SpeakerNetwork.Player player = player(handle);
        return player != null ? player.currentMedia() : 0;
    }

    @Implementation
    protected long getCurrentIndex(long handle) {
        SpeakerNetwork.Player player = player(handle);
        return player != null ? Math.max(0, player.current) : 0;
    }

    @Implementation
    protected long getEntryByIndex(long handle, long index) {
        SpeakerNetwork.Player player = player(handle);
        if (player == null) return 0;
        synchronized (player.queue) {
            return index >= 0 && index < player.queue.size() ? player.queue.get((int) index) : 0;
        }
    }

    /** How many entries the speaker's queue takes (the library's limit). */
    @Implementation
    protected long getMaxCapacity(long handle) {
        return player(handle) != null ? SpeakerNetwork.QUEUE_CAPACITY : 0;
    }

    @Implementation
    protected long getNumEntries(long handle) {
        SpeakerNetwork.Player player = player(handle);
        return player != null ? player.queue.size() : 0;
    }

    @Implementation
    protected int getMode(long handle) {
        SpeakerNetwork.Player player = player(handle);
        return player != null ? player.repeatMode : 0;
    }

    @Implementation
    protected void setMode(long handle, int mode) {
        SpeakerNetwork.Player player = player(handle);
        if (player != null) player.repeatMode = mode;
    }

    @Implementation
    protected boolean isRandom(long handle) {
        SpeakerNetwork.Player player = player(handle);
        return player != null && player.random;
    }

    @Implementation
    protected void setRandom(long handle, boolean onOff) {
        SpeakerNetwork.Player player = player(handle);
        if (player != null) player.random = onOff;
    }

    /** Moves the entry at index to destination; the entry now playing stays the current one. Returns OK's code on success. */
    @Implementation
    protected int move(long handle, long index, long destination) {
        SpeakerNetwork.Player player = player(handle);
        if (player == null) return -1;
        synchronized (player.queue) {
            int size = player.queue.size();
            if (index < 0 || index >= size || destination < 0 || destination >= size) return -1;
            long playing = player.currentMedia();
            player.queue.add((int) destination, player.queue.remove((int) index));
            if (playing != 0) player.current = player.queue.indexOf(playing);
        }
        updated(player);
        return Status.Result.OK.getCode();
    }

    /** Removes the entry at index. Returns OK's code on success. */
    @Implementation
    protected int delete(long handle, int index) {
        SpeakerNetwork.Player player = player(handle);
        if (player == null) return -1;
        synchronized (player.queue) {
            if (index < 0 || index >= player.queue.size()) return -1;
            player.queue.remove(index);
            if (index < player.current) player.current--;
            else if (index == player.current && player.current >= player.queue.size()) player.current = player.queue.size() - 1;
        }
        updated(player);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setCurrentIndex(long handle, long index) {
        SpeakerNetwork.Player player = player(handle);
        if (player == null || index < 0 || index >= player.queue.size()) return -1;
        player.current = (int) index;
        player.setPosition(0);
        PlaybackObserver observer = (PlaybackObserver) player.playbackObserver;
        if (observer != null) CPlaybackObserverHandler.newEntry(observer, player.currentMedia(), (int) player.duration(), 0);
        return Status.Result.OK.getCode();
    }

    /**
     * Commits the moves and deletes made since the last commit (this stand-in applies each at once): the observer
     * gets success.
     */
    @Implementation
    protected int execute(long handle, PlaylistModifierObserver observer) {
        if (player(handle) == null) return -1;
        CPlaylistModifyObserverHandler.success(observer);
        return Status.Result.OK.getCode();
    }

    /**
     * Saves the queue's entries as a playlist of the account signed in now: the observer gets success, or failure
     * with CONTENT_MAX_LIMIT_ERROR when the account already has as many playlists as the service keeps. Returns
     * USER_NOT_LOGGED_IN with no account signed in.
     */
    @Implementation
    protected int save(long handle, String title, PlayQueueRequestObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        SpeakerNetwork.Player player = player(handle);
        if (player == null) return -1;
        SpeakerNetwork.Account account = network.signedInAccount();
        if (account == null) return Status.Result.USER_NOT_LOGGED_IN.getCode();
        java.util.List<Long> tracks;
        synchronized (player.queue) {
            tracks = new java.util.ArrayList<>(player.queue);
        }
        if (network.savePlaylist(account, title, tracks) == 0) {
            CPlayQueueRequestObserverHandler.failure(observer, handle, Status.Result.CONTENT_MAX_LIMIT_ERROR.getCode());
        } else {
            CPlayQueueRequestObserverHandler.success(observer, handle);
        }
        return Status.Result.OK.getCode();
    }

    private static void updated(SpeakerNetwork.Player player) {
        PlaybackObserver observer = (PlaybackObserver) player.playbackObserver;
        if (observer != null) CPlaybackObserverHandler.playQueueUpdated(observer);
    }
}
