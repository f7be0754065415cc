// Stand-in for the native speaker library (libaioscontrol): a media entry made from a handle the library reported.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CMediaEntry;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A media entry wrapped from a handle the library handed out (a new entry, a progress report):
 * with clone the library makes a copy of the item, otherwise it takes the handle as it is.
 * Its metadata is read through {@link ShadowCMedia}.
 */
@Implements(value = CMediaEntry.class, isInAndroidSdk = false)
public class ShadowCMediaEntry extends ShadowCMedia {

    @Implementation
    protected static long initializeObject(long internalObject, boolean clone) {
        return clone ? SpeakerNetwork.get().cloneMedia(internalObject) : internalObject;
    }

    /** The entry's length in milliseconds (its duration field), 0 when unknown. */
    @Implementation
    protected int getDuration(long internalObject) {
        String duration = SpeakerNetwork.get().getMediaField(internalObject, "duration");
        return duration != null ? Integer.parseInt(duration.trim()) : 0;
    }
}
