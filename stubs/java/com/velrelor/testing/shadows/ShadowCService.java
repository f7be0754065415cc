// Stand-in for the native speaker library (libaioscontrol): a service's identity.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CService;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A service handle is the handle of a music service of {@link MusicServices}: its id and names. */
@Implements(value = CService.class, isInAndroidSdk = false)
public class ShadowCService {

    static MusicServices.Service service(long handle) {
        return SpeakerNetwork.get().musicServices().getService(handle);
    }

    private static byte[] bytes(String text) {
        return text != null ? text.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected int getId(long internalObject) {
        MusicServices.Service service = service(internalObject);
        return service != null ? service.id : 0;
    }

    @Implementation
    protected byte[] getIdName(long internalObject) {
        MusicServices.Service service = service(internalObject);
        return bytes(service != null ? service.idName : null);
    }

    @Implementation
    protected byte[] getName(long internalObject) {
        MusicServices.Service service = service(internalObject);
        return bytes(service != null ? service.name : null);
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
