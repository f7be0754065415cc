// Stand-in for the native speaker library's user object (libaioscontrol): a signed-in account.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.bridge.CContentObserverHandler;
import com.velrelor.bridge.CUser;
import com.velrelor.bridge.CUserRequestObserverHandler;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A user handle is the handle of an account of {@link SpeakerNetwork}: its metadata are the
 * account's attributes (USER_COUNTRY is account.N.country ...); what the app sets is kept there and
 * applyMetadata reports success through the observer, as the library does once the service took it.
 */
@Implements(value = CUser.class, isInAndroidSdk = false)
public class ShadowCUser {

    /** The account attribute an attribute code names: USER_COUNTRY is "country". */
    static String field(int attr) {
        for (User.UserAttrs value : User.UserAttrs.values()) {
            if (value.getAttr() == attr) return value.name().substring("USER_".length()).toLowerCase(Locale.ROOT);
        }
        return "attr" + attr;
    }

    private static SpeakerNetwork.Account account(long handle) {
        return SpeakerNetwork.get().getAccount(handle);
    }

    /** The library's copy of a user is the same account; 0 asks for a user with no account. */
    @Implementation
    protected static long initializeObject(long internalObject, boolean handleDeletion) {
        return internalObject != 0 ? internalObject : SpeakerNetwork.get().createUserData();
    }

