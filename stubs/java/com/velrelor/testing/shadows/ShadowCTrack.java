// Stand-in for the native speaker library (libaioscontrol): track.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The library's copy of a track it hands to an observer is the same item of {@link SpeakerNetwork}. */
@Implements(value = CTrack.class, isInAndroidSdk = false)
public class ShadowCTrack extends ShadowCMediaEntry {

    @Implementation
    protected static long initializeObject(long internalObject, boolean flag) {
        return internalObject;
    }
}
