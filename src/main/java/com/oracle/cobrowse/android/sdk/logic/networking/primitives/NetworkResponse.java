package com.oracle.cobrowse.android.sdk.logic.networking.primitives;

/**
 * Immutable result of a network operation: the HTTP status code, the body text (empty when none
 * was read) and whether the call succeeded.
 */
public class NetworkResponse {

    public final int responseCode;
    public final String body;
    public final boolean isSuccessful;

    public NetworkResponse(
            int responseCode,
            String body,
            boolean isSuccessful
    ) {
        this.responseCode = responseCode;
        this.body = body;
        this.isSuccessful = isSuccessful;
    }
}
