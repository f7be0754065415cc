// Stand-in for the native speaker library (libaioscontrol): a station (a favourite of the account, or a service's).
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CStation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A station is a media item of {@link SpeakerNetwork} (its title is the station's name); the
 * library's copy of a station it hands to an observer is the same item.
 */
@Implements(value = CStation.class, isInAndroidSdk = false)
public class ShadowCStation extends ShadowCMediaEntry {

    @Implementation
    protected static long initializeObject(long internalObject, boolean isCallback) {
        return internalObject;
    }
}
