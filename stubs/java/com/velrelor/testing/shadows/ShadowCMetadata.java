// Stand-in for the native speaker library (libaioscontrol): metadata a request hands to its observer.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.Metadata;
import com.velrelor.bridge.CMetadata;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Metadata held as a {@link SpeakerNetwork} media item: a key reads the field named as the key without its "MD_"
 * (MD_URL: url). A callback's handle is copied when the wrapper takes it (initializeObject), as the library does.
 */
@Implements(value = CMetadata.class, isInAndroidSdk = false)
public class ShadowCMetadata {

    @Implementation
    protected static long initializeObject(long internalObject, boolean owner) {
        return SpeakerNetwork.get().cloneMedia(internalObject);
    }

    @Implementation
    protected byte[] getMetadata(long internalObject, int key) {
        for (Metadata.MetadataKey k : Metadata.MetadataKey.values()) {
            if (k.getKey() != key) continue;
            String value = SpeakerNetwork.get().getMediaField(internalObject, k.name().substring(3).toLowerCase(Locale.ROOT));
            return value != null ? value.getBytes(StandardCharsets.UTF_8) : null;
        }
        return null;
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
