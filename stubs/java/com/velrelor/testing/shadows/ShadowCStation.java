// Stand-in for the native speaker library (libaioscontrol): station.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CStation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The library's copy of a station it hands to an observer is the same item of {@link SpeakerNetwork}. */
@Implements(value = CStation.class, isInAndroidSdk = false)
public class ShadowCStation extends ShadowCMediaEntry {

    @Implementation
    protected static long initializeObject(long internalObject, boolean flag) {
        return internalObject;
    }
}
