/*
 * Connects a CobrowsePanel, a PanelModel and a BitmapCache, and reacts to session events from the
 * manager. Every model change calls back into onUpdate, which steps the panel through NONE,
 * CREATED, INITIALIZED and READY by asking it to create, initialise or set itself up. The panel
 * reports each new state through onUpdatePanelState, which updates the model and triggers onUpdate
 * again. In READY, the current session state chooses what the panel shows. Button and popup
 * switches come from panel callbacks and from initiateSession.
 */
package com.oracle.cobrowse.android.sdk.ui.view.controller;

import android.content.Context;

import com.oracle.cobrowse.android.sdk.logic.CobrowseGlobalParams;
import com.oracle.cobrowse.android.sdk.logic.CobrowseSession;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.CobrowseListenerAdapter;
import com.oracle.cobrowse.android.sdk.manager.CobrowseManager;
import com.oracle.cobrowse.android.sdk.ui.view.BitmapCache;
import com.oracle.cobrowse.android.sdk.ui.view.CobrowsePanel;
import com.oracle.cobrowse.android.sdk.ui.view.interfaces.CobrowsePanelListener;

public class PanelController extends CobrowseListenerAdapter
        implements PanelModel.UpdateListener,
        BitmapCache.Observer,
        CobrowsePanelListener {


    private PanelModel mModel;
    private CobrowsePanel mPanel;
    private CobrowseManager mSessionManager;

    /**
     * The panel gets this controller as its listener, the model gets a cache that reports back
     * here, and the model is handed to the panel before the controller subscribes to session
     * events.
     */
    public PanelController(CobrowseManager sessionManager) {

        mPanel = new CobrowsePanel(this);
        mModel = new PanelModel(new BitmapCache(mPanel, this), this);
        mPanel.setPanelModel(mModel);
        mSessionManager = sessionManager;
        mSessionManager.subscribe(this);
    }

    /**
     * Starts from the model's visibility flag. Launch point version 2 in BUTTON mode hides the
     * panel while the session is INIT or READY. With visibility true, version 2, BUTTON mode and
     * state READY the panel is hidden, while POPUP mode under the same conditions keeps it shown.
     */
    private void updateUIVisibility() {
        boolean visible = mModel.getPanelVisibility();

        if (mModel.getLaunchPointVersion() == 2 && mModel.getPanelMode() == CobrowsePanel.PanelMode.BUTTON) {
            CobrowseSession.State state = mModel.getSessionStates().current;
            if (state == CobrowseSession.State.READY || state == CobrowseSession.State.INIT) {
                visible = false;
            }
        }

        mPanel.show(visible, mModel.getPanelMode());
    }

    /**
     * Both cache outcomes re-run the state machine so the CREATED step can re-check the cache.
     */
    @Override
    public void cacheFailed() {
        onUpdate();
    }

    @Override
    public void cacheReady() {
        onUpdate();
    }

    public boolean getVisibility() {
        return mModel.getPanelVisibility();
    }

    /**
     * Acts only when the session state is READY, and returns whether it acted. With terms and
     * conditions it only opens the popup; otherwise onConnect also requests an access code.
     */
    public boolean initiateSession() {
        if(mModel.getSessionStates().current == CobrowseSession.State.READY) {
            if(mPanel.shouldShowTC()){
                onShowPopup();
            } else {
                onConnect();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onConnect() {
        onShowPopup();
        mSessionManager.generateAccessCode();
    }

    /**
     * The panel returns to button mode before the manager is asked to stop the session.
     */
    @Override
    public void onDisconnect() {
        onShowButton();
        mSessionManager.stopSession();
    }

    @Override
    public void onRemoteControlDeny() {

    }

    @Override
    public void onRemoteControlGrant() {

    }

    /**
     * The panel is refreshed only when the mode actually changed, because setPanelMode reports
     * whether it did.
     */
    @Override
    public void onShowButton() {

        boolean isModeChanged = mModel.setPanelMode(CobrowsePanel.PanelMode.BUTTON);

        if (isModeChanged) {
            updateUIVisibility();
        }
    }

    @Override
    public void onShowPopup() {

        boolean isModeChanged = mModel.setPanelMode(CobrowsePanel.PanelMode.POPUP);

        if (isModeChanged) {
            updateUIVisibility();
        }
    }

    /**
     * Does nothing until the first session states arrive, since the model's states are null before
     * then.
     */
    @Override
    public void onUpdate() {
        CobrowseSession.SessionStates states = mModel.getSessionStates();

        if (states == null || mPanel == null) {
            return;
        }

        switch (mModel.getPanelState()) {
            case NONE:
                // Panel creation is asynchronous from this method's view: the panel's state report
                // through onUpdatePanelState re-enters onUpdate.
                mPanel.createLLPanel();
                break;

            case CREATED:
                if (mModel.hasConfig()) {
                    // Bitmaps are downloaded only while the cache is still pending and the session
                    // is in a usable state, with the manager's grid server stored in the model
                    // first. Once the cache is done, the panel is initialised instead.
                    if (mModel.hasPendingBitmaps() &&
                            states.current != CobrowseSession.State.NONE &&
                            states.current != CobrowseSession.State.ERROR &&
                            states.current != CobrowseSession.State.PAUSED) {
                        mModel.setGridServer(mSessionManager.getGridServer());
                        mModel.downloadBitmaps();
                    } else if (mModel.bitmapCacheReady()) {
                        mPanel.initLLPanel();
                    }
                }
                break;

            case INITIALIZED:
                // The flag is cleared before setup, so the setup counts for the current context.
                mModel.clearContextChanged();
                mPanel.setupLLPanel();
                updateUIVisibility();
                break;

            case READY:

                // After a new context, this pass only rebuilds the panel and skips the
                // session-state handling.
                if (mModel.isContextChanged()) {
                    mPanel.setupLLPanel();
                    mModel.clearContextChanged();
                    break;
                }

                switch (states.current) {
                    case INIT:
                    case PAUSED:
                        break;
                    case READY:
                        mPanel.setInitialState();
                        break;
                    case SESSION_STARTING:
                        // Reaching SESSION_STARTING counts as acceptance of the terms.
                        mModel.setTcAccepted(true);
                        mPanel.setConnectingState();
                        break;
                    case ACTIVE_WAIT:
                        if(!mModel.isTcAccepted()){
                            mModel.setTcAccepted(true);
                        }
                        // When the terms were on screen, the panel first switches to its
                        // connecting view and then shows the passcode.
                        if(mPanel.isTcShown()){
                            mPanel.setConnectingState();
                        }
                        mPanel.setNumberGenerated(mModel.getPasscode());
                        break;
                    case ACTIVE:
                        mPanel.setAgentConnected();
                        break;
                    case DISCONNECTING:
                        mModel.setTcAccepted(false);
                        mPanel.setDisconnected();
                        break;
                    case ERROR:
                        mPanel.setInitialState();
                    default:
                        Logger.info(states.toString() +" is not handled");
                }
                // Visibility is recomputed after every READY pass, because session state affects
                // it.
                updateUIVisibility();
                break;
            default:
                break;
        }

    }

    @Override
    public void onUpdatePanelState(CobrowsePanel.State newState) {

        // setPanelState notifies only on a change, so a repeated report does not re-run onUpdate.
        mModel.setPanelState(newState);
    }

    @Override
    public void sessionEnded(CobrowseSession.CloseReason closeReason) {
        // Clearing the passcode notifies the model listener, which re-runs onUpdate.
        mModel.resetPassCode();
    }

    @Override
    public void sessionStarted(int intent) {
        mModel.setPassCode(intent);
    }

    public void setContext(Context context) {

        mModel.setContext(context);
    }

    public void setSessionConfig(CobrowseGlobalParams config) {

        mModel.setConfig(config);
    }

    public void setVisibility(boolean visible) {
        mModel.setPanelVisibility(visible);
    }

    @Override
    public void stateChanged(CobrowseSession.SessionStates states) {
        // The model ignores a state set equal to the one it already holds.
        mModel.sessionStateChanged(states);
    }
}
