/*
 * Contract for the networking layer: every method takes a NetworkRequest and returns either a
 * decoded Bitmap or a NetworkResponse, plus a separate terminate call.
 */
package com.oracle.cobrowse.android.sdk.logic.networking.interfaces;

import android.graphics.Bitmap;

import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkRequest;
import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkResponse;

public interface NetworkHelper {

    void terminate();

    Bitmap getBitmap(NetworkRequest request);
    NetworkResponse getBody(NetworkRequest request);

    NetworkResponse sendBitmap(NetworkRequest request);
    NetworkResponse sendData(NetworkRequest request);

}
