// Stand-in for the native speaker library (libaioscontrol): a playlist container.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.MediaRequestObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CContentObserverHandler;
import com.velrelor.bridge.CMediaRequestObserverHandler;
import com.velrelor.bridge.CPlaylist;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A playlist is a media item of {@link SpeakerNetwork} (its title is the playlist's name); the
 * library's copy of a playlist is the same item. Its tracks are kept in {@link SpeakerNetwork#playlistTracks}.
 */
@Implements(value = CPlaylist.class, isInAndroidSdk = false)
public class ShadowCPlaylist extends ShadowCMediaContainer {

    @Implementation
    protected static long initializeObject(long internalObject, boolean clone) {
        return internalObject;
    }

    /** Appends the list's tracks to the playlist's; the observer gets success with the playlist. */
    @Implementation
    protected int addMediaList(long internalObject, long mediaListPtr, MediaRequestObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        List<Long> tracks = network.getMediaList(mediaListPtr);
        synchronized (network) {
            network.playlistTracks.computeIfAbsent(internalObject, k -> new ArrayList<>()).addAll(tracks);
        }
        CMediaRequestObserverHandler.success(observer, internalObject);
        return Status.Result.OK.getCode();
    }

    /** Lists a page of the playlist's tracks through the observer. */
    @Implementation
    protected int retrieveTracks(long internalObject, ContentObserver observer, long start, long count) {
        SpeakerNetwork network = SpeakerNetwork.get();
        List<Long> tracks;
        synchronized (network) {
            tracks = new ArrayList<>(network.playlistTracks.getOrDefault(internalObject, new ArrayList<>()));
        }
        int from = (int) Math.max(0, Math.min(start, tracks.size()));
        int to = count > 0 ? (int) Math.min(tracks.size(), from + count) : tracks.size();
        CContentObserverHandler.numResults(observer, to - from, tracks.size());
        for (int i = from; i < to; i++) CContentObserverHandler.addTrack(observer, tracks.get(i));
        CContentObserverHandler.complete(observer);
        return Status.Result.OK.getCode();
    }
}
