/*
 * Keeps one process-wide co-browse controller that ties the SDK to the current Activity. On the
 * first start it picks a launcher URL, builds a Bootstrap and its CobrowsePanel, registers a
 * connectivity receiver, then fetches global configuration once on a background task. When that
 * fetch finishes, it sends BOOTSTRAP_CREATED to the modules and the panel. Later start calls with
 * a new Activity or a new screen rotation only swap the context and send CONTEXT_CHANGED.
 * Util.launcherURL is static state shared by every path, and start must be reached through
 * getInstance so the static instance exists.
 */
package com.oracle.cobrowse.android.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.oracle.cobrowse.android.sdk.helpers.ErrorMessages;
import com.oracle.cobrowse.android.sdk.helpers.InternetReceiver;
import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.helpers.NetworkReceiverListener;
import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.view.CobrowsePanel;

public final class CobrowseManager implements ICobrowseManager, NetworkReceiverListener {

    /**
     * Created lazily by getInstance; start reads and writes its fields through this static
     * reference rather than through this.
     */
    private static CobrowseManager instance = null;

    private transient CobrowsePanel cobrowsePanel;
    private transient Bootstrap mBootstrap;
    private InternetReceiver networkReceiver;

    private transient Dialog dialog;
    private transient Context mContext;

    /**
     * Set true on the first init when a launcher URL is known, and cleared in
     * notifyBootstrapCreated; networkAvailable uses it to retry the config fetch while a session
     * is pending.
     */
    private boolean isSesionStarted = false;
    /**
     * Starts at -1, which never equals a real Display rotation, so the first start never takes the
     * early return.
     */
    private int rotation = -1;
    SharedPreferences sharedPref = null;

    /**
     * Every call after the first returns the same object, so state set by one start carries over
     * to the next.
     */
    public static ICobrowseManager getInstance() {
        if (instance == null) {
            instance = new CobrowseManager();
        }
        return instance;
    }

