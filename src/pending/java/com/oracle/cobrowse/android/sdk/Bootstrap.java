/*
 * Runs a co-browse session by driving a WebView that loads the server's client page. The page
 * calls back through a JavaScript interface named "external", and calls into the page are
 * javascript: URLs run on the UI thread. Each page event goes through commandHandler to the panel
 * and then, through notifyEventToModules, to every loaded module under the same event name.
 * mConnectionState moves from NONE to STARTED on connect, to CONNECTED when a viewer joins, and to
 * STOPPED on terminate, after which connect may run again. The context must be an Activity, and
 * setLLPanel and setGlobalParams must be called before connect or any page callback, because those
 * paths read the panel and the global params.
 */
package com.oracle.cobrowse.android.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.webkit.WebView;

import com.oracle.cobrowse.android.sdk.browser.CobrowseWebChromeClient;
import com.oracle.cobrowse.android.sdk.browser.CobrowseWebViewClient;
import com.oracle.cobrowse.android.sdk.browser.JSCommandHandlerAdapter;
import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.helpers.Timer;
import com.oracle.cobrowse.android.sdk.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.interfaces.IExternalCommandHandler;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.modules.ModulesLoader;
import com.oracle.cobrowse.android.sdk.view.BitmapCache;
import com.oracle.cobrowse.android.sdk.view.CobrowsePanel;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;

public class Bootstrap implements ModuleContext, BitmapCache.Callbacks {

	public static final class Tags {
		public final static String BUTTON = "LL_BUTTON_TAG_011337";
		public final static String POPUP = "LL_POPUP_TAG_021337";
		public final static String DISCONNECT = "LL_DISCONNECT_TAG_031337";
		public final static String CLOSE = "OCB_CLOSE_TAG";
		public final static String TERMS_CONDITIONS = "LL_TERMS_CONDITIONS_051337";
	}

	public static final class ConnectionStates {
		/**
		 * The states are ordered integers, and the code compares them with < and >=, so their
		 * numeric order matters.
		 */
		public final static int NONE = 0, STOPPED = 1, STARTED = 2, CONNECTED = 3;
	}

	private boolean isPasscodeRecieved = false;
	private CobrowseSessionParams mSessionParams;
	private AbstractModule[] modules;
	private CobrowseGlobalParams globalParams;
	private Context mContext;
	/**
	 * Volatile, because the field is assigned on the constructing thread and read inside runnables
	 * posted to the UI thread.
	 */
	private transient volatile WebView mWebView;
	private CobrowsePanel panel;
	private int mConnectionState = ConnectionStates.NONE;
	private String mSID;
	private Timer mTimer;

	private BitmapCache bitmapCache = null;

	/**
	 * Receives callbacks that the page makes through the JavaScript adapter. Each one updates the
	 * panel first and then the modules.
	 */
	private final IExternalCommandHandler commandHandler = new IExternalCommandHandler() {

		@Override
		public void onPasscodeRecieved(String passcode) {
			panel.handleAction("NUMBER_GENERATED", new Object[]{passcode});
			notifyEventToModules("NUMBER_GENERATED", new Object[]{passcode});
			// Set only after the panel and the modules have seen the passcode. connect clears it
			// again.
			isPasscodeRecieved = true;
		}

		@Override
		public void onViewerConnected() {
			mConnectionState = ConnectionStates.CONNECTED;
			panel.handleAction("VIEWER_CONNECTED", null);
			notifyEventToModules("VIEWER_CONNECTED", null);
		}

		@Override
		public void onStartApplication() {
			// Tells the page that the certificate was accepted before the panel and modules hear
			// that sharing started.
			setCertificateAccepted();
			panel.handleAction("START_SHARING", null);
			notifyEventToModules("START_SHARING", null);
		}

		@Override
		public void onTerminate() {
			// Ignored unless a session was started. Modules hear STOP_SHARING only if a viewer had
			// connected, but the panel is always told. Setting STOPPED lets a later connect run
			// again.
			if (mConnectionState < ConnectionStates.STARTED) return;

			panel.handleAction("STOP_SHARING", null);

			if (mConnectionState == ConnectionStates.CONNECTED) {
				notifyEventToModules("STOP_SHARING", null);
			}

			mConnectionState = ConnectionStates.STOPPED;
			mSessionParams.setEmpty();
		}

	};

