package com.oracle.cobrowse.android.sdk.ui.view.interfaces;

import com.oracle.cobrowse.android.sdk.ui.view.CobrowsePanel;

/**
 * Receives connection and UI lifecycle events from CobrowsePanel.
 */
public interface CobrowsePanelListener {

    /**
     * Called when the panel is starting to establish the connection.
     */
    void onConnect();

    /**
     * Called when the panel is disconnected.
     */
    void onDisconnect();

    /**
     * Called when the remote control access request was denied.
     */
    void onRemoteControlDeny();

    /**
     * Called when the remote control access has been granted to the remote agent.
     */
    void onRemoteControlGrant();

    /**
     * Invoked when the button should be shown after minimizing the panel
     */
    void onShowButton();

    /**
     * Called when the popup panel is shown.
     */
    void onShowPopup();

    /**
     * Notifies the listener about the panel state update
     *
     * @param state panel state
     */
    void onUpdatePanelState(CobrowsePanel.State state);
}
