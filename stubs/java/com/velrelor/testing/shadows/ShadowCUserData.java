// Stand-in for the native speaker library's user data (libaioscontrol): what the app fills in before registering.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CUserData;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A user data handle is a map of user attributes in {@link SpeakerNetwork}, read back by register. */
@Implements(value = CUserData.class, isInAndroidSdk = false)
public class ShadowCUserData {

    @Implementation
    protected static long factory() {
        return SpeakerNetwork.get().createUserData();
    }

    @Implementation
    protected static long initializeObject(long internalObject, boolean handleDeletion) {
        return internalObject != 0 ? internalObject : SpeakerNetwork.get().createUserData();
    }

    @Implementation
    protected boolean setMetadata(long internalObject, int attr, String data) {
        Map<String, String> fields = SpeakerNetwork.get().getUserData(internalObject);
        if (fields == null) return false;
        fields.put(ShadowCUser.field(attr), data != null ? data : "");
        return true;
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
