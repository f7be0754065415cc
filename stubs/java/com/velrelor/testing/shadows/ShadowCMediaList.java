// Stand-in for the native speaker library (libaioscontrol): a list of media items.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CMediaList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps a media list's entries in {@link SpeakerNetwork}.
 */
@Implements(value = CMediaList.class, isInAndroidSdk = false)
public class ShadowCMediaList {

    @Implementation
    protected static long initializeObject(long cppHandle, boolean isOwner) {
        return cppHandle != 0 ? cppHandle : SpeakerNetwork.get().createMediaList();
    }

    @Implementation
    protected int append(long internalObject, long media) {
        return SpeakerNetwork.get().appendToList(internalObject, media);
    }

    @Implementation
    protected long getNumEntries(long internalObject) {
        return SpeakerNetwork.get().getMediaList(internalObject).size();
    }

    @Implementation
    protected long getEntry(long internalObject, int index) {
        java.util.List<Long> entries = SpeakerNetwork.get().getMediaList(internalObject);
        return index >= 0 && index < entries.size() ? entries.get(index) : 0;
    }
}
