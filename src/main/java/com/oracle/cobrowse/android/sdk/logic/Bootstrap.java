/*
 * Drives one cobrowse session at a time around a hidden WebView. init builds and configures the
 * WebView, and startSession loads the modules and the gateway connect page. Gateway callbacks
 * arriving through commandHandler then move the CobrowseSession from SESSION_STARTING to
 * ACTIVE_WAIT to ACTIVE, and each step is broadcast to the modules as a named event through
 * notifyEventToModules. Teardown from either side, the page (onTerminate) or the host
 * (stopSession), ends in onTerminateDone, which destroys the WebView and modules on the UI thread
 * and re-runs init so a new session can start. The stored context is cast to Activity for every
 * UI-thread post, so it must be an Activity.
 */
package com.oracle.cobrowse.android.sdk.logic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import com.oracle.cobrowse.android.sdk.logic.browser.CobrowseWebChromeClient;
import com.oracle.cobrowse.android.sdk.logic.browser.CobrowseWebViewClient;
import com.oracle.cobrowse.android.sdk.logic.browser.JSCommandHandlerAdapter;
import com.oracle.cobrowse.android.sdk.logic.helpers.Timer;
import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICobrowseListener;
import com.oracle.cobrowse.android.sdk.logic.interfaces.IExternalCommandHandler;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.Diagnostic;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.DiagnosticEvent;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimerTask;

public class Bootstrap implements ModuleContext {
    private CobrowseGlobalParams globalParams;
    private AbstractModule[] modules;
    private Context context;
    private Dialog popupDialog;
    /**
     * Read from the UI thread, from JS-interface callbacks and from the stopSession fallback timer
     * thread. At most one instance is kept: initWebView creates one only while this is null, and
     * destroyWebView nulls it.
     */
    private transient volatile WebView webView;
    /**
     * Set by START_SHARING and cleared by STOP_SHARING, so modules only get pause and resume
     * events after sharing has actually started.
     */
    private boolean sharingEnabled = false;
    /**
     * Starts false, so the first initWebView leaves the session PAUSED until resumeSharing reports
     * the network; pauseSharing clears it again.
     */
    private boolean networkAvailable = false;

