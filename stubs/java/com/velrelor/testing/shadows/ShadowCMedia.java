// Stand-in for the native speaker library (libaioscontrol): a media item's metadata.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.Metadata;
import com.velrelor.bridge.CMedia;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Reads a media item's fields from {@link SpeakerNetwork} by its native handle.
 */
@Implements(value = CMedia.class, isInAndroidSdk = false)
public class ShadowCMedia {

    /** The library returns texts as UTF-8 bytes. */
    @Implementation
    protected byte[] getTitle(long internalObject) {
        String title = SpeakerNetwork.get().getMediaField(internalObject, "title");
        return title != null ? title.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected boolean isMusicTrack(long internalObject) {
        String classType = SpeakerNetwork.get().getMediaField(internalObject, "classType");
        return classType != null && classType.startsWith("object.item.audioItem.musicTrack");
    }

    @Implementation
    protected byte[] getArtistName(long internalObject) {
        String artist = SpeakerNetwork.get().getMediaField(internalObject, "artist");
        return artist != null ? artist.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected byte[] getAlbumName(long internalObject) {
        String album = SpeakerNetwork.get().getMediaField(internalObject, "album");
        return album != null ? album.getBytes(StandardCharsets.UTF_8) : null;
    }

    /** The metadata the library keeps for an item: its id, name (title), artist and album. */
    @Implementation
    protected byte[] getMetadata(long internalObject, long metadataKey) {
        String field = null;
        if (metadataKey == Metadata.MetadataKey.MD_ID.getKey()) field = "id";
        else if (metadataKey == Metadata.MetadataKey.MD_NAME.getKey()) field = "title";
        else if (metadataKey == Metadata.MetadataKey.MD_ARTIST_NAME.getKey()) field = "artist";
        else if (metadataKey == Metadata.MetadataKey.MD_ALBUM_NAME.getKey()) field = "album";
        String value = field != null ? SpeakerNetwork.get().getMediaField(internalObject, field) : null;
        return value != null ? value.getBytes(StandardCharsets.UTF_8) : null;
    }
}
