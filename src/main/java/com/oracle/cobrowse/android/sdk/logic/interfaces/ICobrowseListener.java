package com.oracle.cobrowse.android.sdk.logic.interfaces;

import com.oracle.cobrowse.android.sdk.logic.CobrowseSession;

/**
 * Interface for listening events that are generated during cobrowse session handling. You can register your listener
 * through a {@code subscribe} method.
 */
public interface ICobrowseListener {

    /**
     * Called when the agent is connected.
     */
    void agentConnected();

    /**
     * Called when the agent is disconnected.
     */
    void agentDisconnected();

    /**
     * Called when cobrowse session is ended.
     */
    void sessionEnded(CobrowseSession.CloseReason closeReason);

    /**
     * Called when cobrowse session is started with the given access code.
     */
    void sessionStarted(int accessCode);

    /**
     * Called when cobrowse session is starting.
     */
    void sessionStarting();


    /**
     * Called when there is change in cobrowse session state
     * */
    void stateChanged(CobrowseSession.SessionStates states);
}