	public Bootstrap(final Context context) {
		mContext = context;
		// Modules are loaded and initialised first, so they exist before the WebView and the page
		// are set up.
		loadModules();

		mWebView = new WebView(mContext);

		final JSCommandHandlerAdapter adapter = new JSCommandHandlerAdapter(this);
		adapter.setOnJSComandListener(commandHandler);

		((Activity) mContext).runOnUiThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run() {
				// Configuration runs on the UI thread. runOnUiThread runs it at once when the
				// constructor is already on that thread. It enables JavaScript, clears the cache,
				// registers the adapter and loads an empty HTML page.
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.clearCache(true);
				mWebView.setWebChromeClient(new CobrowseWebChromeClient());
				mWebView.setWebViewClient(new CobrowseWebViewClient());
				mWebView.addJavascriptInterface(adapter, "external");
				mWebView.loadData("", "text/html", null);
			}
		});

		mConnectionState = ConnectionStates.NONE;
		mSessionParams = new CobrowseSessionParams();
		// An empty SID makes connect add no SID parameter to the URL.
		mSID = "";
		mTimer = new Timer();

		//Create the image cache
		bitmapCache = new BitmapCache(this, this);
	}

	private void destroyModules() {
		AbstractModule[] modules = getModules();
		for (int i = 0; i < modules.length; i++) {
			try {
				// A failure in one module is printed so the rest are still destroyed. Afterwards
				// modules is null, and getModules returns an empty array.
				modules[i].destroy();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		setModules(null);
	}

	private void loadModules() {
		ModulesLoader loader = new ModulesLoader(this);
		AbstractModule[] loadedModules = loader.loadModules();
		setModules(loadedModules);

		for (int i = 0; i < loadedModules.length; i++) {
			try {
				// A module whose init throws is logged but stays in the modules array and still
				// receives events.
				loadedModules[i].init(this);
			} catch (Throwable e) {
				Logger.error("Error at module init.", e);
				continue;
			}
		}
	}

	private void setCertificateAccepted() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:SA_Gateway(\"certificateAccepted()\")");
			}
		});
	}

	@Override
	public void addModule(AbstractModule module) {
		AbstractModule[] newModules = getModules();
		// Copies the current modules into an array one longer. This works before loading too,
		// because getModules never returns null.
		newModules = Arrays.copyOf(newModules, newModules.length + 1);
		newModules[newModules.length - 1] = module;
		setModules(newModules);
	}

	@Override
	public void connect() {
		// The passcode flag is cleared even when the call then returns early because a session is
		// already running.
		isPasscodeRecieved = false;

		if (mConnectionState >= ConnectionStates.STARTED) return;

		panel.handleAction("RESET_ALL", new Object[0]);
		notifyEventToModules("RESET_ALL", new Object[0]);

		mWebView.loadUrl(getMainServerPath() + getConnectURL() + getSiteCode() + (mSID.isEmpty() ? "" : "&SID=" + mSID));

		mConnectionState = ConnectionStates.STARTED;
	}

	@Override
	public void disconnect() {
		if (mConnectionState < ConnectionStates.STARTED) return;

		final boolean wasConnected = mConnectionState == ConnectionStates.CONNECTED;
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs later on the UI thread, after onTerminate below sets STOPPED, so this
				// branch uses the state captured before that change.
				if (wasConnected) {
					mWebView.loadUrl("javascript:SA_Gateway(\"terminateSession()\")");
				} else {
					mWebView.loadUrl("javascript:doDisconnect()");
				}
			}
		});

		// Runs synchronously, so the panel and the state are updated before the posted JavaScript
		// call has run.
		commandHandler.onTerminate();
	}

	@Override
	public BitmapCache getBitmapCache() throws NullPointerException {
		// In the shown constructor the cache is always created, so this only throws if the field
		// is cleared elsewhere.
		if (bitmapCache == null)
			throw new NullPointerException("Bitmap cache object is not available yet, it will be created once UI config is downloaded");
		return bitmapCache;
	}

	@Override
	public String getConnectURL() {
		return globalParams.getConnectURL();
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public String getMainServerPath() {
		return globalParams.getMainServer();
	}

	@Override
	public String getMessage(String name, String defaultText) {
		if (globalParams == null) return defaultText;

		String text = null;
		try {
			// A missing key makes getString throw. The exception is printed and text stays null,
			// so the default is returned.
			text = globalParams.getUiConfig().getString(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Html.fromHtml turns markup and entities in the configured text into plain text.
		return text != null ? Html.fromHtml(text).toString() : defaultText;
	}

	@Override
	public String getMessage(String name) {
		if (globalParams == null) return "";

		String text = null;
		try {
			text = globalParams.getUiConfig().getString(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return text != null ? Html.fromHtml(text).toString() : "";
	}

	@Override
	public AbstractModule getModule(String name) {
		if (modules != null) {
			for (int i = 0; i < modules.length; i++) {
				// Expects a module class named modules.<lowercased name>.<name>, compared ignoring
				// case. For example, "Chat" matches
				// com.oracle.cobrowse.android.sdk.modules.chat.Chat.
				String className = "com.oracle.cobrowse.android.sdk.modules." + name.toLowerCase(Locale.US) + "." + name;
				if (modules[i].getClass().getName().equalsIgnoreCase(className))
					return modules[i];
			}
		}
		return null;
	}

	@Override
	public AbstractModule[] getModules() {
		if (modules == null) {
			return new AbstractModule[0];
		}

		return modules;
	}

	@Override
	public String getParamString(String name) {
		// Returns null when no config is set, but an empty string when only the key is missing.
		// This differs from getMessage.
		if (globalParams == null) return null;

		String text = null;
		try {
			text = globalParams.getUiConfig().getString(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return text != null ? Html.fromHtml(text).toString() : "";
	}

	@Override
	public CobrowseSessionParams getSessionParams() {
		return mSessionParams;
	}

	@Override
	public String getSiteCode() {
		return globalParams.getSiteCode();
	}

	@Override
	public Timer getTimer() {
		return mTimer;
	}

	@Override
	public float getValue(String name) {
		// Returns 0 both when no config is set and when the key is missing or not a number.
		if (globalParams == null) return 0;

		double val = 0;
		try {
			val = globalParams.getUiConfig().getDouble(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (float) val;
	}

	public int getmConnectionState() {
		return mConnectionState;
	}

	@Override
	public boolean hasGlobalParams() {
		// isConfigLoaded is true only if the config constructor finished parsing every required
		// key.
		return globalParams != null && globalParams.isConfigLoaded();
	}

	@Override
	public boolean isPasscodeRecieved() {
		return isPasscodeRecieved;
	}

	@Override
	public void notifyEventToModules(String command, Object[] parameters) {
		AbstractModule[] modules = getModules();

		if (parameters == null) {
			// Modules always receive an array, never null. An exception from one module is printed
			// and the rest are still notified.
			parameters = new Object[0];
		}

		for (int i = 0; i < modules.length; i++) {
			try {
				modules[i].handleAction(command, parameters);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDownloadFailed() {
	}

	@Override
	public void onDownloadReady() {
		panel.handleAction("BITMAPS_CACHED", null);
	}

	@Override
	public void setConnected() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:SA_Gateway(\"change_connected()\")");
			}
		});
	}

	public void setContext(Context context) {
		// The replacement must also be an Activity, because several methods cast mContext to run
		// work on the UI thread.
		mContext = context;
	}

	@Override
	public void setGlobalParams(CobrowseGlobalParams params) {
		globalParams = params;
	}

	public void setLLPanel(CobrowsePanel panel) {
		this.panel = panel;
	}

	@Override
	public void setModules(AbstractModule[] modules) {
		this.modules = modules;
	}

}
