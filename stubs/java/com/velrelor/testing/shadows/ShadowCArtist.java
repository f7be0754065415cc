// Stand-in for the native speaker library (libaioscontrol): artist.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CArtist;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The library's copy of an artist it hands to an observer is the same item of {@link SpeakerNetwork}. */
@Implements(value = CArtist.class, isInAndroidSdk = false)
public class ShadowCArtist extends ShadowCMediaContainer {

    @Implementation
    protected static long initializeObject(long internalObject, boolean flag) {
        return internalObject;
    }
}
