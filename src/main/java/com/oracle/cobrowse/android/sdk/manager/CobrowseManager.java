/*
 * Process-wide singleton that starts and controls a cobrowse session from a host activity. start
 * validates the activity, resolves the launcher URL from the argument or manifest meta-data,
 * checks network permissions and rewrites a launcher path into the matching config path. It then
 * registers a connectivity receiver that drives initialization, or calls initBootstrap directly
 * when a receiver is already held. initBootstrap downloads the global config once in the
 * background through ConfigFetchTask, hands it to Bootstrap and the default panel, and initializes
 * Bootstrap. Several public methods simply delegate to that Bootstrap, and the default
 * PanelController is bypassed whenever useCustomUI(true) is set.
 */
package com.oracle.cobrowse.android.sdk.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.oracle.cobrowse.android.sdk.logic.Bootstrap;
import com.oracle.cobrowse.android.sdk.logic.CobrowseGlobalParams;
import com.oracle.cobrowse.android.sdk.logic.CobrowseSession;
import com.oracle.cobrowse.android.sdk.logic.helpers.ErrorMessages;
import com.oracle.cobrowse.android.sdk.logic.helpers.InternetReceiver;
import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICobrowseListener;
import com.oracle.cobrowse.android.sdk.logic.networking.NetworkFactory;
import com.oracle.cobrowse.android.sdk.logic.networking.NetworkReceiverListener;
import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkRequest;
import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkResponse;
import com.oracle.cobrowse.android.sdk.manager.interfaces.ICobrowseManager;
import com.oracle.cobrowse.android.sdk.ui.view.controller.PanelController;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ErrorDisplay;

public class CobrowseManager implements ICobrowseManager {

    /**
     * Created by the first getInstance call; every caller then shares this one manager, its
     * Bootstrap and its receiver state.
     */
    private static CobrowseManager instance;

    /**
     * Assigned true in the constructor and never changed, so generateAccessCode always reaches
     * Bootstrap.
     */
    private final boolean environmentSupported;

    /**
     * Non-null while a config download is pending or after one succeeded; reset to null on failure
     * so the next initBootstrap call retries the download.
     */
    private ConfigFetchTask configGetter = null;
    /**
     * Receiver currently registered on the starting activity, or null when none is; cleared when
     * that activity is destroyed.
     */
    private InternetReceiver networkReceiver = null;

    /**
     * When true, the default panel is not created, not given a context and not used by
     * initiateSession.
     */
    private boolean customUI = false;
    /**
     * Default UI controller, created at most once by checkDefaultUI; stays null when customUI was
     * set before the first start.
     */
    private PanelController panel = null;

    private final Bootstrap bootstrap;

    private CobrowseManager() {

        init();
        environmentSupported = true;

        bootstrap = new Bootstrap();

    }

    /**
     * Called from start once the activity, URL and permission checks pass; a panel created earlier
     * is kept even if customUI is switched on later.
     */
    private void checkDefaultUI() {
        if (customUI || panel != null)
            return;
        panel = new PanelController(this);
    }

    private void init() {
    }

