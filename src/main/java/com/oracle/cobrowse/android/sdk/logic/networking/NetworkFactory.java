package com.oracle.cobrowse.android.sdk.logic.networking;

import com.oracle.cobrowse.android.sdk.logic.CobrowseSessionParams;
import com.oracle.cobrowse.android.sdk.logic.helpers.NameValuePair;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.logic.networking.impl.HttpUrlNetworkHelper;
import com.oracle.cobrowse.android.sdk.logic.networking.interfaces.NetworkHelper;
import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates network related objects.
 *
 *
 */
@SuppressWarnings("unused")
public class NetworkFactory {

    /**
     * Creates a NetworkHelper for sending HTTP requests
     *
     * @return NetworkHelper instance
     */
    public static NetworkHelper getNetworkHelper() {
        return new HttpUrlNetworkHelper();
    }

    /**
     * Builds NetworkRequest objects for network operations
     *
     *
     */
    public static class RequestBuilder {

        private URL url;
        private Map<String, String> headers;
        private byte[] outData;
        private boolean body;
        private List<NameValuePair> nameValuePairs;

        private RequestBuilder(URL url) {
            this.url = url;
            this.headers = new HashMap<>();
            this.outData = null;
            this.body = false;
        }

        /**
         * Creates a URL request builder
         *
         * @param strUrl URL
         * @return URL request builder
         */
        public static RequestBuilder url(String strUrl) {
            // A malformed URL is only logged, and the builder is still returned holding a null
            // URL; the request fails later when a connection is opened or converted.
            URL url = null;
            try {
                url = new URL(strUrl);
            } catch (MalformedURLException e) {
                Logger.error(e.getMessage(), e);
            }
            return new RequestBuilder(url);
        }

        /**
         * Builds NetworkRequest object using all the provided information of URL, headers and outData
         *
         * @return NetworkRequest instance
         */
        public NetworkRequest build() {
            // Form data is not copied, so later changes to the passed list show up in the built
            // request.
            return new NetworkRequest(url, headers, outData, body, nameValuePairs);
        }

        /**
         * Indicates that NetworkRequest object that is being built requires a response body
         *
         * @return URL request builder
         */
        public RequestBuilder withBody() {
            this.body = true;
            return this;
        }

        /**
         * Adds module context header of session token to network communications
         *
         * @param context instance of ModuleContext
         * @return URL request builder
         */
        public RequestBuilder withContext(ModuleContext context) {
            if (context != null) {
                CobrowseSessionParams params = context.getSessionParams();
                // The session token header is added only for a non-empty token; a null context or
                // params leaves the headers unchanged.
                if (params != null && params.getHostToken() != null && !params.getHostToken().isEmpty()) {
                    this.headers.put("X-SESSION-TOKEN", params.getHostToken());
                }
            }
            return this;
        }

        /**
         * Adds form data name value pairs to network communications.
         *
         * @param params List of name value pairs
         * @return URL request builder
         */
        public RequestBuilder withFormData(List<NameValuePair> params) {
            this.nameValuePairs = params;
            return this;
        }

        /**
         * Adds key value pair of name and value of headers to the network communications
         *
         * @param key key
         * @param value value
         * @return URL request builder
         */
        public RequestBuilder withHeader(String key, String value) {
            // A repeated key replaces the earlier value; null or empty keys and values are kept
            // here and filtered when the connection is set up.
            this.headers.put(key, value);
            return this;
        }

        /**
         * Provided byte array output data to be added to NetworkRequest object
         *
         * @param data output data
         * @return URL request builder
         */
        public RequestBuilder withOutputData(byte[] data) {
            // Setting output data makes the request an octet-stream upload when the connection is
            // initialised.
            this.outData = data;
            return this;
        }
    }
}
