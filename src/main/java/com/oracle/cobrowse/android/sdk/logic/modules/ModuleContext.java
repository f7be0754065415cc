/*
 * Declares the session context that each AbstractModule receives through init and keeps in its
 * moduleContext field. It gives modules access to the Android Context, the timer, the module list,
 * session state and parameters, agent details and a popup dialog.
 * AbstractModule.notifyEventToModules sends an action to every entry of getModules().
 * DiagnosticThread reads getSessionParams() for its upload token and URL and passes this context
 * to the network request builder.
 */
package com.oracle.cobrowse.android.sdk.logic.modules;

import android.app.Dialog;
import android.content.Context;

import com.oracle.cobrowse.android.sdk.logic.CobrowseGlobalParams;
import com.oracle.cobrowse.android.sdk.logic.CobrowseSession;
import com.oracle.cobrowse.android.sdk.logic.CobrowseSessionParams;
import com.oracle.cobrowse.android.sdk.logic.helpers.Timer;
import com.oracle.cobrowse.android.sdk.logic.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICobrowseListener;

public interface ModuleContext {
    /**
     * Method for getting Context
     * @return context
     *
     */
    Context getContext();

    /**
     * Method for getting current Timer object
     * @return Timer object
     */

    Timer getTimer();
    /**
     * Set all modules that should be used.
     *
     * @param modules AbstractModule[] of different modules.
     */
    void setModules(AbstractModule[] modules);

    /**
     * Both listener methods declare IllegalArgumentException, so an implementation may reject the
     * listener passed in.
     */
    void subscribe(ICobrowseListener listener) throws IllegalArgumentException;
    void unsubscribe(ICobrowseListener listener) throws IllegalArgumentException;
    String getMainServerPath();
    boolean hasGlobalParams();
    void setGlobalParams(CobrowseGlobalParams params);
    void setContext(Context context);

    /**
     * Method for stopping the session.
     *
     * @return {boolean}
     */
    boolean stopSession();

    void init(Context appContext);
    void addModule(AbstractModule childModule);
    CobrowseSession.SessionStates getSessionStates();
    void notifyEventToModules(String resetAll, Object[] objects);

    CobrowseSessionParams getSessionParams();

    boolean resumeSharing();

    boolean pauseSharing();
    boolean startSession();
    void setConnected();

    /**
     * Returns the array that AbstractModule.notifyEventToModules iterates, calling handleAction on
     * each element.
     */
    AbstractModule[] getModules();

    AbstractModule getModule(String clazzName);
    String getAgentName();
    long getAgentID();
    int getAccessCode();

    void setPopupDialog(Dialog dialog);
    Dialog getPopupDialog();
}
