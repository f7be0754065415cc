/*
 * Holds the panel's shared state: session states, configuration, bitmap cache, panel state, mode
 * and visibility, context, passcode and the terms flag. Setters call update, which forwards to the
 * single listener's onUpdate. setPanelState and setPanelVisibility notify only when the value
 * changes, and sessionStateChanged only when the states differ from the stored ones. setConfig,
 * setContext, setPassCode and resetPassCode always notify. setGridServer, setTcAccepted and
 * setPanelMode never do, so their callers refresh on their own.
 */
package com.oracle.cobrowse.android.sdk.ui.view.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.oracle.cobrowse.android.sdk.logic.CobrowseGlobalParams;
import com.oracle.cobrowse.android.sdk.logic.CobrowseSession;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.ui.view.BitmapCache;
import com.oracle.cobrowse.android.sdk.ui.view.CobrowsePanel;

import org.json.JSONException;

public class PanelModel {

    /**
     * Null until the first sessionStateChanged call.
     */
    private CobrowseSession.SessionStates sessionStates;
    private String gridServer;
    private CobrowseGlobalParams config = null;
    private BitmapCache bitmapCache = null;
    private CobrowsePanel.State panelState = CobrowsePanel.State.NONE;
    private CobrowsePanel.PanelMode panelMode = CobrowsePanel.PanelMode.BUTTON;
    private boolean panelVisibility = true;
    /**
     * Set by setContext and cleared by the controller once the panel has been set up again for the
     * new context.
     */
    private boolean contextChanged = false;
    private Context context;
    private String passCode;
    private boolean tcAccepted = false;


    interface UpdateListener {
        void onUpdate();
    }

    private UpdateListener listener;

    PanelModel(BitmapCache bmCache, UpdateListener listener) {
        this.listener = listener;
        bitmapCache = bmCache;
    }

    private void update() {
        if (listener != null) {

            listener.onUpdate();
        }
    }

    boolean bitmapCacheReady() {
        // True only in the cache's DONE state, which is separate from the PENDING state checked by
        // hasPendingBitmaps.
        return (bitmapCache.getState() == BitmapCache.State.DONE);
    }

    void clearContextChanged() {
        contextChanged = false;
    }

    void downloadBitmaps() {
        bitmapCache.startDownload();
    }

    public void enqueueBitmap(String resourceId, BitmapCache.BitmapTransform transform) {
        if (bitmapCache != null) {
            bitmapCache.addBitmap(resourceId, transform);
        }
    }

    public Bitmap getBitmap(String name) {
        Bitmap bm = null;

        if (bitmapCache != null) {
            bm = bitmapCache.getBitmap(name);
        }

        return bm;
    }

    /**
     * Needs both the cache and a context, because the drawable is built with the context's
     * resources; otherwise it returns null.
     */
    public BitmapDrawable getBitmapDrawable(String drawableId) {
        BitmapDrawable drawable = null;

        if (bitmapCache != null && context != null) {
            drawable = bitmapCache.getDrawableBitmap(context.getResources(), drawableId);
        }

        return drawable;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns null when the key is missing or not numeric in the UI config. config itself is
     * dereferenced without a check, so it must already be set.
     */
    public Float getFloatValue(String key) {
        try {
            return (float) config.getUiConfig().getDouble(key);
        } catch (JSONException e) {
            Logger.error(String.format("FloatValue: Key %s not found, " +
                    "please check co-browse configuration file", key));
        }
        return null;
    }

    public String getGridServer() {
        // Returns an empty string until the controller stores the manager's grid server before a
        // download.
        return gridServer != null ? gridServer : "";
    }

    public int getLaunchPointVersion() {
        return config.getLaunchPointVersion();
    }
    public String getMainServer() {
        return config != null ? config.getMainServer() : "";
    }

    CobrowsePanel.PanelMode getPanelMode() {
        return panelMode;
    }

    CobrowsePanel.State getPanelState() {
        return panelState;
    }

    boolean getPanelVisibility() {
        return panelVisibility;
    }

    public String getPasscode() {
        // Returns an empty string when no passcode is held, while hasPasscode distinguishes that
        // case.
        return passCode != null ? passCode : "";
    }

    CobrowseSession.SessionStates getSessionStates() {
        return sessionStates;
    }

    public String getStringValue(String key) {
        try {
            return config.getUiConfig().getString(key);
        } catch (JSONException e) {
            Logger.error(String.format("StringValue: Key %s not found, " +
                    "please check co-browse configuration file", key));
        }
        return null;
    }

    boolean hasConfig() {
        return (config != null);
    }

    public boolean hasPasscode() {
        return (passCode != null);
    }

    boolean hasPendingBitmaps() {
        return (bitmapCache.getState() == BitmapCache.State.PENDING);
    }

    boolean isContextChanged() {
        return contextChanged;
    }

    public boolean isTcAccepted(){
        return tcAccepted;
    }

    void resetPassCode() {
        passCode = null;
        update();
    }

    void sessionStateChanged(CobrowseSession.SessionStates states) {

        // An equal state set is ignored, so repeated identical reports do not re-run the
        // controller.
        if (sessionStates != null && sessionStates.equals(states)) {
            return;
        }

        sessionStates = states;

        update();
    }

    void setConfig(CobrowseGlobalParams config) {

        this.config = config;

        update();
    }

    /**
     * Always marks the context as changed and notifies, even when the same context is passed
     * again.
     */
    void setContext(Context context) {
        this.context = context;
        contextChanged = true;
        update();
    }

    public void setGridServer(String gridServer) {
        this.gridServer = gridServer;
    }

    /**
     * Reports whether the mode changed without notifying the listener; the controller refreshes
     * visibility itself when it gets true.
     */
    boolean setPanelMode(CobrowsePanel.PanelMode newMode, boolean notify) {

        if (panelMode != newMode) {
            panelMode = newMode;

            return true;
        }

        return false;
    }

    void setPanelState(CobrowsePanel.State state) {

        if (panelState != state) {
            panelState = state;
            update();
        }
    }

    /**
     * With notify false, the new value is stored silently and takes effect on the next update.
     */
    void setPanelVisibility(boolean visible, boolean notify) {
        if (panelVisibility != visible) {
            panelVisibility = visible;

            if (notify) {
                update();
            }
        }
    }

    void setPassCode(int passCode) {
        // Stores the number as text; 123456 becomes "123456", which getPasscode then returns.
        this.passCode = String.valueOf(passCode);
        update();
    }

    public void setTcAccepted(boolean tcAccepted){
        // Does not notify, so the controller reads the flag on its next onUpdate pass.
        this.tcAccepted = tcAccepted;
    }

    boolean setPanelMode(CobrowsePanel.PanelMode newMode) {
        return setPanelMode(newMode, true);
    }

    void setPanelVisibility(boolean visible) {
        setPanelVisibility(visible, true);
    }
}
