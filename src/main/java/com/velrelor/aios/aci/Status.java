package com.velrelor.aios.aci;

/**
 * Result codes of the control library's calls; a call returns Result.getCode() of its outcome.
 */
public class Status {
    public enum Result {
        INVALID_NULL_ARG(0);

        private final int code;

        Result(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
