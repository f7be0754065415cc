package com.velrelor.aios.aci;

public interface NetworkShareCapability extends ConfigCapability {
    public enum NSError {
        ERROR_NONE;
    }

    public enum NSIndexStatus {
        IS_UNKNOWN;
    }

    public enum NSStatus {
        STATUS_UNKNOWN;
    }

    int createShare(String shareName, String sharePath, String userName, String password);

    int deleteShare();

    NetworkShareCapability.NSError getError();

    NSIndexStatus getIndexStatus();

    String getName();

    String getPassword();

    String getSharePath();

    NetworkShareCapability.NSStatus getStatus();

    String getUserName();

    boolean isMounted();

    boolean isNetworkShareConfigured();

    int reIndex();

    int remount();

    int setNetworkShareObserver(NetworkShareObserver observer);
}
