// Stand-in for the native speaker library (libaioscontrol): a media item's metadata.
package com.velrelor.testing.shadows;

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
    protected boolean isPlaylist(long internalObject) {
        String classType = SpeakerNetwork.get().getMediaField(internalObject, "classType");
        return classType != null && classType.startsWith("object.container.playlistContainer");
    }
}
