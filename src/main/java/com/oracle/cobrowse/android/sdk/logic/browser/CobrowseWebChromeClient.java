/*
 * Forwards JavaScript console output from a WebView to the SDK logger. Console errors are also
 * recorded as diagnostic events, so they appear next to the module's other events.
 */
package com.oracle.cobrowse.android.sdk.logic.browser;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.Diagnostic;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.DiagnosticEvent;

import java.util.Locale;

public class CobrowseWebChromeClient extends WebChromeClient {

	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		Logger.info(String.format(Locale.getDefault(), "WebView Console : [%s : %d] - %s",
				message.sourceId(), message.lineNumber(), message.message()));
		// Only ERROR-level messages become a "JavascriptError" event carrying the message text,
		// source URL and line number; every other level is only logged.
		if (message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
			Diagnostic.addEvent(new DiagnosticEvent("JavascriptError")
					.addParam("msg", message.message())
					.addParam("url", message.sourceId())
					.addParam("line_no", message.lineNumber()),
					2);
		}
		return true; // return true since we are going to log all messages anyway.
	}

	/**
	 * The string-based callback form gets no message level, so it logs text, line and source but
	 * never sends anything to diagnostics.
	 */
	@Override
	@Deprecated
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		Logger.info(message + " -- From line "+ lineNumber + " of "+ sourceID);
	}
}
