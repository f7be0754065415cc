/*
 * Sends NetworkRequest objects over HttpURLConnection. Each public method first calls init, which
 * opens and configures a fresh connection in the shared connection field. It then reads the status
 * with getResponseCode, reads the text with getResponse only on HTTP 200, and disconnects. Because
 * connection is a single field that every init overwrites, one instance handles one request at a
 * time. Codes tell failures apart: -1 means init failed or an IOException came before a status was
 * read, and UNDEFINED (-42) means no status could be obtained.
 */
package com.oracle.cobrowse.android.sdk.logic.networking.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.oracle.cobrowse.android.sdk.logic.helpers.ErrorMessages;
import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.networking.interfaces.NetworkHelper;
import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkRequest;
import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.nio.CharBuffer;

/**
 * Concrete implementation of NetworkHelper using default HttpUrlConnection of HttpUrlNetworkHelper.
 *
 *
 */
public class HttpUrlNetworkHelper implements NetworkHelper {

    private static final int MIN_TIMEOUT = 2000;
    private static final int MAX_TIMEOUT = 15000;
    private static final int UNDEFINED = -42;
    /**
     * Used as both the connect and the read timeout in init. Nothing in this class changes it from
     * 15000 ms, so connecting and each wait for data can each take up to 15 s.
     */
    private int timeout = HttpUrlNetworkHelper.MAX_TIMEOUT;
    /**
     * Set by init for every request and left pointing at the last, disconnected connection. It is
     * null after an init that fails.
     */
    private HttpURLConnection connection;