    /**
     * Both INTERNET and ACCESS_NETWORK_STATE must be granted; either one missing makes start
     * report PERMISSIONS_MISSING and return.
     */
    private boolean checkPermissions(
            Context context
    ) {

        return context.checkSelfPermission(
                Manifest.permission.INTERNET
        ) == PackageManager.PERMISSION_GRANTED
                    &&
               context.checkSelfPermission(
                       Manifest.permission.ACCESS_NETWORK_STATE
               ) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * The first call builds the manager, and every later call returns that same instance.
     */
    public static ICobrowseManager getInstance() {

        if (null == instance)
            instance = new CobrowseManager();

        return instance;

    }

    /**
     * Runs on each network-available event and on each repeated start. The config is fetched only
     * while no task is held, so after one success it is never fetched again. The fetch is
     * asynchronous, so the panel context and bootstrap.init below are applied without waiting for
     * the config to arrive.
     */
    private void initBootstrap(Context context, String launcherURL) {

        {
            if (configGetter == null) {

                configGetter = new ConfigFetchTask(
                        new ConfigFetchTask.ConfigCallbacks() {
                            @Override
                            public void onConfigLoaded(
                                    CobrowseGlobalParams params
                            ) {
                                // These callbacks run on the main thread once the background fetch
                                // ends; the panel receives the config only if it already exists.
                                bootstrap.setGlobalParams(params);
                                if (panel != null)
                                    panel.setSessionConfig(params);
                            }
                            @Override
                            public void onConfigFailed() {
                                Logger.error("Cannot download the session config");
                                // An AsyncTask can be executed only once, so dropping it lets a
                                // later initBootstrap start a fresh download instead of staying
                                // blocked by the failed one.
                                configGetter = null;
                                bootstrap.setNetworkError();
                            }
                        }
                );
                configGetter.execute(launcherURL);
            }

        }
        // With a custom UI, an existing panel is not given the new context.
        if (!customUI)
            initDefaultUI(context);
        bootstrap.init(context);

    }

    private void initDefaultUI(Context context) {
        if (panel != null)
            panel.setContext(context);
    }

    @Override
    public void generateAccessCode() {
        if (environmentSupported)
            bootstrap.startSession();
    }

    @Override
    public int getAccessCode() {

        return bootstrap.getAccessCode();

    }

    public String getGridServer() {

        return bootstrap.getSessionParams().getGridServer();

    }

    @Override
    public String getLauncherUrl() {

        // Returns the value stored by start, which is the rewritten config URL when the launcher
        // path matched, not necessarily the URL that was passed in.
        return Util.launcherURL;

    }

    @Override
    public int getLogLevel() {

        return 0;

    }

    @Override
    public String getSDKBuildDate() {

        return "2020.02.18 10:03";

    }

    @Override
    public String getSDKVersion() {

        return "17.5";

    }

    @Override
    public Dialog getScreenDialog() {

        // The dialog set through screenDialog is kept in Bootstrap and read back from there.
        return bootstrap.getPopupDialog();

    }

    @Override
    public CobrowseSession.SessionStates getSessionStates() {

        return bootstrap.getSessionStates();

    }

    @Override
    public boolean initiateSession() {

        // Only the default panel can initiate; with a custom UI, or before the first start has
        // created the panel, this returns false.
        if (panel != null && !customUI)
            return panel.initiateSession();

        return false;

    }

    @Override
    public boolean isEnvironmentSupported() {

        return environmentSupported;

    }

    @Override
    public void subscribe(
            ICobrowseListener listener
    ) {

        // Listeners are held by Bootstrap, not by the manager.
        bootstrap.subscribe(listener);

    }

    @Override
    public void unsubscribe(
            ICobrowseListener listener
    ) {

        bootstrap.unsubscribe(listener);

    }

    @Override
    public void screenDialog(Dialog screenDialog) {

        bootstrap.setPopupDialog(screenDialog);

    }

    @Override
    public void setLogLevel(int logLevel) {

    }

    @Override
    public void start(
            Activity activity
    ) throws IllegalArgumentException {
        // Passing null makes the other overload fall back to the LauncherURL meta-data.
        start(activity, null);
    }

    @Override
    public void start(
            Activity activity,
            String launcherURL
    ) throws IllegalArgumentException {

        // This check and the next two log the error, show it through ErrorDisplay and return
        // before any state is changed.
        if (null == activity) {
            ErrorMessages.Keys errorKey = ErrorMessages.Keys.NO_CONTEXT;
            Logger.error(ErrorMessages.getMessage(errorKey));
            ErrorDisplay.show(ErrorMessages.getMessage(errorKey));
            return;
        }

        // An empty argument is treated like null and replaced by the manifest meta-data value.
        if (launcherURL == null || launcherURL.isEmpty())
            launcherURL = Util.getMetadata(
                    activity,
                    "com.oracle.cobrowse.android.sdk.LauncherURL"
            );

        if (
                launcherURL == null ||
                launcherURL.isEmpty()
        ) {
            ErrorMessages.Keys errorKey = ErrorMessages.Keys.NO_LAUNCHER_URL;
            Logger.error(ErrorMessages.getMessage(errorKey));
            ErrorDisplay.show(
                    ErrorMessages.getMessage(errorKey)
            );
            return;
        }

        if (!checkPermissions(activity)) {
            ErrorMessages.Keys errorKey = ErrorMessages.Keys.PERMISSIONS_MISSING;
            Logger.error(ErrorMessages.getMessage(errorKey));
            ErrorDisplay.show(
                    ErrorMessages.getMessage(errorKey)
            );
            return;
        }

        // The panel is created before the URL is parsed, so a malformed URL still leaves a panel
        // in place.
        checkDefaultUI();

        try {
            URL url = new URL(launcherURL);
            String path = url.getPath();

            // Matches a path ending in launcher.aspx or launcher.js; group 1 is the greedy prefix,
            // so the last such name in the path is used, and group 3 keeps the extension.
            Pattern pattern = Pattern.compile(
                    "^(.*)(launcher\\.)(aspx|js)$"
            );

            Matcher matcher = pattern.matcher(path);

            // Example: path /cb/launcher.aspx with query a=1 becomes /cb/config.aspx?a=1, rebuilt
            // with the same protocol, host and port (getPort gives -1 when none is set, which the
            // URL constructor treats as the default). A path that does not match leaves the URL
            // unchanged.
            if (matcher.find()) {
                StringBuilder newPath = new StringBuilder();
                if (matcher.group(1) != null)
                    newPath.append(matcher.group(1));
                newPath.append("config.");
                if (matcher.group(3) != null)
                    newPath.append(matcher.group(3));
                if (url.getQuery() != null && !url.getQuery().isEmpty()) {
                    newPath.append("?");
                    newPath.append(url.getQuery());
                }
                launcherURL = new URL(
                        url.getProtocol(),
                        url.getHost(),
                        url.getPort(),
                        newPath.toString()
                ).toString();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            Logger.error("The launcher URL cannot be parsed");
            ErrorDisplay.show("The launcher URL cannot be parsed");
            return;
        }

        // Stored in the static Util field that getLauncherUrl reads.
        Util.launcherURL = launcherURL;

        // The receiver is registered while none is held (it is released when its activity is
        // destroyed); initialization then happens through networkAvailable, and later starts call
        // initBootstrap directly.
        if (networkReceiver == null) {
            networkReceiver = new InternetReceiver();
            // A final copy is needed because launcherURL was reassigned above, and the anonymous
            // listener can only capture effectively final locals.
            final String launcherURL2 = launcherURL;
            networkReceiver.addListener(
                    new NetworkReceiverListener() {
                        @Override
                        public void networkAvailable() {
                            // Sharing resumes before initialization runs again; every later
                            // availability event repeats initBootstrap, but the config is only
                            // downloaded again after a failed fetch.
                            bootstrap.resumeSharing();
                            initBootstrap(activity, launcherURL2);
                        }
                        @Override
                        public void networkUnavailable() {
                            // Only sharing is paused on loss of connectivity; the session is not
                            // stopped here.
                            bootstrap.pauseSharing();
                        }
                    }
            );

            // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver gets the current
            // connectivity state right after it is registered.
            activity.registerReceiver(
                    networkReceiver,
                    new IntentFilter(
                            ConnectivityManager.CONNECTIVITY_ACTION
                    )
            );
            // The lifecycle callback keeps this exact receiver so it unregisters the one it
            // registered and clears the field only if the field still points to it.
            final InternetReceiver registeredReceiver = networkReceiver;
            activity.getApplication().registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity a, Bundle b) {
                        }
                        @Override
                        public void onActivityStarted(Activity a) {
                        }
                        @Override
                        public void onActivityResumed(Activity a) {
                        }
                        @Override
                        public void onActivityPaused(Activity a) {
                        }
                        @Override
                        public void onActivityStopped(Activity a) {
                        }
                        @Override
                        public void onActivitySaveInstanceState(Activity a, Bundle b) {
                        }
                        @Override
                        public void onActivityDestroyed(Activity destroyedActivity) {
                            // The callback is registered on the whole Application, so it sees
                            // every activity's destruction and must ignore all but the starting
                            // one.
                            if (destroyedActivity != activity)
                                return;
                            // Removing itself keeps the callback from outliving the activity, and
                            // a receiver must be unregistered before its context is destroyed or
                            // Android reports it as leaked.
                            destroyedActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                            destroyedActivity.unregisterReceiver(registeredReceiver);
                            // With the field cleared, the next start registers a fresh receiver on
                            // its own activity.
                            if (networkReceiver == registeredReceiver)
                                networkReceiver = null;
                        }
                    }
            );
        }
        else
            initBootstrap(activity, launcherURL);

    }

    @Override
    public void stopSession() {

        if (bootstrap != null)
            bootstrap.stopSession();

    }

    @Override
    public void useCustomUI(
            boolean customUI
    ) {

        // Only stored; it affects later start and initiateSession calls, and an existing panel is
        // kept.
        this.customUI = customUI;

    }

    /**
     * Downloads the global config from the rewritten config URL in the background and reports
     * success or failure through ConfigCallbacks on the main thread.
     */
    private static class ConfigFetchTask extends
            AsyncTask<
                    String,
                    Void,
                    CobrowseGlobalParams
                > {

        final ConfigCallbacks callbacks;

        ConfigFetchTask(ConfigCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        interface ConfigCallbacks {
            void onConfigLoaded(CobrowseGlobalParams params);
            void onConfigFailed();
        }

        @Override
        protected CobrowseGlobalParams doInBackground(
                String... params
        ) {

            // Runs off the main thread; the request is built from the single URL argument with the
            // body flag set and sent through the shared network helper.
            try {
                if (params.length == 0)
                    cancel(true);

                final String url = params[0];
                NetworkRequest request;
                request = NetworkFactory.RequestBuilder.url(url)
                        .withBody().build();
                NetworkResponse response =
                        NetworkFactory.getNetworkHelper().getBody(request);

                // An unsuccessful response becomes null, which onPostExecute turns into
                // onConfigFailed.
                return response.isSuccessful ?
                        new CobrowseGlobalParams(response.body) :
                        null;

            } catch (IllegalArgumentException exc) {
                Logger.printStackTrace(exc);
                // After cancel, AsyncTask calls onCancelled instead of onPostExecute, and that
                // also reports onConfigFailed.
                cancel(true);
            }

            return null;

        }

        @Override
        protected void onPostExecute(
                CobrowseGlobalParams result
        ) {
            // With null callbacks, completion has no effect.
            if (callbacks != null) {
                if (result!=null)
                    callbacks.onConfigLoaded(result);
                else
                    callbacks.onConfigFailed();
            }

        }

        @Override
        protected void onCancelled() {
            if (callbacks != null) {
                callbacks.onConfigFailed();
            }
        }
    }
}
