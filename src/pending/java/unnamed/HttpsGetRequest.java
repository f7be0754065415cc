/*
 * GET variant of HttpsRequest that adds no extra connection setup and only sets the request
 * method.
 */
package unnamed;

import android.content.Context;

import java.net.ProtocolException;

import javax.net.ssl.HttpsURLConnection;

public abstract class HttpsGetRequest<T extends ApiResponse> extends HttpsRequest<T> {

    public HttpsGetRequest(Context context, RequestConfig config) {
        super(context, config);
    }

    @Override
    protected void configureConnection(HttpsURLConnection httpsURLConnection) {
    }

    @Override
    protected void applyRequestMethod(HttpsURLConnection httpsURLConnection)
            throws ProtocolException {
        // setRequestMethod throws ProtocolException if the connection is already connected.
        httpsURLConnection.setRequestMethod("GET");
    }
}
