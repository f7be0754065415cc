/*
 * Bridge object whose annotated methods can be called from page JavaScript once it is exposed to a
 * WebView. Session parameters reported by the page are written into the Bootstrap's session
 * params. Lifecycle signals such as start, terminate, passcode and viewer connection go to an
 * external command handler. That handler must be set through setOnJSComandListener before the page
 * calls any method that forwards to it, because those calls use it without a null check.
 */
package com.oracle.cobrowse.android.sdk.logic.browser;

import android.webkit.JavascriptInterface;

import com.oracle.cobrowse.android.sdk.logic.Bootstrap;
import com.oracle.cobrowse.android.sdk.logic.CobrowseSessionParams;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.IExternalCommandHandler;
import com.oracle.cobrowse.android.sdk.logic.modules.masking.Masking;

import java.net.MalformedURLException;
import java.net.URL;

public class JSCommandHandlerAdapter {

	private Bootstrap mBootstrap;
	private IExternalCommandHandler jsCommandListener;

	public JSCommandHandlerAdapter(Bootstrap bootstrap) {
		this.mBootstrap = bootstrap;
	}

	@JavascriptInterface
	public void SessionError() {
		jsCommandListener.onTerminate();
	}

	/**
	 * Dispatches on the key and ignores unrecognised keys. A malformed codebase throws before any
	 * setter runs, so the session params stay unchanged.
	 */
	@JavascriptInterface
	public void SetParameter(String key, String value) throws MalformedURLException {
		Logger.info("SetParameter(" + key + ", " + value + ")");
		CobrowseSessionParams sp = mBootstrap.getSessionParams();
		if ("codebase".equals(key)) {
			URL url = new URL(value);
			String server = url.getProtocol() + "://" + url.getHost()
					+ (url.getPort() != -1 && url.getPort() != url.getDefaultPort() ? ":" + url.getPort() : "") + "/";
			sp.setGridServer(server);
			sp.setCodeBase(value);
		} else if ("pp".equals(key)) {
			sp.setPartition(value);
		} else if ("cn".equals(key)) {
			// Keeps only the first two characters, so the value must be at least two characters
			// long.
			sp.setChannel(value.substring(0, 2));
		} else if ("hosttoken".equals(key)) {
			sp.setHostToken(value);
		} else if ("pc".equals(key)) {
			sp.setPresentationCode(value);
			// The listener receives the code as read back from the session params after it was
			// stored.
			jsCommandListener.onPasscodeReceived(sp.getPresentationCode());
		} else if ("reportUrl".equals(key)) {
			sp.setReportUrl(value);
		} else if ("ltb_android_tags_exc".equals(key)) {
			// Every occurrence of this key creates and registers another Masking module with the
			// comma-split tag list.
			Masking mm = new Masking();
			mBootstrap.addModule(mm);
			mm.setMaskingTags(value.split(","));
		} else if ("diagnosticsUrl".equals(key)) {
			sp.setDiagnosticsUrl(value);
		}
	}

	@JavascriptInterface
	public void setTexts(String confirmMessage, String endMessage) {
		// unused
	}

	/**
	 * overload for method startSharing, passing "empty" as custom properties
	 * @param applicationKey
	 * @param sessionId
	 * @param agentId
	 */
	@JavascriptInterface
	public void startSharing(String applicationKey, String sessionId, String agentId) {
		startSharing(applicationKey, sessionId, agentId, "empty");
	}

	/**
	 * Only logs its arguments and performs no other action.
	 */
	@JavascriptInterface
	public void startSharing(String applicationkey, String sessionId, String agentId, String customProperties) {
		Logger.info("startSharing(" + applicationkey + ", " + sessionId + ", " + agentId + ", " + customProperties + ")");
	}

	@JavascriptInterface
	public void StartApplication() {
		jsCommandListener.onStartApplication();
	}

	@JavascriptInterface
	public void terminate() {
		jsCommandListener.onTerminate();
	}

	@JavascriptInterface
	public void terminateDone() {
		jsCommandListener.onTerminateDone();
	}

	/**
	 * Logs every command but forwards only VIEWER_CONNECTED to the listener, so the remote-control
	 * and playback methods below produce just a log line.
	 */
	@JavascriptInterface
	public void handleUserCommand(String cmdType, String params) {
		Logger.info("handleUserCommand(" + cmdType + ", " + params + ")");
		if("VIEWER_CONNECTED".equals(cmdType))
			jsCommandListener.onViewerConnected();
	}

	@JavascriptInterface
	public void denyRC() {
		handleUserCommand("denyRC", "");
	}

	@JavascriptInterface
	public void grantRC() {
		handleUserCommand("grantRC", "");
	}

	@JavascriptInterface
	public void pause() {
		handleUserCommand("pause", "");
	}

	@JavascriptInterface
	public void play() {
		handleUserCommand("play", "");
	}

	@JavascriptInterface
	public void speed() {
		handleUserCommand("speed", "true");
	}

	@JavascriptInterface
	public void quality() {
		handleUserCommand("quality", "false");
	}

	public void setOnJSComandListener(IExternalCommandHandler listener) {
		this.jsCommandListener = listener;
	}
}