    @Implementation
    protected byte[] getMetadata(long internalObject, int attr) {
        SpeakerNetwork.Account account = account(internalObject);
        String value = account != null ? account.fields.get(field(attr)) : null;
        return value != null ? value.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected boolean getBoolMetadata(long internalObject, int attr) {
        SpeakerNetwork.Account account = account(internalObject);
        String value = account != null ? account.fields.get(field(attr)) : null;
        return value != null && (value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes"));
    }

    @Implementation
    protected int getIntMetadata(long internalObject, int attr) {
        SpeakerNetwork.Account account = account(internalObject);
        String value = account != null ? account.fields.get(field(attr)) : null;
        try {
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Implementation
    protected boolean setMetadata(long internalObject, int attr, String value) {
        SpeakerNetwork.Account account = account(internalObject);
        if (account == null) return false;
        account.fields.put(field(attr), value != null ? value : "");
        return true;
    }

    @Implementation
    protected boolean applyMetadata(long internalObject, UserRequestObserver observer) {
        if (account(internalObject) == null) return false;
        CUserRequestObserverHandler.success(observer, internalObject);
        return true;
    }

    /** OK when the account accepted the legal policy (legal_policy_accepted=Yes), else no success. */
    @Implementation
    protected int isPolicyAccepted(long internalObject) {
        SpeakerNetwork.Account account = account(internalObject);
        boolean accepted = account != null && "yes".equalsIgnoreCase(account.fields.get("legal_policy_accepted"));
        return accepted ? Status.Result.OK.getCode() : Status.Result.ACTION_UNSUPPORTED.getCode();
    }

    @Implementation
    protected int acceptPolicy(long internalObject, UserRequestObserver observer) {
        SpeakerNetwork.Account account = account(internalObject);
        if (account == null) return Status.Result.INVALID_NULL_ARG.getCode();
        account.fields.put("legal_policy_accepted", "Yes");
        CUserRequestObserverHandler.success(observer, internalObject);
        return Status.Result.OK.getCode();
    }

    /**
     * The old credential is the token the app saved (as login takes it): a match sets the new password and calls
     * back success; USER_WRONG_PASSWORD otherwise.
     */
    @Implementation
    protected int changePassword(long internalObject, String oldPassword, String newPassword, UserRequestObserver observer) {
        SpeakerNetwork.Account account = account(internalObject);
        if (account == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (SpeakerNetwork.matches(account, oldPassword) && newPassword != null && !newPassword.isEmpty()) {
            account.password = newPassword;
            CUserRequestObserverHandler.success(observer, internalObject);
        } else {
            CUserRequestObserverHandler.failure(observer, internalObject, Status.Result.USER_WRONG_PASSWORD.getCode());
        }
        return Status.Result.OK.getCode();
    }

    /** The account is deleted (the app asks after confirming); success through the observer. */
    @Implementation
    protected int removeUser(long internalObject, UserRequestObserver observer) {
        if (account(internalObject) == null) return Status.Result.INVALID_NULL_ARG.getCode();
        SpeakerNetwork.get().removeAccount(internalObject);
        CUserRequestObserverHandler.success(observer, internalObject);
        return Status.Result.OK.getCode();
    }

    /**
     * Signs the account in to a music service with the service account's user name and password (service.N.username,
     * service.N.password): on a match the service is linked for this account, success is called back and the service
     * observer told of the login, as the library does; USER_WRONG_PASSWORD otherwise.
     */
    @Implementation
    protected int addService(long internalObject, long contentServicePtr, String username, String password, UserRequestObserver observer) {
        SpeakerNetwork.Account account = account(internalObject);
        MusicServices services = SpeakerNetwork.get().musicServices();
        MusicServices.Service service = services.getService(contentServicePtr);
        if (account == null || service == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (!service.password.isEmpty() && service.userName.equals(username) && service.password.equals(password)) {
            service.linked = account.email();
            CUserRequestObserverHandler.success(observer, internalObject);
            Object serviceObserver = services.getObserver();
            if (serviceObserver != null) {
                com.velrelor.bridge.CServiceObserverHandler.serviceLogin(
                        (com.velrelor.aios.aci.ServiceObserver) serviceObserver, service.handle, Status.Result.OK.getCode());
            }
        } else {
            CUserRequestObserverHandler.failure(observer, internalObject, Status.Result.USER_WRONG_PASSWORD.getCode());
        }
        return Status.Result.OK.getCode();
    }

    /** Clears the service's promotion for the account (it is not offered again) and calls back success. */
    @Implementation
    protected int clearPromotion(long internalObject, long contentServicePtr, UserRequestObserver observer) {
        MusicServices.Service service = SpeakerNetwork.get().musicServices().getService(contentServicePtr);
        if (account(internalObject) == null || service == null) return Status.Result.INVALID_NULL_ARG.getCode();
        service.promo = "";
        CUserRequestObserverHandler.success(observer, internalObject);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int logout(long internalObject) {
        SpeakerNetwork.Account account = account(internalObject);
        if (account == null) return Status.Result.INVALID_NULL_ARG.getCode();
        account.loggedIn = false;
        return Status.Result.OK.getCode();
    }

    /** Lists a page of the account's playlists through the observer, as the service answers. */
    @Implementation
    protected int retrievePlaylists(long internalObject, ContentObserver observer, int startPage, int maxPageSize, int cachePref) {
        SpeakerNetwork.Account account = account(internalObject);
        if (account == null) return Status.Result.INVALID_NULL_ARG.getCode();
        java.util.List<Long> playlists;
        synchronized (SpeakerNetwork.get()) {
            playlists = new java.util.ArrayList<>(account.playlists);
        }
        int from = Math.max(0, startPage);
        int to = maxPageSize > 0 ? Math.min(playlists.size(), from + maxPageSize) : playlists.size();
        CContentObserverHandler.numResults(observer, Math.max(0, to - from), playlists.size());
        for (int i = from; i < to; i++) CContentObserverHandler.addPlaylist(observer, playlists.get(i));
        CContentObserverHandler.complete(observer);
        return Status.Result.OK.getCode();
    }

    /** Lists a page of the account's favourite stations through the observer. */
    @Implementation
    protected int retrieveBookmarks(long internalObject, ContentObserver observer, int startPage, int maxPageSize, int cachePref) {
        SpeakerNetwork.Account account = account(internalObject);
        if (account == null) return Status.Result.INVALID_NULL_ARG.getCode();
        java.util.List<Long> favourites;
        synchronized (SpeakerNetwork.get()) {
            favourites = new java.util.ArrayList<>(account.favourites);
        }
        int from = Math.max(0, startPage);
        int to = maxPageSize > 0 ? Math.min(favourites.size(), from + maxPageSize) : favourites.size();
        CContentObserverHandler.numResults(observer, Math.max(0, to - from), favourites.size());
        for (int i = from; i < to; i++) CContentObserverHandler.addStation(observer, favourites.get(i));
        CContentObserverHandler.complete(observer);
        return Status.Result.OK.getCode();
    }

    /**
     * Puts the account's favourite stations in the list's order, each by its number (MD_ORDER, as the app sets it;
     * the list's order where equal); the favourites the list leaves out follow. Success through the observer;
     * ITEM_NOT_AVAILABLE (and no change) when the list names a station that is not a favourite of the account.
     */
    @Implementation
    protected int reorderBookmarks(long internalObject, long mediaListPtr, UserRequestObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        SpeakerNetwork.Account account = account(internalObject);
        if (account == null) return Status.Result.INVALID_NULL_ARG.getCode();
        java.util.List<Long> ordered = new java.util.ArrayList<>(network.getMediaList(mediaListPtr));
        synchronized (network) {
            if (!account.favourites.containsAll(ordered)) {
                CUserRequestObserverHandler.failure(observer, internalObject, Status.Result.ITEM_NOT_AVAILABLE.getCode());
                return Status.Result.OK.getCode();
            }
            ordered.sort(java.util.Comparator.comparingInt(station -> order(network, station)));
            for (Long station : account.favourites) {
                if (!ordered.contains(station)) ordered.add(station);
            }
            account.favourites.clear();
            account.favourites.addAll(ordered);
        }
        CUserRequestObserverHandler.success(observer, internalObject);
        return Status.Result.OK.getCode();
    }

    private static int order(SpeakerNetwork network, long station) {
        String order = network.getMediaField(station, "order");
        try {
            return order != null ? Integer.parseInt(order.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Creates an empty playlist with the name; the observer gets the new playlist, then complete. */
    @Implementation
    protected int createPlaylist(long internalObject, String name, ContentObserver observer) {
        SpeakerNetwork.Account account = account(internalObject);
        if (account == null) return Status.Result.INVALID_NULL_ARG.getCode();
        long playlist = SpeakerNetwork.get().createPlaylist(account, name);
        CContentObserverHandler.addPlaylist(observer, playlist);
        CContentObserverHandler.complete(observer);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int deletePlaylist(long internalObject, long playlistPtr, UserRequestObserver observer) {
        SpeakerNetwork.Account account = account(internalObject);
        if (account == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (!SpeakerNetwork.get().deletePlaylist(account, playlistPtr)) return Status.Result.ITEM_NOT_AVAILABLE.getCode();
        CUserRequestObserverHandler.success(observer, internalObject);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected boolean isSame(long internalObject, long otherObject) {
        return internalObject == otherObject;
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
