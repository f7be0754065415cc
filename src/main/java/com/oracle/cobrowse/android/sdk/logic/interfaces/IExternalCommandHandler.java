package com.oracle.cobrowse.android.sdk.logic.interfaces;

/**
 * Callbacks for commands that arrive from outside the SDK during the session lifecycle.
 */
public interface IExternalCommandHandler {
    void onStartApplication();
    void onViewerConnected();
    void onTerminate();
    void onTerminateDone();

    /**
     * Callback handler for the passcode
     * @param passcode the received passcode
     */
    void onPasscodeReceived(String passcode);

}
