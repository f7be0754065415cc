/*
 * Hosts a WebView page whose behaviour comes from a WebViewCallback. The callback must be set with
 * setCallback before initViews or onAttach, because both use it without a null check. initViews
 * configures the main WebView, wires the back, forward and refresh buttons, and loads the
 * callback's home URL; onAttach loads it again. PageWebViewClient reports page start and finish to
 * the callback and the tracker, and lets the callback decide URL overrides. WindowChromeClient
 * adds popup WebViews to the container and removes them when they close. DefaultWebViewCallback
 * supplies default flags and sends some URL schemes to external apps.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.Page;
import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;

public class BaseWebView extends BaseDataView
{
	private WebViewCallback callback;
	private Context         context;
	private WebView         mainWebView;
	private FrameLayout     webContainer;
	private WebView         popupWebView;
	private ImageView       backButton;
	private ImageView       forwardButton;
	private ImageView       refreshButton;
	private View            progressView;
	/**
	 * Applied only when the callback allows overriding and the WebView's current user agent string
	 * is empty.
	 */
	private static String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux i686) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.63 Safari/537.31";

	public BaseWebView(Context context)
	{
		super(context);
		this.context = context;
	}

	public BaseWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public void loadUrl(String url)
	{
		// mainWebView is null when the layout has no web view, or after onCancel; in that case the
		// call does nothing.
		if (null != mainWebView)
		{
			mainWebView.loadUrl(url);
			// Moves focus to the page so keyboard input goes to it.
			mainWebView.requestFocus(View.FOCUS_DOWN);
		}
	}

	public void setCallback(WebViewCallback callback)
	{
		this.callback = callback;
	}

	protected void setProgressVisible(boolean visible)
	{
		if (null != progressView)
		{
			progressView.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	@Override
	public void onDetach()
	{
		// Clears the clients and the touch listener so page events no longer reach this view or
		// the callback after detach.
		if (mainWebView != null)
		{
			mainWebView.setWebViewClient(null);
			mainWebView.setWebChromeClient(null);
			mainWebView.setOnTouchListener(null);
		}
		super.onDetach();
	}

	@Override
	public void onCancel()
	{
		mainWebView = null;
		popupWebView = null;
		webContainer = null;
		backButton = null;
		forwardButton = null;
		refreshButton = null;
		context = null;
		super.onCancel();
	}

	@Override
	public void onAttach(Page page)
	{
		super.onAttach(page);
		// The home URL is loaded here as well as at the end of initViews.
		loadUrl(callback.getHomeUrl());
	}

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);

		mainWebView = findViewById(AppResources.ViewIds.webView);
		progressView = findViewById(AppResources.ViewIds.webProgress);

		webContainer = findViewById(AppResources.ViewIds.webContainer);
		if (mainWebView != null)
		{
			final WebSettings settings = mainWebView.getSettings();
			final String oldUserAgent = settings.getUserAgentString();

			mainWebView.setScrollContainer(true);
			settings.setJavaScriptEnabled(true);
			// For example, with allowsUserAgentOverride true and an empty default agent,
			// DESKTOP_USER_AGENT is set. A non-empty default agent is kept either way.
			if (callback.allowsUserAgentOverride() && StringUtils.isEmpty(oldUserAgent)) settings.setUserAgentString(DESKTOP_USER_AGENT);

			settings.setUseWideViewPort(true);
			settings.setDomStorageEnabled(true);
			settings.setPluginState(WebSettings.PluginState.ON);

			// CookieManager is shared across the app, so this removes cookies for every WebView in
			// the app, not just this one.
			if (callback.clearsCookiesOnLoad()) CookieManager.getInstance().removeAllCookie();

			// Both settings are needed before window.open in the page reaches
			// WindowChromeClient.onCreateWindow.
			if (callback.allowsPopups())
			{
				settings.setJavaScriptCanOpenWindowsAutomatically(true);
				settings.setSupportMultipleWindows(true);
			}

			mainWebView.setWebViewClient(new PageWebViewClient());

			mainWebView.setWebChromeClient(new WindowChromeClient());

			// Requests focus on touch down or up so text fields in the page get keyboard input.
			// Returning false lets the WebView still handle the touch itself.
			mainWebView.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					switch (event.getAction())
					{
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_DOWN:
							if (!v.hasFocus())
							{
								v.requestFocus();
							}
							break;
					}
					return false;
				}
			});

			backButton = findViewById(AppResources.ViewIds.webBackButton);
			// The buttons are wired only inside this block because their listeners use mainWebView
			// directly.
			backButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mainWebView.canGoBack())
					{
						mainWebView.goBack();
					}
				}
			});
			forwardButton = findViewById(AppResources.ViewIds.webForwardButton);
			forwardButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mainWebView.canGoForward())
					{
						mainWebView.goForward();
					}
				}
			});
			refreshButton = findViewById(AppResources.ViewIds.webRefreshButton);
			refreshButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Clears the cache without its disk files, then loads the home URL rather than
					// reloading the current page.
					mainWebView.clearCache(false);
					final String homeUrl = callback.getHomeUrl();
					loadUrl(homeUrl);
				}
			});
		}

		if (callback.usesDefaultLayout())
			addMenuButton();

		loadUrl(callback.getHomeUrl());
	}

	/**
	 * BaseWebView asks these switches at the moment each one is needed, such as on page start or
	 * finish or on a URL load; it does not cache them. The interface also carries the page-load
	 * notifications.
	 */
	public interface WebViewCallback
	{
		boolean tracksLoading();

		boolean showsProgress();

		boolean usesDefaultLayout();

		boolean allowsUserAgentOverride();

		boolean allowsPopups();

		boolean clearsCookiesOnLoad();

		String getHomeUrl();

		/**
		 * Returning true stops the WebView from loading the URL itself.
		 */
		boolean shouldOverrideUrl(WebView view, String url);

		void notifyPageStarted(String url);

		void notifyPageLoaded(String url);
	}

	private class PageWebViewClient extends WebViewClient
	{
		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Tracker 16 is dismissed only when tracksLoading is true, matching the raise in
			// onPageStarted.
			if (callback.tracksLoading()) Tracker.dismiss(16);

			// After each finished load, the progress view is shown when showsProgress is true and
			// hidden otherwise.
			setProgressVisible(callback.showsProgress());
			callback.notifyPageLoaded(url);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			if (callback.tracksLoading()) Tracker.raise(new Tracker(16));
			callback.notifyPageStarted(url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			Tracker.dismiss(2);
			final String message = StringResources.getString(AppResources.StringIds.webPageLoadError);
			// Every load error shows the same snackbar text; the error code and description are
			// only passed on to the superclass.
			SnackbarProvider.showInfo(message);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			return callback.shouldOverrideUrl(view, url);
		}
	}

	private class WindowChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg)
		{
			// The popup shares the page client and this chrome client, so its close reaches
			// onCloseWindow; without multiple-window support it cannot open further windows. Each
			// new popup replaces the reference to the previous one but is added on top in the
			// container.
			popupWebView = new WebView(context);
			popupWebView.setWebViewClient(new PageWebViewClient());
			popupWebView.setWebChromeClient(this);
			popupWebView.getSettings().setJavaScriptEnabled(true);
			popupWebView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			webContainer.addView(popupWebView);
			// The transport in resultMsg hands the new WebView back to the opener. Sending the
			// message completes window creation, and returning true tells WebView that a window
			// was created.
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(popupWebView);
			resultMsg.sendToTarget();
			return true;
		}

		@Override
		public void onCloseWindow(WebView window)
		{
			// Only popups are removed; the main page closing itself is ignored as before.
			if (window == mainWebView)
			{
				return;
			}
			if (webContainer != null)
			{
				webContainer.removeView(window);
			}
			// The reference is cleared only when the closing window is the newest popup. Older
			// popups are removed and destroyed without changing it.
			if (window == popupWebView)
			{
				popupWebView = null;
			}
			window.destroy();

		}
	}

	/**
	 * Defaults: loading tracking and progress on, default layout on, user-agent override allowed,
	 * popups off, cookies kept. Subclasses still have to supply getHomeUrl.
	 */
	public abstract static class DefaultWebViewCallback implements BaseWebView.WebViewCallback
	{
		public boolean tracksLoading() { return true; }
		public boolean showsProgress() { return true; }
		public boolean usesDefaultLayout() { return true; }
		public boolean allowsUserAgentOverride() { return true; }
		public boolean allowsPopups() { return false; }
		public boolean clearsCookiesOnLoad() { return false; }

		public boolean shouldOverrideUrl(WebView view, String url)
		{
			// For example, a URL with the market scheme is sent out as an ACTION_VIEW intent. An
			// https URL is sent out only when isExternalLinkAllowed returns true; otherwise the
			// method returns false and the WebView loads it.
			if (Uri.parse(url).getScheme().equals("market") ||
					Uri.parse(url).getScheme().equals("ihr")||
					isExternalLinkAllowed())
			{
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					ViewHandlerProvider.dispatchIntent(intent);
					return true;
				}
				catch (ActivityNotFoundException e)
				{
					// If no app handles the intent, only market URLs fall back to a store web page
					// built from the URL's host and query. For example, host details and query
					// id=x give the apps path details?id=x. Other schemes fall through to return
					// false.
					if (Uri.parse(url).getScheme().equals("market"))
					{
						final Uri uri = Uri.parse(url);
						view.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
						return true;
					}
				}
			}
			return false;
		}

		public boolean isExternalLinkAllowed()
		{
			return false;
		}

		public void notifyPageStarted(String url)
		{
		}

		public void notifyPageLoaded(String url)
		{
		}

	}
}
