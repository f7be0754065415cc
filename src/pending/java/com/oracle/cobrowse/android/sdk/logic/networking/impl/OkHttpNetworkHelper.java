/*
 * Implements NetworkHelper by turning each NetworkRequest into a dq9 with toOKRequest, asking the
 * shared static sv7 for a c01 through a(), and running it with j(). The newest c01 is kept in call
 * so that terminate can cancel it. sendData reuses getBody. sendBitmap follows the same path but
 * ignores nameValuePairs when choosing the text, and it falls back to a different code.
 */
package com.oracle.cobrowse.android.sdk.logic.networking.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.networking.interfaces.NetworkHelper;
import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkRequest;
import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkResponse;

import java.io.IOException;

import unnamed.c01;
import unnamed.dq9;
import unnamed.fq9;
import unnamed.fs9;
import unnamed.h07;
import unnamed.sv7;
import unnamed.zd4;

public class OkHttpNetworkHelper implements NetworkHelper {

    /**
     * Created by the first constructor call and shared by all instances.
     */
    private static sv7 httpClient;
    /**
     * Every request method overwrites this, so terminate reaches only the most recent c01.
     */
    private c01 call;

    public OkHttpNetworkHelper() {
        if (httpClient == null)
            httpClient = new sv7();
    }

    @Override
    public Bitmap getBitmap(NetworkRequest request) {
        Bitmap bitmap = null;

        dq9 okRequest = toOKRequest(request);

        if (okRequest != null) {
            call = httpClient.a(okRequest);
            try {
                fs9 okResponse = call.j();
                // Decodes only when i0() is true. Otherwise, and on an IOException, bitmap stays
                // null.
                if (okResponse.i0()) {
                    bitmap = BitmapFactory.decodeStream(okResponse.a().a());
                }
            } catch (IOException e) {
                Logger.error(e.getMessage(), e);
            }
        }

        return bitmap;
    }

    @Override
    public NetworkResponse getBody(NetworkRequest request) {
        NetworkResponse response = null;

        dq9 okRequest = toOKRequest(request);

        if (okRequest != null) {
            call = httpClient.a(okRequest);
            try {
                fs9 okResponse = call.j();
                int responseCode = okResponse.k();
                String stringResult = "";
                // a().k() becomes the text only when i0() is true and the request asked for a body
                // through withBody.
                if (okResponse.i0() && request.body) {
                    stringResult = okResponse.a().k();
                }
                // When form pairs are present, J() replaces any text read above, whatever i0() or
                // body are.
                if (request.nameValuePairs != null) {
                    stringResult = okResponse.J();
                }
                // i0() fills the success argument, the slot HttpUrlNetworkHelper fills with
                // responseCode == 200.
                response = new NetworkResponse(responseCode, stringResult, okResponse.i0());
            } catch (IOException e) {
                Logger.error(e.getMessage(), e);
            }
        }
        // Covers a null dq9 (null request or url) as well as an IOException, giving code -1, empty
        // text and no success.
        if (response == null) {
            response = new NetworkResponse(-1, "", false);
        }
        return response;
    }

    @Override
    public NetworkResponse sendBitmap(NetworkRequest request) {

        NetworkResponse response = null;
        dq9 okRequest = toOKRequest(request);

        if (okRequest != null) {
            call = httpClient.a(okRequest);
            try {
                fs9 okResponse = call.j();
                int responseCode = okResponse.k();
                String stringResult = "";
                if (okResponse.i0() && request.body) {
                    stringResult = okResponse.a().k();
                }
                response = new NetworkResponse(responseCode, stringResult, okResponse.i0());
            } catch (IOException e) {
                Logger.error(e.getMessage(), e);
            }
        }
        if (response == null) {
            // The fallback code here is 0, where getBody uses -1, so a failed sendBitmap reports
            // 0.
            response = new NetworkResponse(0, "", false);
        }
        return response;
    }

    @Override
    public NetworkResponse sendData(NetworkRequest request) {
        // Form posts take the same path as reads, because toOKRequest attaches the pairs as the
        // body.
        return getBody(request);
    }

    @Override
    public void terminate() {
        // Null until the first request builds a dq9. After that it cancels the most recently
        // created c01.
        if (call != null) {
            call.cancel();
        }
    }

    private dq9 toOKRequest (NetworkRequest request) {
        dq9 okRequest = null;

        // Returns null for a null request or url, and the callers treat that as a failed request.
        if (request != null && request.url != null) {
            dq9.a builder = new dq9.a().j(request.url);
            // Request headers are added first, with no filtering of null or empty keys and values.
            for (String key : request.headers.keySet()) {
                builder.a(key, request.headers.get(key));
            }
            builder.a("Connection","Keep-Alive");
            if (request.outData != null) {
                builder.a("Content-Type","application/octet-stream");
                fq9 body = fq9.c(h07.e("application/octet-stream"),request.outData);
                builder.f(body);
            }
            // If outData and nameValuePairs are both set, f() is called a second time with the
            // form body built from the pairs.
            if (request.nameValuePairs != null) {
                zd4.a fBuilder = new zd4.a();
                for (int i = 0; i < request.nameValuePairs.size(); i++) {

                    fBuilder.a(request.nameValuePairs.get(i).getName(), request.nameValuePairs.get(i).getValue());
                }
                builder.f(fBuilder.b());
            }

             okRequest = builder.b();
        }

        return okRequest;
    }
}
