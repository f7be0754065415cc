package com.oracle.cobrowse.android.sdk.logic.interfaces;

import com.oracle.cobrowse.android.sdk.logic.CobrowseSession;

/**
 * Adapter class for listening events that are generated during cobrowse session handling.
 * You can register your listener through a {@code subscribe} method.
 */
public class CobrowseListenerAdapter implements ICobrowseListener {

    /**
     * Called when the agent is connected.
     */
    @Override
    public void agentConnected() {
    }

    /**
     * Called when the agent is disconnected.
     */
    @Override
    public void agentDisconnected() {
    }

    /**
     * Called when cobrowse session is ended.
     */
    @Override
    public void sessionEnded(CobrowseSession.CloseReason closeReason) {
    }

    /**
     * Called when cobrowse session is started.
     *
     * @param accessCode access code
     */
    @Override
    public void sessionStarted(int accessCode) {
    }

    /**
     * Called when cobrowse session is starting.
     */
    @Override
    public void sessionStarting() {
    }


    /**
     * Called when there is change in cobrowse session state
     *
     * @param states assumed sessionStates value
     */
    @Override
    public void stateChanged(CobrowseSession.SessionStates states) {
    }
}
