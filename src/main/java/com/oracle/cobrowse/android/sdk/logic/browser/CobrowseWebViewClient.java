/*
 * Relays WebView page start and finish events to an optional observer and keeps link navigation
 * inside the same WebView.
 */
package com.oracle.cobrowse.android.sdk.logic.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;

public class CobrowseWebViewClient extends WebViewClient {

	private static int refreshCount = 0;
	private long m_start;

	/**
	 * May be null; both page callbacks check for null before notifying.
	 */
	private final Observer callback;

	public CobrowseWebViewClient(Observer callback){
		this.callback = callback;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if(callback != null)
			callback.loadFinished(url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		if(callback != null)
			callback.loadStarted(url);
	}

	/**
	 * Loads the URL into this same view and returns true, so the WebView does not handle the
	 * navigation itself.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.info("shouldOverrideUrlLoading");
		view.loadUrl(url);
		return true;
	}

	public interface Observer{
		void loadStarted(String url);
		void loadFinished(String url);
	}

}
