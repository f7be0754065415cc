/*
 * Logs page-load timing for a WebView: onPageStarted records a start time and counts the load, and
 * onPageFinished logs the elapsed milliseconds. Every link the page follows is loaded again in the
 * same view.
 */
package com.oracle.cobrowse.android.sdk.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oracle.cobrowse.android.sdk.helpers.Logger;

public class CobrowseWebViewClient extends WebViewClient {
	private long m_start;
	/**
	 * Static, so the count is shared by all instances rather than kept per view.
	 */
	private static int refreshCount;

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		long end = System.currentTimeMillis();
		
		Logger.info("Loaded this webpage [" + refreshCount +"] times in [" + (end - m_start)+ "] ms");
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		m_start = System.currentTimeMillis();
		refreshCount++;
		
		Logger.info("onPageStarted");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.info("shouldOverrideUrlLoading");
		// Loading the URL here and returning true keeps link navigation inside this WebView.
		view.loadUrl(url);
		return true;
	}
}
