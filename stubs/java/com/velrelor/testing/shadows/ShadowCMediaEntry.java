// Stand-in for the native speaker library (libaioscontrol): media entry.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CMediaEntry;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The library's copy of a media entry it hands to an observer is the same item of {@link SpeakerNetwork}. */
@Implements(value = CMediaEntry.class, isInAndroidSdk = false)
public class ShadowCMediaEntry extends ShadowCMedia {

    @Implementation
    protected static long initializeObject(long internalObject, boolean flag) {
        return internalObject;
    }
}
