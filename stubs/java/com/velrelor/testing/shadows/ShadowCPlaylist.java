// Stand-in for the native speaker library (libaioscontrol): a playlist container.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CPlaylist;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A playlist is a media item of {@link SpeakerNetwork} (its title is the playlist's name); the
 * library's copy of a playlist is the same item.
 */
@Implements(value = CPlaylist.class, isInAndroidSdk = false)
public class ShadowCPlaylist extends ShadowCMediaContainer {

    @Implementation
    protected static long initializeObject(long internalObject, boolean clone) {
        return internalObject;
    }
}