    /**
     * Context must be an Activity, because of the cast for getPreferences. A LAUNCHER_URL saved by
     * changeLauncherURL overrides any URL already in Util.launcherURL. Bootstrap is built before
     * the panel, which takes it, and is then linked back to that panel.
     */
    private void init(Context context) {
        mContext = context;
        sharedPref = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
        String preferenceUrl = sharedPref.getString("LAUNCHER_URL", null);
        if(null != preferenceUrl) {
            Util.launcherURL = preferenceUrl;
        }
        mBootstrap = new Bootstrap(mContext);
        cobrowsePanel = new CobrowsePanel(mBootstrap);
        mBootstrap.setLLPanel(cobrowsePanel);

        try {
            // Prepare network receiver
            networkReceiver = new InternetReceiver();
            networkReceiver.addListener(this);
            // Registered on the application context so the receiver outlives the Activity that
            // called start; failures are logged and startup continues.
            context.getApplicationContext().registerReceiver(
                    networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception ex) {
            Logger.error("CobrowseManager.getInstance().endSesion() call is missed on your activity onPause().", ex);
        }

    }

    /**
     * Modules are told before the panel. The bitmap download runs only when the fetch produced
     * global params. Clearing isSesionStarted stops networkAvailable from starting another fetch.
     */
    private void notifyBootstrapCreated() {
        mBootstrap.notifyEventToModules("BOOTSTRAP_CREATED", mContext, Util.launcherURL);
        cobrowsePanel.handleAction("BOOTSTRAP_CREATED", mContext);
        try {
            if (mBootstrap.hasGlobalParams()) {
                mBootstrap.getBitmapCache().startDownload();
            }
        } catch (RuntimeException Ex) {
            Ex.printStackTrace();
        }
        isSesionStarted = false;
    }

    /**
     * A single AsyncTask object, so it can execute at most once; startCobrowseManager checks for
     * PENDING before running it.
     */
    private AsyncTask<String, Void, CobrowseGlobalParams> configGetter = new AsyncTask<String, Void, CobrowseGlobalParams>() {
        @Override
        protected CobrowseGlobalParams doInBackground(String... params) {
            CobrowseGlobalParams cgp = null;
            try {
                if (params.length == 0) {
                    cancel(true);
                }
                CobrowseNetworkHelper helper = new CobrowseNetworkHelper();
                helper.init(params[0], mBootstrap);
                // Only HTTP 200 produces params. A failed request yields -1 or UNDEFINED from
                // getResponseCode, so cgp stays null and onPostExecute stores null.
                if (helper.getResponseCode(mBootstrap) == 200) {
                    cgp = new CobrowseGlobalParams(helper.getResponse());
                }
            } catch (NullPointerException | IllegalArgumentException e) {
                e.printStackTrace();
                cancel(true);
            }
            return cgp;
        }

        @Override
        protected void onPostExecute(CobrowseGlobalParams cobrowseGlobalParams) {
            mBootstrap.setGlobalParams(cobrowseGlobalParams);
            notifyBootstrapCreated();
        }

        // Cancellation still completes the bootstrap, with whatever value the background step
        // returned, so modules always get BOOTSTRAP_CREATED.
        @Override
        protected void onCancelled(CobrowseGlobalParams cobrowseGlobalParams) {
            onPostExecute(cobrowseGlobalParams);
        }
    };


    @Override
    public void start(Context context) {
        String launcherURL = null;
        if (context == null) {
            Logger.error(ErrorMessages.getMessage(ErrorMessages.Keys.NO_CONTEXT));
            throw new IllegalArgumentException(ErrorMessages.getMessage(ErrorMessages.Keys.NO_CONTEXT));
        }
        // get config url from the manifest metadata
        if (Util.launcherURL != null) {
            launcherURL = Util.launcherURL;
        } else {
            launcherURL = Util.getMetadata(context, "com.oracle.cobrowse.android.sdk.LauncherURL");
            if (launcherURL == null || TextUtils.isEmpty(launcherURL)) {
                Logger.error(ErrorMessages.getMessage(ErrorMessages.Keys.NO_LAUNCHER_URL));
                throw new NullPointerException(ErrorMessages.getMessage(ErrorMessages.Keys.NO_LAUNCHER_URL));
            }
        }
        start(context, launcherURL);
    }

    /**
     * Throws on a null context or an empty URL. A repeat call with the same Activity and the same
     * rotation returns at once. Otherwise it either initialises or swaps the context, then fetches
     * config or sends CONTEXT_CHANGED.
     */
    @Override
    public void start(Context context, String launcherURL) {
        if (context == null) {
            Logger.error(ErrorMessages.getMessage(ErrorMessages.Keys.NO_CONTEXT));
            throw new IllegalArgumentException(ErrorMessages.getMessage(ErrorMessages.Keys.NO_CONTEXT));
        }

        if (launcherURL == null || TextUtils.isEmpty(launcherURL)) {
            Logger.error(ErrorMessages.getMessage(ErrorMessages.Keys.NO_LAUNCHER_URL));
            throw new NullPointerException(ErrorMessages.getMessage(ErrorMessages.Keys.NO_LAUNCHER_URL));
        }

        // Context must be an Activity; the rotation is compared with the stored one to tell a
        // rotation from a repeated call.
        int appRotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        // Example: called again from the same Activity with rotation 0 both times, this returns;
        // after rotating to 1 it goes on and sends CONTEXT_CHANGED.
        if (CobrowseManager.instance.mContext != null && CobrowseManager.instance.mContext == context && appRotation == CobrowseManager.instance.rotation) {
            return;
        }

        // The given URL is used only when none is set yet. On first init a saved preference can
        // still replace it.
        if (Util.launcherURL == null) {
            Util.launcherURL = launcherURL;
        }

        // First call: full init. Later calls keep the Bootstrap and panel and only point them at
        // the new Activity.
        if (CobrowseManager.instance.mContext == null) {
            CobrowseManager.instance.init(context);
            if (Util.launcherURL != null) {
                CobrowseManager.instance.isSesionStarted = true;
            }
        } else {
            CobrowseManager.instance.mContext = context;
            CobrowseManager.instance.mBootstrap.setContext(context);
        }

        CobrowseManager.instance.rotation = appRotation;

        // Once config is loaded, a new Activity only needs CONTEXT_CHANGED. Without it, the
        // one-shot fetch is started if it has not run yet.
        if (Util.launcherURL != null) {
            if (mBootstrap.hasGlobalParams()) {
                notifyContextChanged("CONTEXT_CHANGED");
            } else {
                startCobrowseManager();
            }
        }
    }

    private void startCobrowseManager() { // launch AsyncTask to connect Launcher URL and receive config
        if (configGetter.getStatus() == AsyncTask.Status.PENDING)
            configGetter.execute(Util.launcherURL);
    }

    @Override
    public String getSDKVersion() {
        return "16.5";
    }

    @Override
    public String getSDKBuildDate() {
        return "2016.06.02";
    }

    @Override
    public void setLogLevel(int logLevel) {
        // Stored in a static, so the level applies to the whole process, not to this instance
        // only.
        Util.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return Util.logLevel;
    }

    /**
     * Only persists the URL in the Activity's preferences read by init. Util.launcherURL is
     * unchanged now. sharedPref exists only after init has run.
     */
    @Override
    public void changeLauncherURL(String launcherURL){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LAUNCHER_URL", launcherURL);
        editor.apply();
    }

    /**** Receiver methods ****/

    @Override
    public void networkAvailable() {
        // Connection state 3 resumes sharing and shows the panel. With config loaded,
        // BOOTSTRAP_CREATED is re-sent. If a session started but config never arrived, the fetch
        // is retried, though only while the task is still PENDING.
        if (mBootstrap.getmConnectionState() == 3) {
            notifyContextChanged("RESUME_SHARING");
            cobrowsePanel.show(true);
        } else if (mBootstrap.hasGlobalParams() && Util.launcherURL != null) {
            if (mBootstrap.getmConnectionState() != 3) {
                notifyContextChanged("BOOTSTRAP_CREATED");
            } else {
                notifyContextChanged("CONTEXT_CHANGED");
            }
        } else if (isSesionStarted) {
            startCobrowseManager();
        }
    }

    @Override
    public void networkUnavailable() {
    }

    /**
     * Stores the dialog for later retrieval through getDialog.
     */
    @Override
    public void screenDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Modules get the event first; the Bootstrap and panel are then re-pointed at mContext, which
     * must be an Activity.
     */
    private void notifyContextChanged(String startPauseEvent) {
        mBootstrap.notifyEventToModules(startPauseEvent, mContext);
        mBootstrap.setContext(mContext);
        cobrowsePanel.setActivity((Activity) mContext);
    }

    /**
     * Null until start or a saved preference has set the shared launcher URL.
     */
    @Override
    public String getLauncherUrl(){
        return Util.launcherURL;
    }

}
