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

    // ---- a music service's items (MusicServices): metadata and kind ----

    private static String field(long handle, String name) {
        return SpeakerNetwork.get().getMediaField(handle, name);
    }

    private static boolean kind(long handle, String... kinds) {
        String kind = field(handle, "kind");
        for (String k : kinds) if (k.equals(kind)) return true;
        return false;
    }

    private static byte[] bytes(String text) {
        return text != null ? text.getBytes(StandardCharsets.UTF_8) : null;
    }

    /** MD_ID is the item's id, MD_NAME its title, MD_ARTIST_NAME its artist (the data file's fields). */
    @Implementation
    protected byte[] getMetadata(long internalObject, long metadataKey) {
        for (com.velrelor.aios.aci.Metadata.MetadataKey key : com.velrelor.aios.aci.Metadata.MetadataKey.values()) {
            if (key.getKey() != metadataKey) continue;
            switch (key) {
                case MD_ID: return bytes(field(internalObject, "id"));
                case MD_NAME: return bytes(field(internalObject, "title"));
                case MD_ARTIST_NAME: return bytes(field(internalObject, "artist"));
                case MD_ALBUM_NAME: return bytes(field(internalObject, "album"));
                default: return bytes(field(internalObject, key.name().substring(3).toLowerCase(java.util.Locale.ROOT)));
            }
        }
        return null;
    }

    /** A flag of the item: its data-file field named as the key without "MD_" (MD_PLAYABLE: playable=true); false when not given. */
    @Implementation
    protected boolean getBoolMetadata(long internalObject, long metadataKey) {
        for (com.velrelor.aios.aci.Metadata.MetadataKey key : com.velrelor.aios.aci.Metadata.MetadataKey.values()) {
            if (key.getKey() == metadataKey) {
                return Boolean.parseBoolean(field(internalObject, key.name().substring(3).toLowerCase(java.util.Locale.ROOT)));
            }
        }
        return false;
    }

    /** A number of the item: its data-file field named as the key without "MD_" (MD_ORDER: order); 0 when not given. */
    @Implementation
    protected int getIntMetadata(long internalObject, long metadataKey) {
        for (com.velrelor.aios.aci.Metadata.MetadataKey key : com.velrelor.aios.aci.Metadata.MetadataKey.values()) {
            if (key.getKey() != metadataKey) continue;
            String value = field(internalObject, key.name().substring(3).toLowerCase(java.util.Locale.ROOT));
            try {
                return value != null ? Integer.parseInt(value.trim()) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** Sets that field (the app numbers favourites with MD_ORDER before it sends their new order). */
    @Implementation
    protected void setIntMetadata(long internalObject, int metadataKey, int value) {
        for (com.velrelor.aios.aci.Metadata.MetadataKey key : com.velrelor.aios.aci.Metadata.MetadataKey.values()) {
            if (key.getKey() == metadataKey) {
                SpeakerNetwork.get().setMediaField(internalObject, key.name().substring(3).toLowerCase(java.util.Locale.ROOT),
                        String.valueOf(value));
            }
        }
    }

    /** The library fetches an item's details before it is played: OK for an item the network holds. */
    @Implementation
    protected int prefetch(long internalObject) {
        return field(internalObject, "title") != null
                ? com.velrelor.aios.aci.Status.Result.OK.getCode()
                : com.velrelor.aios.aci.Status.Result.ITEM_NOT_AVAILABLE.getCode();
    }

    @Implementation
    protected byte[] getArtistName(long internalObject) {
        return bytes(field(internalObject, "artist"));
    }

    @Implementation
    protected byte[] getAlbumName(long internalObject) {
        return bytes(field(internalObject, "album"));
    }

    @Implementation
    protected boolean isContainer(long internalObject) {
        return kind(internalObject, "container", "album", "playlist");
    }

    @Implementation
    protected boolean isBrowsable(long internalObject) {
        return kind(internalObject, "container", "album", "playlist");
    }

    @Implementation
    protected boolean isAlbum(long internalObject) {
        return kind(internalObject, "album");
    }

    @Implementation
    protected boolean isMusicAlbum(long internalObject) {
        return kind(internalObject, "album");
    }

    @Implementation
    protected boolean isPlaylist(long internalObject) {
        String classType = SpeakerNetwork.get().getMediaField(internalObject, "classType");
        return kind(internalObject, "playlist")
                || classType != null && classType.startsWith("object.container.playlistContainer");
    }

    @Implementation
    protected boolean isStation(long internalObject) {
        return kind(internalObject, "station");
    }

    @Implementation
    protected boolean isStream(long internalObject) {
        return kind(internalObject, "station", "stream");
    }

    @Implementation
    protected boolean isAudioItem(long internalObject) {
        return kind(internalObject, "track", "station", "stream");
    }
}
