package com.velrelor.bridge;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;

/**
 * Wraps a native media handle in the bridge class that matches the media's native type.
 */
public class BridgeObjectFactory {

    /**
     * The type is read through a non-owning CMedia over the same handle; the returned wrapper
     * owns the handle when owner is true. A handle of 0 gives null.
     */
    public static Media createMedia(long internalObject, boolean owner) {
        if (internalObject == 0)
            return null;
        CMedia media = new CMedia(internalObject, false);
        if (media.isAlbum())
            return new CAlbum(internalObject, owner);
        if (media.isArtist())
            return new CArtist(internalObject, owner);
        if (media.isGenre())
            return new CGenre(internalObject, owner);
        if (media.isPlaylist())
            return new CPlaylist(internalObject, owner);
        if (media.isAudiobook())
            return new CAudiobook(internalObject, owner);
        if (media.isEpisode())
            return new CEpisode(internalObject, owner);
        if (media.isPodcast())
            return new CPodcast(internalObject, owner);
        if (media.isShow())
            return new CShow(internalObject, owner);
        if (media.isStation())
            return new CStation(internalObject, owner);
        if (media.isStream())
            return new CStream(internalObject, owner);
        if (media.isImageItem())
            return new CImage(internalObject, owner);
        if (media.isMusicTrack())
            return new CTrack(internalObject, owner);
        if (media.isContainer())
            return new CMediaContainer(internalObject, owner);
        return new CMediaEntry(internalObject, owner);
    }

    public static MediaEntry createMediaEntry(long internalObject, boolean owner) {
        Media media = createMedia(internalObject, owner);
        return (media instanceof MediaEntry) ? (MediaEntry) media : null;
    }

    public static Object createObject(long internalObject, boolean owner) {
        return createMedia(internalObject, owner);
    }
}
