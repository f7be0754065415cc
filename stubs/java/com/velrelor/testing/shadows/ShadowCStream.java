// Stand-in for the native speaker library (libaioscontrol): stream.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The library's copy of a stream it hands to an observer is the same item of {@link SpeakerNetwork}. */
@Implements(value = CStream.class, isInAndroidSdk = false)
public class ShadowCStream extends ShadowCMediaEntry {

    @Implementation
    protected static long initializeObject(long internalObject, boolean flag) {
        return internalObject;
    }
}
