// Stand-in for the native speaker library (libaioscontrol): a list of ints it hands back.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CMultiIntResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Reads the values {@link SpeakerNetwork} keeps for the result's handle. */
@Implements(value = CMultiIntResult.class, isInAndroidSdk = false)
public class ShadowCMultiIntResult {

    @Implementation
    protected int getValue(long internalObject, int index) {
        int[] values = SpeakerNetwork.get().getResult(internalObject);
        return values != null && index >= 0 && index < values.length ? values[index] : 0;
    }

    @Implementation
    protected int getCount(long internalObject) {
        int[] values = SpeakerNetwork.get().getResult(internalObject);
        return values != null ? values.length : 0;
    }
}
