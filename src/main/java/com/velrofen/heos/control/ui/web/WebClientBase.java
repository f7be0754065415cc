package com.velrofen.heos.control.ui.web;

import android.content.Intent;
import android.net.Uri;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.WebClientCallbacks;

/**
 * Default web-client behaviour for subclasses to refine. URLs are split into external ones, opened
 * through a view intent, and internal ones, handed to onInternalUrl. Load errors show an info
 * snackbar, and a single optional listener hears when a page finishes. WebView reads the
 * user-agent and cookie hooks when it sets itself up.
 */
public abstract class WebClientBase implements WebClientCallbacks {
    public interface PageFinishedListener {
        void onPageFinished(android.webkit.WebView view, String url);
    }

    private PageFinishedListener pageFinishedListener;

    public boolean hasUserAgentOverride() {
        return true;
    }

    public boolean shouldClearCookies() {
        return false;
    }

    public String getUserAgent() {
        // A fixed desktop-browser user agent; it is applied because hasUserAgentOverride returns
        // true by default.
        return "Mozilla/5.0 (X11; Linux i686) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.63 Safari/537.31";
    }

    public abstract void onInternalUrl(String url);

    public abstract boolean isExternalUrl(String url);

    public void onLoadError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        // Dismisses the Tracker for 2, then shows a fixed info message; the error code,
        // description and URL are not used.
        Tracker.dismiss(2);
        SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.YT));
    }

    public boolean onUrlLoading(android.webkit.WebView view, String url) {
        // Returns true in both branches, after routing the URL to either openExternal or
        // onInternalUrl.
        if (isExternalUrl(url)) {
            openExternal(url);
        } else {
            onInternalUrl(url);
        }

        return true;
    }

    public void notifyPageFinished(android.webkit.WebView view, String url) {
        if (pageFinishedListener != null) {
            pageFinishedListener.onPageFinished(view, url);
        }
    }

    public void onPageStarted(android.webkit.WebView view, String url) {
    }

    public void openExternal(String url) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse(url));

        ViewHandlerProvider.dispatchIntent(it);
    }

    public void setPageFinishedListener(PageFinishedListener listener) {
        // Holds a single listener: a new call replaces the old one, and null removes it, which
        // WebView.release relies on.
        pageFinishedListener = listener;
    }
}
