package com.oracle.cobrowse.android.sdk.manager.interfaces;

import android.app.Activity;
import android.app.Dialog;

import com.oracle.cobrowse.android.sdk.logic.CobrowseSession;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICobrowseListener;

/**
 * Public entry point of the SDK, obtained through CobrowseManager.getInstance().
 */
public interface ICobrowseManager {

    /**
     * Generate a new access code and start a session.
     */
    void generateAccessCode();
	
    /**
     * Get the access code of the current session.
     * @return The current access code
     */
    int getAccessCode();
    
    /**
     * Get the string representing the Launcher URL that this instance uses.
     * @return Launcher URL
     */
    String getLauncherUrl();

    /**
     * Deprecated log level getter.
     * @return An integer representing the log level.
     */
    @Deprecated
    int getLogLevel();

    /**
     * Gets the date of SDK's last build (or re-build).
     * @return A String representing the SDK build date, in format: yyyy.MM.dd HH:mm.
     */
    String getSDKBuildDate();

    /**
     * Get the SDK version.
     * @return String representing SDK version in format: major.minor.
     */
    String getSDKVersion();

    /**
     * Gets the Dialog of the Agent popup.
     * @return Dialog
     */
    Dialog getScreenDialog();

    /**
     * Returns current session state.
     * @return SessionStates
     */
    CobrowseSession.SessionStates getSessionStates();

    /**
     * Initiates a session through the default panel.
     * @return false when a custom UI is used or no default panel exists
     */
    boolean initiateSession();

    /**
     * Returns if the platform and cobrowse environment is supported.
     * @return true if supported
     */
    boolean isEnvironmentSupported();

    /**
     * Set to subscribe/unsubscribe to cobrowse events.
     * @param listener the listener to subscribe/unsubscribe
     */
    void subscribe(ICobrowseListener listener);
    /**
     * Removes a listener added with subscribe.
     */
    void unsubscribe(ICobrowseListener listener);

    /**
     * Sets the Agent dialog popup to be displayed.
     * @param dialog Agent window popup dialog.
     */
    void screenDialog(Dialog dialog);

    /**
     * Deprecated log level setter.
     */
    @Deprecated
    void setLogLevel(int level);

    /**
     * Starts up the Cobrowse instance.
     * When no launcher URL is passed, it is read from the
     * com.oracle.cobrowse.android.sdk.LauncherURL meta-data in the application manifest.
     * @param activity the activity used as context
     */
    void start(Activity activity) throws IllegalArgumentException;
    /**
     * A null or empty launcherURL falls back to the manifest meta-data; an invalid setup shows an
     * error instead of throwing.
     */
    void start(Activity activity, String launcherURL) throws IllegalArgumentException;

    /**
     * Stops current Cobrowse session.
     */
    void stopSession();

    /**
     * Switches between the default Cobrowse panel and a custom UI.
     * @param custom if set to 'true', the default panel is not used;
     *               when set to 'false', the default panel is used
     */
    void useCustomUI(boolean custom);

}
