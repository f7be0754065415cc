// Stand-in for the native speaker library's user service (libaioscontrol): the sign-in service's accounts.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.UserRetrieveObserver;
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

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
