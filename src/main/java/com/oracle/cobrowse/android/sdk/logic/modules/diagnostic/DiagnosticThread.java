/*
 * Runs a background loop that uploads the Diagnostic module's buffered events as a form post.
 * Diagnostic creates it on BOOTSTRAP_CREATED, calls startRunning on START_SHARING and calls
 * stopRunning on STOP_SHARING. Each pass checks hasLog and isForceSend. sendLog reads getLogArray,
 * calls setForceSend(false) and clear on an OK reply, and calls resetCounter after every attempt.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.diagnostic;

import com.oracle.cobrowse.android.sdk.logic.CobrowseSessionParams;
import com.oracle.cobrowse.android.sdk.logic.helpers.NameValuePair;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.logic.networking.NetworkFactory;
import com.oracle.cobrowse.android.sdk.logic.networking.interfaces.NetworkHelper;
import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Thread that gets the logs and sends them to server.
 */
public class DiagnosticThread extends Thread {

    private static final int WAIT_TIME = 1000;
    private NetworkHelper helper;
    public volatile Diagnostic diagnostic;
    private ModuleContext moduleContext;
    private int sendCounter = 0;
    private volatile boolean shouldRun;
    /**
     * Read once in the constructor; if getSessionParams later returns a different object, this
     * thread keeps the one it got at construction.
     */
    private CobrowseSessionParams params;

    /**
     * Constructor of DiagnosticThread object
     *
     * @param diagnostic reference to {@code Diagnostic} module.
     */
    public DiagnosticThread(ModuleContext moduleContext, Diagnostic diagnostic) {
        setName("DiagnosticThread");
        this.helper = NetworkFactory.getNetworkHelper();
        this.moduleContext = moduleContext;
        this.diagnostic = diagnostic;
        this.params = moduleContext.getSessionParams();
        this.shouldRun = true;
    }

    private void sendLog(){
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        JSONArray  log = diagnostic.getLogArray();
        postData.add(new NameValuePair("pc_token", params.getPcToken()));
        postData.add(new NameValuePair("client", "acb"));
        postData.add(new NameValuePair("data",log.toString()));
        postData.add(new NameValuePair("firstevent_time", String.valueOf(diagnostic.getFirstEventTime())));
        postData.add(new NameValuePair("sendevent_time", String.valueOf(diagnostic.getSendTime())));

        // Only a reply body of exactly OK clears the buffer and forceSend. On any other body, or
        // with no response, the events stay buffered; with forceSend still set, the next pass
        // about a second later posts them again.
        NetworkResponse response = helper.sendData(NetworkFactory.RequestBuilder.url(params.getDiagnosticsUrl()).withContext(moduleContext).withFormData(postData).build());
        if (response!= null && response.body!=null) {
            if (response.body.equals("OK")) {
                Logger.info("Response - " + response.body + " " + log.toString());
                diagnostic.setForceSend(false);
                diagnostic.clear();
            }
            else{
                Logger.info("Invalid response - "+response.body + " " + log.toString());
            }
        }
        else{
            Logger.error("Response body null");
        }
        diagnostic.resetCounter();
        sendCounter = 0;
    }

    @Override
    public void run() {
        Logger.info(" Diagnostic thread main loop started");
        // shouldRun is volatile, so stopRunning called from another thread ends the loop after the
        // current pass; an interrupt during the sleep is only logged and does not stop the loop.
        while (shouldRun) {
            try {
                if (diagnostic.hasLog()) {
                    // Without a forced send, the upload waits until sendCounter passes 60. The
                    // counter goes back to 0 after a send or when the buffer empties, so this is
                    // about a minute of one-second passes with events pending.
                    if (diagnostic.isForceSend() || sendCounter > 60) {
                        sendLog();
                    }
                    sendCounter++;
                } else {
                    if (sendCounter != 0) {
                        sendCounter = 0;
                    }
                }
                try {
                    Thread.sleep(WAIT_TIME);
                } catch (InterruptedException e) {
                    Logger.printStackTrace(e);
                }
            } catch (Throwable e) {
                Logger.error("Diag tread failed: "+e.getMessage() ,e);
            }
        }
    }

    public void startRunning() {
        shouldRun = true;
        start();
    }

    public void stopRunning() {
        shouldRun = false;
    }
}
