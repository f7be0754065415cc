// Stand-in for the native speaker library (libaioscontrol): a music service's content (browse, search, account link).
package com.velrelor.testing.shadows;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.MetadataObserver;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CContentService;
import com.velrelor.bridge.CServiceRequestObserverHandler;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A content service over {@link MusicServices}: it is enabled for the app account it is linked for
 * (service.N.linked); get browses the request's context (its context id, or the root), search
 * finds the items of the request's media type (any when undefined) whose title or artist holds the
 * request's name (the search term); both answer through the
 * observer as the library does.
 */
@Implements(value = CContentService.class, isInAndroidSdk = false)
public class ShadowCContentService extends ShadowCService {

    private static MusicServices services() {
        return SpeakerNetwork.get().musicServices();
    }

    private static String text(Object value) {
        return value != null ? value.toString() : "";
    }

    private static int number(Object value) {
        return value instanceof Integer ? (Integer) value : 0;
    }

    @Implementation
    protected boolean isEnabled(long internalObject, long aciUser) {
        MusicServices.Service service = service(internalObject);
        SpeakerNetwork.Account account = SpeakerNetwork.get().getAccount(aciUser);
        return service != null && account != null && account.loggedIn
                && !service.linked.isEmpty() && service.linked.equalsIgnoreCase(account.email());
    }

    @Implementation
    protected boolean loginRequired(long internalObject) {
        MusicServices.Service service = service(internalObject);
        return service != null && service.loginRequired;
    }

    @Implementation
    protected boolean loginAvailable(long internalObject) {
        MusicServices.Service service = service(internalObject);
        return service != null && service.loginAvailable;
    }

    /** The linked service account is a trial account (service.N.trial): only for the user it is linked for. */
    @Implementation
    protected boolean isTrialAccount(long internalObject, long aciUser) {
        MusicServices.Service service = service(internalObject);
        return service != null && service.trial && isEnabled(internalObject, aciUser);
    }

    @Implementation
    protected byte[] getServiceUserName(long internalObject, long aciUser) {
        MusicServices.Service service = service(internalObject);
        String name = service != null && isEnabled(internalObject, aciUser) ? service.userName : "";
        return name.getBytes(StandardCharsets.UTF_8);
    }

    /** The service's promotion status (service.N.promo) for a signed-in account; empty for none. */
    @Implementation
    protected byte[] getPromoStatus(long internalObject, long aciUser) {
        MusicServices.Service service = service(internalObject);
        SpeakerNetwork.Account account = SpeakerNetwork.get().getAccount(aciUser);
        String status = service != null && account != null && account.loggedIn ? service.promo : "";
        return status.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected boolean isHidden(long internalObject, long user) {
        MusicServices.Service service = service(internalObject);
        return service != null && service.hidden;
    }

    /** Hides or shows the service for the account and tells the observer, as the library does. */
    private static int setHidden(long internalObject, boolean hidden, ServiceRequestObserver observer) {
        MusicServices.Service service = service(internalObject);
        if (service == null) return Status.Result.INVALID_NULL_ARG.getCode();
        service.hidden = hidden;
        if (observer != null) CServiceRequestObserverHandler.success(observer, internalObject, 0L);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int hide(long internalObject, long user, ServiceRequestObserver observer) {
        return setHidden(internalObject, true, observer);
    }

    @Implementation
    protected int show(long internalObject, long user, ServiceRequestObserver observer) {
        return setHidden(internalObject, false, observer);
    }

    @Implementation
    protected int get(long internalObject, long params, ContentObserver callback) {
        MusicServices.Service service = service(internalObject);
        if (service == null) return MusicServices.unknown(callback);
        MusicServices model = services();
        return model.answer(model.children(service, text(model.getParam(params, "contextId"))),
                number(model.getParam(params, "start")), number(model.getParam(params, "count")), callback);
    }

    @Implementation
    protected int search(long internalObject, long params, ContentObserver callback) {
        MusicServices.Service service = service(internalObject);
        if (service == null) return MusicServices.unknown(callback);
        MusicServices model = services();
        // The app puts the search term in the request's name (MediaRequests.searchMedia, ContentRequests.search).
        String term = text(model.getParam(params, "name"));
        if (term.isEmpty()) term = text(model.getParam(params, "value"));
        return model.answer(model.matching(service, term, number(model.getParam(params, "type"))),
                number(model.getParam(params, "start")), number(model.getParam(params, "count")), callback);
    }

    /**
     * Adding an item to a service makes the account's station seeded by it (MusicServices.addStation), answered
     * through the observer as the library does (the station, then complete).
     */
    @Implementation
    protected int addMedia(long internalObject, long media, ContentObserver callback) {
        MusicServices.Service service = service(internalObject);
        if (service == null || SpeakerNetwork.get().getMediaField(media, "title") == null) return MusicServices.unknown(callback);
        long station = services().addStation(service, media);
        com.velrelor.bridge.CContentObserverHandler.addStation(callback, station);
        com.velrelor.bridge.CContentObserverHandler.complete(callback);
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /**
     * Updating an item of the service (as Pandora's station rename does: the request's id and new name) renames the
     * service's item with that id, told through the observer as the library does; an unknown id fails with NOT_FOUND.
     */
    @Implementation
    protected int update(long internalObject, long params, ServiceRequestObserver caller) {
        MusicServices.Service service = service(internalObject);
        if (service == null) return Status.Result.INVALID_NULL_ARG.getCode();
        MusicServices model = services();
        String id = text(model.getParam(params, "id"));
        for (long item : service.items) {
            if (id.equals(SpeakerNetwork.get().getMediaField(item, "id"))) {
                Object name = model.getParam(params, "name");
                if (name != null) SpeakerNetwork.get().setMediaField(item, "title", name.toString());
                if (caller != null) CServiceRequestObserverHandler.success(caller, internalObject, 0L);
                return Status.Result.OK.getCode();
            }
        }
        if (caller != null) CServiceRequestObserverHandler.failure(caller, internalObject, Status.Result.NOT_FOUND.getCode(), 0L);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected void cancel(long internalObject, int opCode) {
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }

    /**
     * The service's web sign-in page (service.N.oauth_url) as metadata with MD_URL, answered through the library's
     * callback queue as the library does: numResults, the metadata, complete; a service without one: NOT_FOUND.
     */
    @Implementation
    protected int retrieveOAuthUrl(long internalObject, MetadataObserver callback) {
        MusicServices.Service service = service(internalObject);
        CallbackMessageService messages = CallbackMessageService.getInstance();
        if (service == null || callback == null || messages == null) return Status.Result.INVALID_NULL_ARG.getCode();
        long metadata = service.oauthUrl.isEmpty() ? 0L : SpeakerNetwork.get().putMedia(Map.of("url", service.oauthUrl));
        messages.postMessage(new Object[]{ShadowCContentService.class, "answerOAuthUrl", callback, metadata});
        return Status.Result.OK.getCode();
    }

    /** Runs on the callback service's thread: tells the observer the URL (a metadata handle), or NOT_FOUND for 0. */
    public static void answerOAuthUrl(Object[] message) {
        MetadataObserver observer = (MetadataObserver) message[2];
        long metadata = (Long) message[3];
        if (metadata == 0L) {
            observer.error(Status.Result.NOT_FOUND.getCode());
            return;
        }
        observer.numResults(1, 1);
        observer.addMetadata(new com.velrelor.bridge.CMetadata(metadata, true, false, true));
        observer.complete();
    }
}
