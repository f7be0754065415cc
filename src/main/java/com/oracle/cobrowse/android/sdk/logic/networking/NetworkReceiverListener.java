/*
 * Callback pair for being told that the network has become available or unavailable.
 */
package com.oracle.cobrowse.android.sdk.logic.networking;

public interface NetworkReceiverListener {
    void networkAvailable();

    void networkUnavailable();
}
