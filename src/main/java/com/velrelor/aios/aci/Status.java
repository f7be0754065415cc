package com.velrelor.aios.aci;

/**
 * Result codes of the control library's calls; a call returns Result.getCode() of its outcome.
 */
public class Status {
    public enum Result {
        ACTION_UNSUPPORTED(0),
        INVALID_NULL_ARG(1),
        OK(2),
        UNCLASSIFIED_ERROR(3),
        NO_RESULTS(4),
        EMPTY(5),
        ALLOC_FAILED(6),
        USER_NOT_FOUND(7),
        ACTION_FAILED(8),
        CONTENT_MAX_LIMIT_ERROR(9),
        USER_EMAIL_ERROR(10),
        ALREADY_POPULATED(11),
        ITEM_NOT_AVAILABLE(12),
        CONTENT_SERVER_SYNC_ERROR(13),
        INCOMPATIBLE_ENTRY(14),
        USER_WRONG_PASSWORD(15),
        NOT_FOUND(16),
        CONTENT_READ_ONLY_ERROR(17),
        CONTENT_MAINTENANCE_ERROR(18),
        NO_QUERY(19),
        FULL(20),
        RES_CC_PLAYBACK_FAILED(21),
        MULTICAST_PORT_ERROR(22),
        DOWNLOAD_FAILED(23),
        RES_GP_DUPLICATE_NAME_ERROR(24),
        RES_GP_NO_OPERATION(25),
        RES_GP_MULTIPLE_DEVICES_PLAYING(26),
        CONTENT_USER_ACCOUNT_ERROR(27);

        private final int code;

        Result(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
