/*
 * Holds the state of one Wi-Fi scan: its request id, whether anything has been reported and the
 * access point list. It notifies a single listener on the UI thread whenever onScanStarted or
 * setResults changes that state, and reset clears it before a new scan.
 */
package com.velrofen.heos.control.ui.settings.networktools;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessPointInfo;
import unnamed.UiThread;

public class WifiScanModel {
    private int requestId;
    private boolean scanned;
    private List<AccessPointInfo> results = new ArrayList<>();
    private ScanListener listener;

    public interface ScanListener {
        void onScanFinished();
    }

    static ScanListener getListener(WifiScanModel model) {
        return model.listener;
    }

    /**
     * The listener is checked twice. At call time the check means nothing is posted when no
     * listener is set. On the UI thread it is checked again, because it may be cleared before the
     * posted task runs.
     */
    private void notifyListener() {
        if (listener != null) {
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    if (getListener(WifiScanModel.this) != null) {
                        getListener(WifiScanModel.this).onScanFinished();
                    }
                }
            });
        }
    }

    public void onScanStarted(int requestId) {
        scanned = true;
        this.requestId = requestId;
        notifyListener();
    }

    public List<AccessPointInfo> getResults() {
        return results;
    }

    public int getRequestId() {
        return requestId;
    }

    public boolean isScanned() {
        return scanned;
    }

    public void reset() {
        scanned = false;
        requestId = 0;
        // Empties the current list in place, which may be the same list object handed in through
        // setResults.
        results.clear();
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * A null list keeps the previous results but still marks the model scanned and notifies.
     */
    public void setResults(List<AccessPointInfo> results) {
        scanned = true;

        if (results != null) {
            this.results = results;
        }
        notifyListener();
    }
}
