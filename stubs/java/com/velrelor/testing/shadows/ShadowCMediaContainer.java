// Stand-in for the native speaker library (libaioscontrol): container.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CMediaContainer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The library's copy of a container it hands to an observer is the same item of {@link SpeakerNetwork}. */
@Implements(value = CMediaContainer.class, isInAndroidSdk = false)
public class ShadowCMediaContainer extends ShadowCMedia {

    @Implementation
    protected static long initializeObject(long internalObject, boolean flag) {
        return internalObject;
    }

    /** A container's entries are the items of its service whose parent is its id. */
    @Implementation
    protected int retrieveMedia(long internalObject, com.velrelor.aios.aci.ContentObserver contentObserver, long offset,
            long limit, boolean retrieveLinks) {
        SpeakerNetwork network = SpeakerNetwork.get();
        MusicServices.Service service = service(internalObject);
        if (service == null) return MusicServices.unknown(contentObserver);
        MusicServices model = network.musicServices();
        return model.answer(model.children(service, network.getMediaField(internalObject, "id")), (int) offset,
                (int) limit, contentObserver);
    }

    @Implementation
    protected long getNumEntries(long internalObject) {
        MusicServices.Service service = service(internalObject);
        return service == null ? 0 : SpeakerNetwork.get().musicServices()
                .children(service, SpeakerNetwork.get().getMediaField(internalObject, "id")).size();
    }

    @Implementation
    protected boolean isSizeKnown(long internalObject) {
        return service(internalObject) != null;
    }

    static MusicServices.Service service(long item) {
        String id = SpeakerNetwork.get().getMediaField(item, "service");
        if (id == null) return null;
        for (MusicServices.Service service : SpeakerNetwork.get().musicServices().getServices()) {
            if (String.valueOf(service.id).equals(id)) return service;
        }
        return null;
    }
}