    @Override
    public Bitmap getBitmap(NetworkRequest request) {
        // Stays null when init fails, when the stream throws, or when BitmapFactory cannot decode
        // the data.
        Bitmap bitmap = null;
        if (init(request)) {
            try {
                // The connection is disconnected in the finally block, whether or not the decode
                // succeeds.
                bitmap = BitmapFactory.decodeStream(connection.getInputStream());
            } catch (IOException e) {
                Logger.debug(ErrorMessages.getMessage(ErrorMessages.Keys.BITMAP_LOAD_FAILED));
            } catch (IllegalArgumentException e){
                Logger.printStackTrace(e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }

        return bitmap;
    }

    @Override
    public NetworkResponse getBody(NetworkRequest request) {
        boolean isGood = init(request);
        String stringResult = "";
        int responseCode = -1;
        if (isGood) {
            // The body is read on HTTP 200 whether or not request.body was set by withBody.
            responseCode = getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // May be null when opening the input stream times out, and that null then reaches
                // the NetworkResponse.
                stringResult = getResponse();
            }
            if (connection != null) connection.disconnect();
        }
        return new NetworkResponse(responseCode, stringResult, responseCode == HttpURLConnection.HTTP_OK);
    }

    @Override
    public NetworkResponse sendBitmap(NetworkRequest request) {
        boolean isGood = init(request);
        int responseCode = -1;
        String stringResult = "";

        if (isGood) {
            OutputStream os = null;
            try {
                if (connection != null) {
                    os = connection.getOutputStream();
                    // Writes all of outData in one call. init enables output only when outData is
                    // non-null.
                    os.write(request.outData);
                    os.flush();
                    // The status is read after the flush. An IOException from the write leaves
                    // responseCode at -1.
                    responseCode = getResponseCode();
                    if (responseCode == java.net.HttpURLConnection.HTTP_OK)
                        stringResult = getResponse();
                }
            } catch (IOException e) {
                Logger.printStackTrace(e);
            } finally {
                try
                {
                    // The connection is disconnected whether or not the output stream was opened.
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    Logger.printStackTrace(e);
                }
                if (connection != null) connection.disconnect();
            }
        }

        return new NetworkResponse(responseCode, stringResult, responseCode == HttpURLConnection.HTTP_OK);
    }

    @Override
    public NetworkResponse sendData(NetworkRequest request) {
        boolean isGood = init(request);
        int responseCode = -1;
        String stringResult = "";

        if (isGood) {
            try {

                if (connection != null) {
                    // The method is set here because init never sets one.
                    connection.setRequestMethod("POST");
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    // The pairs are written as the string from Util.getQuery in UTF-8. For
                    // requests with pairs, init set Content-Type to application/json.
                    writer.write(Util.getQuery(request.nameValuePairs));
                    writer.flush();
                    // Closing the writer also closes os through the OutputStreamWriter, so the
                    // next line closes an already closed stream.
                    writer.close();
                    os.close();
                    Log.v("TTTTT", Util.getQuery(request.nameValuePairs));
                    responseCode = getResponseCode();
                    if (responseCode == java.net.HttpURLConnection.HTTP_OK)
                        stringResult = getResponse();
                }

            } catch (IOException e) {
                Logger.printStackTrace(e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }

        return new NetworkResponse(responseCode, stringResult, responseCode == HttpURLConnection.HTTP_OK);
    }

    @Override
    public void terminate() {
    }

    private String getResponse() {

        String stringResult = "";

        if (connection != null) {
            // 2048 is both the reader's buffer size and the chunk size, and it does not cap the
            // response length.
            int expectedMaxCapacity = 2048;
            BufferedReader reader = null;
            try {
                try {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()),
                            expectedMaxCapacity);
                } catch (SocketTimeoutException | IllegalArgumentException ex) {

                    Logger.printStackTrace(ex);
                    // Returns null rather than an empty string, which callers then pass into
                    // NetworkResponse unchanged.
                    return null;
                }

                StringBuilder buffer = new StringBuilder("");

                CharBuffer cBuffer = CharBuffer.allocate(expectedMaxCapacity);
                // On each pass, read fills cBuffer from position 0, flip limits it to the chars
                // read, append copies them, and clear resets it. A 5000-char body arrives in
                // chunks of at most 2048, for example 2048, 2048 and then 904.
                while (reader.read(cBuffer) != -1) {
                    cBuffer.flip();
                    buffer.append(cBuffer);
                    cBuffer.clear();
                }
                // A body of 1073741823 chars (Integer.MAX_VALUE/2) or more is dropped and the
                // empty string is returned. An OutOfMemoryError while reading is caught below with
                // the same result.
                if (buffer.length() < Integer.MAX_VALUE/2) {
                    stringResult = buffer.toString();
                }
            } catch (OutOfMemoryError | IOException ex) {

                Logger.printStackTrace(ex);
            } finally {

                try {
                    if (reader != null)
                        reader.close();
                } catch (IOException e) {
                    Logger.printStackTrace(e);
                }
            }
        }
        return stringResult;
    }

    private int getResponseCode() {

        // Stays -42 when connection is null, when the stream ends early (EOFException, not logged)
        // or on any other IOException. Callers compare only against HTTP_OK, so all of these count
        // as failure.
        int responseCode = UNDEFINED;
        try {
            if (connection != null)
                responseCode = connection.getResponseCode();
        } catch (EOFException e) {
//            no need to print this exception
        } catch (IOException e) {
            Logger.error("seems no internet connection. sending \"PAUSE_SHARING\" event to modules", e);
        }
        return responseCode;
    }

    private boolean init(NetworkRequest request) {

        // A request built from a malformed URL string has no url: it fails like a connection that
        // cannot be opened.
        if (request.url == null) {
            // Clearing the field stops callers' null checks from reaching the previous request's
            // connection.
            this.connection = null;
            return false;
        }

        try {
            this.connection = (HttpURLConnection) request.url.openConnection();
        } catch (IOException e) {
            this.connection = null;
            Logger.error("Http URL Connection error.", e);
            return false;
        }

        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");
            // Either payload turns on input and output. When both are set, the JSON Content-Type
            // is set second and wins.
            if (request.outData != null) {
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setDoInput(true);
                connection.setDoOutput(true);
            }
            if (request.nameValuePairs != null) {
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setDoInput(true);
                connection.setDoOutput(true);
            }

            // Custom headers are applied last, so a Content-Type entry in the request overrides
            // the one chosen above. Null or empty keys and values are skipped.
            for (String key : request.headers.keySet()) {
                if (key != null && !key.isEmpty()) {
                    String headerVal = request.headers.get(key);
                    if (headerVal != null && !headerVal.isEmpty()) {
                        connection.setRequestProperty(key, headerVal);
                    }
                }
            }
        } catch (IllegalStateException | IllegalAccessError e) {
            // Indicates that this connection is already connected.
            Logger.debug(e.getMessage());
        }
        // Also reached after an IllegalStateException or IllegalAccessError during configuration,
        // so the caller goes on with a partly configured connection.
        return true;
    }
}
