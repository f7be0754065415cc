package com.velrelor.aios.aci;

public interface UserService extends Service {
    int verifyEmail(java.lang.String userId, java.lang.String email, java.lang.String code, SimpleRequestObserver observer);

    int retrieveLocation(ContentObserver observer);

    int resetPassword(java.lang.String email, UserRequestObserver observer);

    int register(java.lang.String userId, java.lang.String email, UserData userData, UserRetrieveObserver observer);

    int registerEmail(java.lang.String username, java.lang.String password, java.lang.String email, SimpleRequestObserver observer);

    int confirmEmail(java.lang.String userId, SimpleRequestObserver observer);

    int login(java.lang.String userName, java.lang.String userId, UserRetrieveObserver observer, boolean autoLogin);

    void cancel(int requestID);

    java.lang.String getAuthToken(java.lang.String username, java.lang.String password);
}
