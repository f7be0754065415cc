// Stand-in for the native speaker library (libaioscontrol): album.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CAlbum;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The library's copy of a album it hands to an observer is the same item of {@link SpeakerNetwork}. */
@Implements(value = CAlbum.class, isInAndroidSdk = false)
public class ShadowCAlbum extends ShadowCMediaContainer {

    @Implementation
    protected static long initializeObject(long internalObject, boolean flag) {
        return internalObject;
    }
}
