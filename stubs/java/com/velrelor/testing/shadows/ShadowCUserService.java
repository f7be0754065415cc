// Stand-in for the native speaker library's user service (libaioscontrol): the sign-in service's accounts.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.SimpleRequestObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CSimpleRequestObserverHandler;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrelor.aios.aci.UserRetrieveObserver;
import com.velrelor.bridge.CUserRequestObserverHandler;
import com.velrelor.bridge.CUserRetrieveObserverHandler;
import com.velrelor.bridge.CUserService;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The account (cloud) service behind UserService, over the accounts of {@link SpeakerNetwork}
 * (account.N.* in the run's data file). getAuthToken makes the token the app keeps in place of the
 * password; login takes the e-mail address and that token and, as the library does, answers
 * through the observer: addUser and complete for the account's e-mail and password, error
 * USER_NOT_FOUND or USER_WRONG_PASSWORD otherwise. A request the service takes returns OK.
 */
@Implements(value = CUserService.class, isInAndroidSdk = false)
public class ShadowCUserService {

    @Implementation
    protected static long initializeObject(long internalObject, boolean isStorage) {
        return internalObject != 0 ? internalObject : SpeakerNetwork.get().userService();
    }

    @Implementation
    protected byte[] getAuthToken(long internalObject, String username, String password) {
        return SpeakerNetwork.authToken(username, password).getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected int login(long internalObject, String userName, String token, UserRetrieveObserver observer,
            boolean autoLogin) {
        SpeakerNetwork.Account account = SpeakerNetwork.get().findAccount(userName);
        if (account == null) {
            CUserRetrieveObserverHandler.error(observer, Status.Result.USER_NOT_FOUND.getCode());
        } else if (!SpeakerNetwork.matches(account, token)) {
            CUserRetrieveObserverHandler.error(observer, Status.Result.USER_WRONG_PASSWORD.getCode());
        } else {
            account.loggedIn = true;
            CUserRetrieveObserverHandler.addUser(observer, account.handle);
            CUserRetrieveObserverHandler.complete(observer);
        }
        return Status.Result.OK.getCode();
    }

    /** A reset mail for an account's e-mail address: kept in the model, and success; USER_NOT_FOUND otherwise. */
    @Implementation
    protected int resetPassword(long internalObject, String email, UserRequestObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        SpeakerNetwork.Account account = network.findAccount(email);
        if (account == null) {
            CUserRequestObserverHandler.failure(observer, 0, Status.Result.USER_NOT_FOUND.getCode());
        } else {
            network.addPasswordReset(account.email());
            CUserRequestObserverHandler.success(observer, 0);
        }
        return Status.Result.OK.getCode();
    }

    /**
     * A new account with the user name (its e-mail address), password and the attributes the app set on the user
     * data; signed in at once (addUser, complete). USER_EXISTS when an account has that e-mail address.
     */
    @Implementation
    protected int register(long internalObject, String userName, String password, long userData,
            UserRetrieveObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        if (network.findAccount(userName) != null) {
            CUserRetrieveObserverHandler.error(observer, Status.Result.USER_EXISTS.getCode());
            return Status.Result.OK.getCode();
        }
        java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
        java.util.Map<String, String> data = network.getUserData(userData);
        if (data != null) fields.putAll(data);
        fields.put("username", userName);
        fields.putIfAbsent("email", userName);
        SpeakerNetwork.Account account = network.addAccount(password, fields);
        account.loggedIn = true;
        CUserRetrieveObserverHandler.addUser(observer, account.handle);
        CUserRetrieveObserverHandler.complete(observer);
        return Status.Result.OK.getCode();
    }

    /**
     * Registration by e-mail: the service keeps the registration until the address is verified and answers success;
     * USER_EXISTS when an account has that e-mail address. A repeated call (resend) keeps the first password.
     */
    @Implementation
    protected int registerEmail(long internalObject, String username, String password, String email,
            SimpleRequestObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        if (email == null || email.isEmpty()) return Status.Result.INVALID_NULL_ARG.getCode();
        if (network.findAccount(email) != null) {
            CSimpleRequestObserverHandler.failure(observer, email, Status.Result.USER_EXISTS.getCode());
        } else {
            if (!network.getRegistrations().containsKey(email)) network.addRegistration(email, password);
            CSimpleRequestObserverHandler.success(observer, email);
        }
        return Status.Result.OK.getCode();
    }

    /**
     * The verification check the app polls while it waits: "1" once the address of a registration was verified (the
     * user opened the link the service mailed: SpeakerNetwork.verifyRegistration), "0" while it waits;
     * USER_NOT_FOUND for an address the service has no registration for.
     */
    @Implementation
    protected int verifyEmail(long internalObject, String userId, String email, String code,
            SimpleRequestObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        if (!network.getRegistrations().containsKey(email)) {
            CSimpleRequestObserverHandler.failure(observer, email, Status.Result.USER_NOT_FOUND.getCode());
        } else {
            CSimpleRequestObserverHandler.success(observer, network.isVerified(email) ? "1" : "0");
        }
        return Status.Result.OK.getCode();
    }

    /**
     * The phone's location as the service finds it (location.country in the data file: a country code): one container
     * whose MD_COUNTRY_CODE is it, then complete; complete alone when the file gives none.
     */
    @Implementation
    protected int retrieveLocation(long internalObject, com.velrelor.aios.aci.ContentObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        String country = network.property("location.country", "");
        if (!country.isEmpty()) {
            java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
            fields.put("country_code", country);
            com.velrelor.bridge.CContentObserverHandler.addContainer(observer, network.putMedia(fields));
        }
        com.velrelor.bridge.CContentObserverHandler.complete(observer);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
