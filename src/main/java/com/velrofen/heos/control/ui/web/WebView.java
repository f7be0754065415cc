/*
 * Screen that shows web content through a client. setClient stores the client and subscribes to
 * its page-finished events, and initViews configures the platform WebView from the client's
 * settings. Until the first page has finished, onAttach shows a loading view and loads the
 * client's URL after a short delay. release unhooks the client and the WebView listeners.
 */
package com.velrofen.heos.control.ui.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.Page;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.UiThread;
import unnamed.WebClientAdapter;

public class WebView extends BaseDataView {
  public WebView(Context context) {
    super(context);
  }

  private android.webkit.WebView webView;
  private WebClientBase client;
  private View loadingView;
  /**
   * Set once the client reports a finished page while the view is attached; later attaches then
   * skip the loading view and the reload.
   */
  private boolean pageLoaded;

  public WebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void loadPendingUrl() {
    // The 500 ms delay in showLoading can outlast the attach, so a detached view skips the load.
    if (isAttached()) {
      webView.loadUrl(client.getUrl());
      webView.requestFocus(FOCUS_DOWN);
    }
  }

  private void onPageLoaded(android.webkit.WebView view, String url) {
    if (isAttached()) {
      loadingView.setVisibility(GONE);
      webView.setVisibility(VISIBLE);

      pageLoaded = true;
    }
  }

  public void showLoading() {
    loadingView.setVisibility(VISIBLE);
    webView.setVisibility(GONE);

    // The load runs half a second later on the UI thread, rather than inside onAttach.
    UiThread.postDelayed(() -> loadPendingUrl(), 500);
  }

  public void release(){
    client.setPageFinishedListener(null);
    client = null;

    webView.setWebViewClient(null);
    webView.setOnTouchListener(null);
    webView = null;
  }

  public void setClient(WebClientBase client){
    this.client = client;

    // A second call replaces the earlier listener, because the client holds only one.
    client.setPageFinishedListener((view, url) -> onPageLoaded(view, url));
  }

  @Override
  public void onAttach(Page page){
    super.onAttach(page);
    addMenuButton();

    if (!pageLoaded) {
      showLoading();
    }
  }

  @Override
  public void initViews(int layoutId) {
    super.initViews(layoutId);

    webView = (android.webkit.WebView) findViewById(ViewIds.cd);
    webView.setScrollContainer(true);
    webView.setBackgroundColor(Color.TRANSPARENT);
    WebSettings webSettings = webView.getSettings();
    // JavaScript, the wide viewport and DOM storage are enabled for every client.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setDomStorageEnabled(true);

    // setClient must be called before initViews, since client is read here. The override
    // applies whenever the client requests one.
    if (client.hasUserAgentOverride()) {
      webSettings.setUserAgentString(client.getUserAgent());
    }

    if(client.shouldClearCookies()) {
      // Removes every cookie in the app-wide CookieManager, not only this view's; null means no
      // completion callback.
      CookieManager.getInstance().removeAllCookies(null);
    }

    webView.setWebViewClient(new WebClientAdapter(client));
    webView.setWebChromeClient(new WebChromeClient());

    webView.setOnTouchListener((view, me) -> {
      int action = me.getAction();

      // Requests focus on press and release so the WebView holds focus after a touch. Returning
      // false leaves the event for the WebView to handle as usual.
      if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP){
        if (!view.hasFocus()) {
            view.requestFocus();
        }
      }

      return false;
    });

    webView.setBackgroundColor(StringResources.getColor(AppResources.ColorIds.e));
    loadingView = findViewById(ViewIds.b9);
  }
}
