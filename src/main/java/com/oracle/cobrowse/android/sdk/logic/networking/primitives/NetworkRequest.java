/*
 * Holds the parts of one network call: target URL, headers, an optional outgoing byte payload, a
 * boolean body flag and name/value pairs. The fields are final, but the constructor stores the
 * caller's array, map and list as given, so later changes to them show through.
 */
package com.oracle.cobrowse.android.sdk.logic.networking.primitives;

import com.oracle.cobrowse.android.sdk.logic.helpers.NameValuePair;

import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkRequest {

    public final URL url;
    public final Map<String, String> headers;
    public final byte[] outData;
    public final boolean body;
    public final List<NameValuePair> nameValuePairs;

    public NetworkRequest(
            URL url,
            Map<String, String> headers,
            byte[] outData,
            boolean body,
            List<NameValuePair> nameValuePairs
    ) {

        this.url = url;
        this.headers = headers;
        this.outData = outData;
        this.body = body;
        this.nameValuePairs = nameValuePairs;

    }
}