    /**
     * Receives the page's gateway callbacks through the JSCommandHandlerAdapter registered as
     * "external" in initWebView. The callbacks may arrive off the UI thread, so WebView work is
     * posted with runOnUiThread.
     */
    private final IExternalCommandHandler commandHandler = new IExternalCommandHandler() {
        @Override
        public void onPasscodeReceived(String passcode) {
            try {
                // The passcode only changes the session while it is starting; later calls skip the
                // state change but still record the diagnostic event.
                if (getSessionStates().current == CobrowseSession.State.SESSION_STARTING) {
                    Logger.info("Passcode received: " + passcode);

                    // Non-numeric text such as "12a" makes Integer.valueOf throw
                    // NumberFormatException, so both the state change and the diagnostic event
                    // below are skipped.
                    session.setAccessCode(Integer.valueOf(passcode));
                    session.setState(CobrowseSession.State.ACTIVE_WAIT);

                    // The code is stored first, so modules reading the access code on
                    // NUMBER_GENERATED see the new value.
                    notifyNumberGenerated();

                }

                int height = 0;
                int width = 0;
                // Without a context the reported screen size stays 0 by 0.
                if (context != null) {
                    height = Util.getHeightScreen((Activity) context);
                    width = Util.getWidthScreen((Activity) context);
                }

                Diagnostic.addEvent(
                        new DiagnosticEvent("NumberGenerated")
                                .addParam("pc_code", passcode)
                                .addParam("siteID", globalParams.getSiteCode())
                                .addParam("OS", "Android " + android.os.Build.VERSION.CODENAME + " " + android.os.Build.VERSION.SDK_INT)
                                .addParam("Browser", "WebView")
                                .addParam("BrowserPlatform", "Android")
                                .addParam("ScreenHeight", height)
                                .addParam("ScreenWidth", width)
                                .addParam("AdvancedMode", "true")
                        , 1);
            } catch (NumberFormatException e) {
                Logger.error("Wrong number format, e");
            }
        }

        @Override
        public void onStartApplication() {

            // The page is told the certificate was accepted before modules get START_SHARING; a
            // repeated call repeats both steps.
            setCertificateAccepted();
            notifyStartSharing();
        }

        @Override
        public void onViewerConnected() {
            session.setState(CobrowseSession.State.ACTIVE);
            notifyViewerConnected();
            Diagnostic.addEvent(
                    new DiagnosticEvent("AgentConnected")
                            .addParam("pc_code", Bootstrap.this.getAccessCode())
                            .addParam("AgentName", ""), 1);

        }

        @Override
        public void onTerminate() {
            CobrowseSession.State currentState = getSessionStates().current;
            // In INIT or READY there is nothing to tear down, so terminate calls arriving after a
            // reset are ignored.
            if ((currentState != CobrowseSession.State.INIT) && (currentState != CobrowseSession.State.READY)) {
                session.setCloseReason(CobrowseSession.CloseReason.AGENT_DISCONNECTED);
                session.setState(CobrowseSession.State.DISCONNECTING);
                Diagnostic.addEvent(
                        new DiagnosticEvent("SessionDisconnected")
                                .addParam("AgentName", "")
                                .addParam("DisconnectReason", CobrowseSession.CloseReason.AGENT_DISCONNECTED.toString()), 1);

                // Checking the previous state covers a session that was ACTIVE and then PAUSED, so
                // modules still get STOP_SHARING.
                if (currentState == CobrowseSession.State.ACTIVE || getSessionStates().previous == CobrowseSession.State.ACTIVE) {
                    notifyStopSharing();
                }
                // The state is now DISCONNECTING, so the guard in onTerminateDone passes and
                // teardown proceeds.
                onTerminateDone();
            }
        }

        @Override
        public void onTerminateDone() {
            CobrowseSession.State currentState = getSessionStates().current;
            if ((currentState != CobrowseSession.State.INIT) && (currentState != CobrowseSession.State.READY)) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The WebView is destroyed before the reset, so the init inside
                        // resetBootstrap finds webView null and builds a fresh one.
                        destroyWebView();
                        resetBootstrap();
                    }
                });

            }
        }
    };

    /**
     * Holds the state machine, the access code, the session params, the listeners and the
     * main-looper handler.
     */
    private final CobrowseSession session = new CobrowseSession();
    private final Timer timer = new Timer();


    /**
     * Tells the web gateway that the certificate has been accepted.
     */
    private void setCertificateAccepted() {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // WebView calls must run on the UI thread; the gateway function is invoked by
                // loading a javascript: URL.
                Bootstrap.this.webView.loadUrl("javascript:SA_Gateway(\"certificateAccepted()\")");
            }
        });
    }

    /**
     * Moves the session to ERROR with a NETWORK_TIMEOUT reason without resetting the WebView or
     * modules. stopSession refuses to act in the ERROR state.
     */
    public void setNetworkError() {
        session.setCloseReason(CobrowseSession.CloseReason.NETWORK_TIMEOUT);
        session.setState(CobrowseSession.State.ERROR);
        Diagnostic.addEvent(new DiagnosticEvent("SessionDisconnected")
                .addParam("AgentName", "")
                .addParam("DisconnectReason", CobrowseSession.CloseReason.NETWORK_TIMEOUT.toString()), 2);
    }

    @Override
    public void addModule(AbstractModule module) {

        // With no modules, getModules returns an empty array, so the first add yields a
        // one-element array. Each add builds a new array, so a loop already walking the old one is
        // unaffected.
        AbstractModule[] currentModules = getModules();
        AbstractModule[] updatedModules = Arrays.copyOf(currentModules, currentModules.length + 1);

        updatedModules[updatedModules.length - 1] = module;
        setModules(updatedModules);
    }

    private void destroyModules() {
        for (AbstractModule module : getModules()) {
            try {
                // Each module's failure is logged separately, so one throwing destroy doesn't keep
                // the rest alive.
                module.destroy();
            } catch (Throwable t) {
                Logger.printStackTrace(t);
            }
        }
        // Once cleared, getModules returns an empty array, so events sent during teardown reach no
        // module.
        setModules(null);
        }

    @Override
    public int getAccessCode() {
            return session.getAccessCode();
    }

    @Override
    public long getAgentID() {
        return session.getAgentID();
    }

    @Override
    public String getAgentName() {
        return session.getAgentName();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getMainServerPath() {
        return globalParams.getMainServer();
    }

    @Override
    public AbstractModule getModule(String classname) {
        AbstractModule[] currentModules = modules;
        if (currentModules != null) {
            for (AbstractModule module : currentModules) {
                // Builds the expected full name from the simple one: "Diagnostic" gives
                // "com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.Diagnostic". The match
                // ignores case.
                final String moduleClassName = "com.oracle.cobrowse.android.sdk.logic.modules." + classname.toLowerCase(Locale.US) + "." + classname;
                if (module.getClass().getName().equalsIgnoreCase(moduleClassName)) {
                    return module;
                }
            }
        }

        // Returned when no module matches or none are loaded.
        return null;
    }

    @Override
    public AbstractModule[] getModules() {
        return modules == null ? new AbstractModule[0] : modules;
    }

    @Override
    public Dialog getPopupDialog() {
        return popupDialog;
    }

    @Override
    public CobrowseSessionParams getSessionParams() {
        return session.getParams();
    }

    @Override
    public CobrowseSession.SessionStates getSessionStates() {
        return session.getState();
    }

    @Override
    public Timer getTimer() {
        return timer;
    }

    @Override
    public boolean hasGlobalParams() {
        // A constructor that threw never assigns globalParams, and both a config object and its
        // loaded flag are required here.
        return (globalParams != null && globalParams.isConfigLoaded());
    }

    /**
     * Initialization procedure is very complex. It can be started from following states:
     * <ul>
     * <li><strong>NONE</strong> - normal start when app starts</li>
     * <li><strong>DISCONNECTING</strong> - when we're terminated from device (button or agent) but host application still keeps our activity</li>
     * </ul>
     *
     * @param context the current Android {@link Context}
     */
    @Override
    public void init(Context context) {
        // The handler is bound to the context's main looper so session work can be posted to the
        // UI thread.
        if (context != null) {
            // save mainLooper handler
            session.setHandler(new Handler(context.getMainLooper()));
        } else {
            session.setHandler(null);
        }

        CobrowseSession.State currentState = getSessionStates().current;
        setContext(context);

        // Only a fresh start (NONE) or a finished teardown (DISCONNECTING) returns to INIT and
        // builds the WebView. In any other state, such as ACTIVE during an activity switch, only
        // the context and handler change.
        if ((currentState == CobrowseSession.State.NONE) || (currentState == CobrowseSession.State.DISCONNECTING)) {
            session.setState(CobrowseSession.State.INIT);
            initWebView();
        }

    }

    private void destroyWebView() {
        if (webView != null) {
            // Pending loads are stopped before the WebView is destroyed; nulling the field lets
            // initWebView create a new one.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }


    /**
     * The WebView is constructed on the calling thread but configured on the UI thread. There the
     * state moves to READY if the config is already loaded, then to PAUSED while the network has
     * not been reported.
     */
    private void initWebView() {
        if (context == null) {
            Logger.error("Context is null");
            return;
        }

        if (webView == null) {
            webView = new WebView(context);
            // Page calls reach commandHandler through this adapter, under the name "external", the
            // same name stopSession's script uses for window.external.terminateDone().
            final JSCommandHandlerAdapter jsCommandHandler = new JSCommandHandlerAdapter(this);
            jsCommandHandler.setOnJSComandListener(commandHandler);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.clearCache(true);

                    webView.setWebChromeClient(new CobrowseWebChromeClient());
                    webView.setWebViewClient(new CobrowseWebViewClient(new CobrowseWebViewClient.Observer() {

                        @Override
                        public void loadStarted(String url) {
                            Logger.debug("Loading: " + url);
                        }

                        @Override
                        public void loadFinished(String url) {
                            Logger.debug("Loaded: " + url);
                        }
                    }));
                    webView.addJavascriptInterface(jsCommandHandler, "external");

                    // A blank page is shown until startSession loads the connect URL.
                    webView.loadData("", "text/html", null);
                    if (hasGlobalParams()) {
                        session.setState(CobrowseSession.State.READY);
                    }
                    // PAUSED is set after READY, so it wins; resumeSharing later restores the
                    // state recorded as previous.
                    if (!networkAvailable) {
                        session.setState(CobrowseSession.State.PAUSED);
                    }
                }
            });
        }
    }

    @Override
    public void setConnected() {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tells the page the connection is back; this needs an Activity context and an
                // existing WebView.
                Bootstrap.this.webView.loadUrl("javascript:SA_Gateway(\"change_connected()\")");
            }
        });
    }

    private void loadModules() {
        // Modules are loaded fresh for every session. A module whose init throws is logged but
        // stays in the array and still receives events.
        setModules(new ModuleLoader(this).loadModules());

        for (AbstractModule module : modules) {
            try {
                module.init(this);
            } catch (Throwable t) {
                Logger.error("Error at module init.", t);
            }
        }
    }

    private void loadWebView() {
        // startSession sets SESSION_STARTING just before calling this, so any other caller is
        // turned away.
        if (getSessionStates().current != CobrowseSession.State.SESSION_STARTING) {
            Logger.debug("WebView should be initialized in INIT state only");
            return;
        }

        // Modules clear earlier session state before the connect page starts loading.
        notifyResetAll();
        if (webView != null) {
            webView.loadUrl(globalParams.getMainServer()
                    + globalParams.getConnectURL()
                    + globalParams.getSiteCode()
                    + (session.hasSID() ? "&SID=" + session.getSID() : ""));
        } else {
            Logger.error("WebView is null, should never happen!!!");
            // Without a WebView nothing can connect, so the session is reset.
            resetBootstrap();
        }

    }

    private void notifyBootstrapCreated() {
        // Sent after the connect page starts loading, carrying the context and Util.launcherURL.
        notifyEventToModules("BOOTSTRAP_CREATED", new Object[]{context, Util.launcherURL});
    }

    private void notifyContextChanged() {
        notifyEventToModules("CONTEXT_CHANGED", new Object[]{context});
    }

    private void notifyNumberGenerated() {
        notifyEventToModules("NUMBER_GENERATED", new Object[]{session.getAccessCode()});
    }

    private void notifyPauseSharing() {
        if (sharingEnabled) {
            // Pausing reuses the STOP_SHARING event name but leaves sharingEnabled true, so a
            // later resume still sends RESUME_SHARING.
            notifyEventToModules("STOP_SHARING", null);
        }
    }

    private void notifyResetAll() {
        notifyEventToModules("RESET_ALL", new Object[]{});
    }

    private void notifyResumeSharing() {
        if (sharingEnabled) {
            notifyEventToModules("RESUME_SHARING", null);
        }
    }

    private void notifyStartSharing() {
        sharingEnabled = true;
        notifyEventToModules("START_SHARING", null);
    }

    private void notifyStopSharing() {
        sharingEnabled = false;
        notifyEventToModules("STOP_SHARING", null);
    }

    private void notifyViewerConnected() {
        notifyEventToModules("VIEWER_CONNECTED", null);
    }

    @Override
    public void notifyEventToModules(String event, Object[] params) {
        AbstractModule[] currentModules = getModules();
        // Modules always receive a non-null parameter array, empty when none is given.
        if (params == null) {
            params = new Object[]{};
        }
        for (final AbstractModule module : currentModules) {
            try {
                // A failing module is logged and the event still reaches the rest.
                module.handleAction(event, params);
            } catch (Throwable e) {
                Logger.printStackTrace(e);
            }
        }
    }

    private void resetBootstrap() {
        // Session params are emptied first. When called on the UI thread, runOnUiThread runs the
        // body at once, so modules are destroyed and init re-runs before this returns.
        session.getParams().setEmpty();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destroyModules();
                // init sees DISCONNECTING, returns the session to INIT and builds a new WebView.
                init(context);
            }
        });
    }

    @Override
    public boolean resumeSharing() {
        // Leaves PAUSED for the state before it; the method returns true in every state.
        if (getSessionStates().current == CobrowseSession.State.PAUSED) {
            session.setState(getSessionStates().previous);
        }
        networkAvailable = true;
        notifyResumeSharing();
        return true;
    }

    @Override
    public boolean pauseSharing() {
        // Any state except NONE can pause, including INIT and READY; only NONE returns false.
        if (session.getState().current != CobrowseSession.State.NONE) {
            session.setState(CobrowseSession.State.PAUSED);
            networkAvailable = false;
            notifyPauseSharing();
            return true;
        }
        return false;
    }

    @Override
    public void setContext(Context context) {
        // Contexts are compared by reference, so passing the same one again does nothing. An
        // ACTIVE session records a diagnostic with the old and new activity class names.
        if (this.context != context) {
            if (getSessionStates().current == CobrowseSession.State.ACTIVE) {
                Diagnostic.addEvent(
                        new DiagnosticEvent("HostUrlChange")
                                .addParam("UrlChanges", (((Activity) this.context).getClass().getName().toString() + " to " + ((Activity) context).getClass().getName().toString())), 1);
            }
            this.context = context;
            notifyContextChanged();
        }
    }

    @Override
    public void setGlobalParams(CobrowseGlobalParams params) {
        globalParams = params;
        // The config may arrive before or after the WebView is ready. In INIT the session moves to
        // READY here; otherwise initWebView moves it to READY once hasGlobalParams holds.
        if (getSessionStates().current == CobrowseSession.State.INIT) {
            session.setState(CobrowseSession.State.READY);
        }
    }

    @Override
    public void setModules(AbstractModule[] modules) {
        this.modules = modules;
    }

    @Override
    public void setPopupDialog(Dialog dialog) {
        this.popupDialog = dialog;
    }

    @Override
    public boolean startSession() {
        // Only READY starts a session, and false is returned otherwise.
        if (getSessionStates().current != CobrowseSession.State.READY) {
            Logger.error("startSession should be called only in READY state!");
            return false;
        }

        // The state must be SESSION_STARTING before loadWebView checks it. Modules are loaded
        // first so they receive RESET_ALL and BOOTSTRAP_CREATED.
        session.setState(CobrowseSession.State.SESSION_STARTING);
        loadModules();
        loadWebView();
        notifyBootstrapCreated();

        return true;
    }

    @Override
    public boolean stopSession() {
        final CobrowseSession.State currentState = getSessionStates().current;
        // Returns false when there is nothing to stop or teardown is already under way: INIT,
        // READY, DISCONNECTING or ERROR.
        if ((currentState != CobrowseSession.State.INIT) && (currentState != CobrowseSession.State.READY)
                && (currentState != CobrowseSession.State.DISCONNECTING) && (currentState != CobrowseSession.State.ERROR)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    session.setCloseReason(CobrowseSession.CloseReason.USER_INITIATED);
                    session.setState(CobrowseSession.State.DISCONNECTING);
                    Diagnostic.addEvent(
                            new DiagnosticEvent("SessionDisconnected")
                                    .addParam("AgentName", "")
                                    .addParam("DisconnectReason", CobrowseSession.CloseReason.USER_INITIATED.toString()), 1);

                    // the session may have been active before it was paused
                    if (currentState == CobrowseSession.State.ACTIVE || getSessionStates().previous == CobrowseSession.State.ACTIVE) {
                        notifyStopSharing();
                    }
                    // Before the gateway connection ever started there is nothing to disconnect,
                    // so teardown happens at once.
                    if (getSessionStates().previous != CobrowseSession.State.SESSION_STARTING) {

                        // The page disconnects and then calls terminateDone through the "external"
                        // interface, even if doDisconnect throws.
                        webView.loadUrl("javascript:try{ doDisconnect(); } finally { window.external.terminateDone() }");

                        // If the page never reports back, the session is forced to tear down after
                        // 10000 ms while it is still DISCONNECTING. Cancelling in finally ends the
                        // timer's thread.
                        final java.util.Timer fallbackTimer = new java.util.Timer();
                        fallbackTimer.schedule(
                                new TimerTask() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (getSessionStates().current == CobrowseSession.State.DISCONNECTING) {
                                                commandHandler.onTerminateDone();
                                            }
                                        } finally {
                                            fallbackTimer.cancel();
                                        }
                                    }
                                },
                                10000L
                        );
                    } else {
                        commandHandler.onTerminateDone();
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void subscribe(ICobrowseListener listener) throws IllegalArgumentException {
        session.subscribe(listener);
    }

    @Override
    public void unsubscribe(ICobrowseListener listener) throws IllegalArgumentException {
        session.unsubscribe(listener);
    }

    public static final class Tags {
        public static final String BUTTON = "LL_BUTTON_TAG_011337";
        public static final String POPUP = "LL_POPUP_TAG_021337";
        public static final String DISCONNECT = "LL_DISCONNECT_TAG_031337";
        public static final String TERMS_CONDITIONS = "LL_TERMS_CONDITIONS_051337";
        public static final String CLOSE = "OCB_CLOSE_TAG";
    }


}
