/*
 * Runs one HTTP exchange per instance over an HttpURLConnection wrapped by Firebase Performance
 * monitoring. setIsSending and setTimeout must be called before init to affect the connection it
 * opens. init also attaches the session token header. getResponseCode, getResponse and the stream
 * getters then read that connection, and shutdown disconnects it. Failures are logged and turned
 * into null, -1 or UNDEFINED rather than thrown.
 */
package com.oracle.cobrowse.android.sdk;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.interfaces.NetworkHelper;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

public class CobrowseNetworkHelper implements NetworkHelper {

    /**
     * Bounds in milliseconds for connect and read timeouts; new instances use the 15000 maximum.
     */
    private static final int MAX_TIMEOUT = 15000;
    private static final int MIN_TIMEOUT = 2000;

    /**
     * Returned by getResponseCode when reading the status hits end of stream, distinct from the -1
     * initial code.
     */
    public static final int UNDEFINED = -42;
    private int timeout = MAX_TIMEOUT;

    private HttpURLConnection connection = null;
    /**
     * Kept across calls. If reading the status throws an IOException, the previous value
     * (initially -1) is returned.
     */
    private int code = -1;
    private String response = "";
    private boolean isSending;

    private void setTimeouts(URLConnection connection,
                             int timeout) {
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    /**
     * Null when the stream cannot be opened, so callers must check before reading.
     */
    @Override
    public InputStream getInputStream() {
        try {
            return connection.getInputStream();
        } catch (IOException ex) {
            Logger.error("Can't get InputStream to read data.", ex);
            return null;
        }
    }

    @Override
    public OutputStream getOutputStream() {
        try {
            return connection.getOutputStream();
        } catch (IOException e) {
            Logger.error("Can't get Output Stream from connection.", e);
            return null;
        }
    }

    /**
     * Lines are joined with the platform separator and no trailing one. For example, body lines
     * "a" and "b" give "a" + separator + "b", and an empty body gives "". A read timeout or IO
     * error returns null.
     */
    @Override
    public String getResponse() {
        response = "";
        try {
            BufferedReader streamReader = null;
            try {
                streamReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            } catch (SocketTimeoutException e) {
                return null;
            }

            StringBuilder responseStrBuilder = new StringBuilder("");
            String inputStr;
            while ((inputStr = streamReader.readLine()) != null) {
                if (responseStrBuilder.length() != 0) {
                    responseStrBuilder.append(System.getProperty("line.separator"));
                }
                responseStrBuilder.append(inputStr);
            }

            response = responseStrBuilder.toString();
            streamReader.close();
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any status other than the server's code falls back to UNDEFINED on EOF or to the stored code
     * on other failures.
     */
    @Override
    public int getResponseCode(ModuleContext bootstrap) {
        try {
            code = connection.getResponseCode();
        } catch (EOFException e) {
            return UNDEFINED;
        } catch (IOException e) {
            Logger.error("seems no internet connection. sending \"PAUSE_SHARING\" event to modules", e);
        } catch (Exception e) {
            Logger.error("seems no internet connection.", e);
        }
        return code;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * A malformed URL or a failed open logs and returns, leaving connection unset. The header is
     * added only when the Bootstrap's session params hold a non-empty host token.
     */
    @Override
    public void init(String url, ModuleContext bootstrap) {
        URL mURL;
        try {
            mURL = new URL(url);
        } catch (MalformedURLException e) {
            Logger.error("Url Connection error.", e);
            return;
        }

        try {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mURL.openConnection());
        } catch (IOException e) {
            Logger.error("Http URL Connection error.", e);
            return;
        }

        setTimeouts(connection, timeout);
        connection.setUseCaches(false);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Content-Type", "application/octet-stream");

        // Output is enabled only for sending instances, so getOutputStream is meant for
        // connections initialised after setIsSending(true).
        if (isSending) {
            connection.setDoInput(true);
            connection.setDoOutput(true);
        }

        CobrowseSessionParams sp = bootstrap.getSessionParams();
        if (sp != null && sp.getHostToken() != null && !sp.getHostToken().isEmpty()) {
            connection.setRequestProperty("X-SESSION-TOKEN", sp.getHostToken());
        }
    }

    @Override
    public void setIsSending(boolean send) {
        isSending = send;
    }

    /**
     * Clamps to the 2000–15000 range: 500 becomes 2000, 20000 becomes 15000, 5000 stays 5000. It
     * affects only connections opened by a later init.
     */
    public void setTimeout(int timeout) {
        if (timeout > MAX_TIMEOUT) {
            this.timeout = MAX_TIMEOUT;
        } else if (timeout < MIN_TIMEOUT) {
            this.timeout = MIN_TIMEOUT;
        } else {
            this.timeout = timeout;
        }
    }

    /**
     * Requires a successful init, since connection is dereferenced directly.
     */
    @Override
    public void shutdown() {
        connection.disconnect();
    }

}
