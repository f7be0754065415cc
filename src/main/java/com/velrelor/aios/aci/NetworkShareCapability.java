package com.velrelor.aios.aci;

public interface NetworkShareCapability extends ConfigCapability {
    public enum NSError {
        ERROR_NONE,
        ERROR_CONNECT_FAIL,
        ERROR_NAME_LOOKUP,
        ERROR_AUTH_ERR,
        ERROR_CONNECT_TIMEOUT;

        /** The native code: CNetworkShareCapability maps the native value to the constant by ordinal. */
        public int getCode() {
            return ordinal();
        }
    }

    public enum NSIndexStatus {
        IS_UNKNOWN,
        IS_INDEXING,
        IS_INDEXED;

        /** The native code: CNetworkShareCapability maps the native value to the constant by ordinal. */
        public int getCode() {
            return ordinal();
        }
    }

    public enum NSStatus {
        STATUS_UNKNOWN,
        STATUS_CONNECTED,
        STATUS_NOT_CONNECTED,
        STATUS_CONNECTED_OFFLINE,
        STATUS_CONNECTING;

        /** The native code: CNetworkShareCapability maps the native value to the constant by ordinal. */
        public int getCode() {
            return ordinal();
        }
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
