// Stand-in for the native speaker library (libaioscontrol): the media factory the app makes items with.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CMediaFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A factory keeps the fields set on it in {@link SpeakerNetwork}; createItem makes a media item
 * holding those fields, as the library does. The length comes in seconds and is kept in milliseconds,
 * as the network's items hold it.
 */
@Implements(value = CMediaFactory.class, isInAndroidSdk = false)
public class ShadowCMediaFactory {

    @Implementation
    protected static long initializeObject(long cppHandle, boolean owner) {
        return cppHandle != 0 ? cppHandle : SpeakerNetwork.get().createFactory();
    }

    @Implementation
    protected long createItem(long internalObject) {
        return SpeakerNetwork.get().createMedia(internalObject);
    }

    @Implementation
    protected void setTitle(long internalObject, String title) {
        SpeakerNetwork.get().setFactoryField(internalObject, "title", title);
    }

    @Implementation
    protected void setClassType(long internalObject, String classType) {
        SpeakerNetwork.get().setFactoryField(internalObject, "classType", classType);
    }

    @Implementation
    protected void setArtist(long internalObject, String artist) {
        SpeakerNetwork.get().setFactoryField(internalObject, "artist", artist);
    }

    @Implementation
    protected void setAlbum(long internalObject, String album) {
        SpeakerNetwork.get().setFactoryField(internalObject, "album", album);
    }

    @Implementation
    protected void setDuration(long internalObject, int seconds) {
        SpeakerNetwork.get().setFactoryField(internalObject, "duration", String.valueOf(seconds * 1000L));
    }

    @Implementation
    protected void setUri(long internalObject, String uri) {
        SpeakerNetwork.get().setFactoryField(internalObject, "uri", uri);
    }
}
