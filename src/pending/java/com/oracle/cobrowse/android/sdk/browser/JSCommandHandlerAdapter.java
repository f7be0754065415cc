/*
 * Receives calls from JavaScript through methods marked @JavascriptInterface and turns them into
 * session settings or listener callbacks. SetParameter writes named values into the Bootstrap's
 * CobrowseSessionParams. The pc parameter, StartApplication, terminate and the VIEWER_CONNECTED
 * command notify the IExternalCommandHandler. That handler must be set with setOnJSComandListener
 * before any of these calls, or they throw NullPointerException.
 */
package com.oracle.cobrowse.android.sdk.browser;

import android.webkit.JavascriptInterface;

import com.oracle.cobrowse.android.sdk.Bootstrap;
import com.oracle.cobrowse.android.sdk.CobrowseSessionParams;
import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.interfaces.IExternalCommandHandler;
import com.oracle.cobrowse.android.sdk.modules.masking.Masking;

import java.net.MalformedURLException;
import java.net.URL;

public class JSCommandHandlerAdapter {
	private Bootstrap mBootstrap;
	private IExternalCommandHandler jsCommandListener;

	public JSCommandHandlerAdapter (Bootstrap bootstrap)
	{
		mBootstrap = bootstrap;
	}
	
	@JavascriptInterface
	public void SetParameter(String name, String value) throws MalformedURLException {
		// the host token is not written to the log
		Logger.info("SetParameter(" + name + ", " + ("hosttoken".equals(name) ? "***" : value) + ")");
		// The params object is fetched on each call, so every change lands on the Bootstrap's
		// current parameters. Names that match no branch are ignored.
		CobrowseSessionParams params = mBootstrap.getSessionParams();
		
		if ("codebase".equals(name)) {
			// A value that is not a valid URL throws MalformedURLException back to the caller
			// before any parameter is set.
			URL url = new URL(value);

			// The grid server keeps only the scheme and host and adds a trailing slash. Any port,
			// path and query are dropped, while codebase keeps the full value.
			StringBuilder url_str = new StringBuilder(url.getProtocol());
			url_str.append("://");
			url_str.append(url.getHost());
			url_str.append("/");

			params.setGridServer(url_str.toString());
			params.setCodeBase(value);

		} else if ("pp".equals(name)) {
			params.setPartition(value);

		} else if ("cn".equals(name)) {
			// 2 first chars are the channel
			// we ignore the rest
			params.setChannel(value.substring(0, 2));

		} else if ("hosttoken".equals(name)) {
			params.setHostToken(value);

		} else if ("pc".equals(name)) {
			params.setPresentationCode(value);
			// The listener receives the value read back from params, not the raw argument.
			jsCommandListener.onPasscodeRecieved(params.getPresentationCode());

		} else if("reportUrl".equals(name)) {
			params.setReportUrl(value);

		} else if("ltb_android_tags_exc".equals(name)) {

			// Each call creates and registers a new Masking module.
			Masking masking = new Masking();
			mBootstrap.addModule(masking);
			
			// The split does not trim, so "a, b" yields "a" and " b".
			String[] tags = value.split(",");
			masking.setMaskingTags(tags);
		}
	}

	public void setOnJSComandListener(IExternalCommandHandler jsCommandListener) {
		this.jsCommandListener = jsCommandListener;
	}

	@JavascriptInterface
	public void setTexts(String lang, String resourceBundle) {
	}

	@JavascriptInterface
	public void startSharing(String role, String sranregURL, String token) {
		// Forwards with the placeholder name "empty".
		startSharing(role, sranregURL, "empty", token);
	}
	
	@JavascriptInterface
	public void startSharing(String role, String geourl, String shname, String shtoken) {
		// The token is logged as *** so it never reaches the log.
		Logger.info("startSharing(" + role + ", " + geourl + ", " + shname + ", ***)");
	}

	@JavascriptInterface
	public void StartApplication() {
		jsCommandListener.onStartApplication();
	}

	@JavascriptInterface
	public void handleUserCommand(String command, String value) {
		Logger.info("handleUserCommand(" + command + ", " + value + ")");
		
		// Of the commands that come through here, only VIEWER_CONNECTED reaches the listener.
		// grantRC, pause and the other wrappers below are only logged.
		if ("VIEWER_CONNECTED".equals(command)) {
			jsCommandListener.onViewerConnected();
		}
	}

	@JavascriptInterface
	public void grantRC() {
		this.handleUserCommand("grantRC", "");
	}

	@JavascriptInterface
	public void denyRC() {
		this.handleUserCommand("denyRC", "");
	}

	@JavascriptInterface
	public void play() {
		this.handleUserCommand("play", "");
	}

	@JavascriptInterface
	public void pause() {
		this.handleUserCommand("pause", "");
	}

	@JavascriptInterface
	public void speed() {
		this.handleUserCommand("speed", "true");
	}

	@JavascriptInterface
	public void quality() {
		this.handleUserCommand("quality", "false");
	}

	@JavascriptInterface
	public void terminate() {
		jsCommandListener.onTerminate();
	}
}
