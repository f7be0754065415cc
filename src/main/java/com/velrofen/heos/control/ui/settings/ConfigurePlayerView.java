/*
 * Shows a player's configuration web page in a WebView. initViews finds the WebView and installs
 * three handlers: a client for certificate errors and link loading, a chrome client that turns
 * JavaScript alerts into app dialogs, and a touch listener that moves focus to the page. onAttach
 * looks up the device config for the player model's device id and loads its URL with no-cache
 * headers. onDetach blanks the page and removes the handlers, and onCancel drops the WebView
 * reference. initViews must run before onAttach, which uses the WebView without a null check.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionButton;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Page;
import unnamed.PlayerModel;

public class ConfigurePlayerView extends BaseDataView
{
    // =========================================================================
    // Views
    // =========================================================================

    private WebView webView;

    // =========================================================================
    // Constructor
    // =========================================================================

    public ConfigurePlayerView(Context context)
    {
        super(context);
    }

    // =========================================================================
    // Display
    // =========================================================================

    public PlayerModel getPlayerModel()
    {
        // The playable attached to this view is expected to be a PlayerModel; any other type fails
        // the cast.
        return (PlayerModel)super.getPlayable();
    }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    public void onDetach()
    {
        if (webView != null)
        {
            // Loading about:blank replaces the current page before the handlers are removed; the
            // null check covers a detach after onCancel has cleared the field.
            webView.loadUrl("about:blank");
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setOnTouchListener(null);
        }
        super.onDetach();
    }

    // =========================================================================
    // Configurator
    // =========================================================================

    @Override
    protected int getSoftInputMode()
    {
        // Resize mode shrinks the view when the soft keyboard opens, so form fields in the page
        // can stay visible.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    // =========================================================================
    // Display
    // =========================================================================

    @Override
    public void onHide()
    {
        ViewHandlerProvider.hostConsumesTouch(false, webView);
        super.onHide();
    }

    @Override
    public void onCancel()
    {
        webView = null;
        super.onCancel();
    }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    public void onAttach(Page page)
    {
        super.onAttach(page);
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getPlayerModel().getDeviceId());

        // With no config for the device, no URL is loaded.
        if (config != null)
        {
            String url = config.getUrl();
            Map<String, String> extraHeaders = new HashMap<String, String>(2);
            extraHeaders.put("Pragma", "no-cache");
            extraHeaders.put("Cache-Control", "no-cache");

            webView.loadUrl(url, extraHeaders);
            // Focus is moved into the WebView so keyboard input reaches the page.
            webView.requestFocus(FOCUS_DOWN);
        }
    }

    /**
     * Constructor
     */
    public ConfigurePlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    @Override
    public void initViews(int layout)
    {
        super.initViews(layout);

        addMenuButton();

        // Setup Player Webview
        webView = (WebView)findViewById(AppResources.ViewIds.playerConfigWebView);
        webView.setScrollContainer(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Any other primary error, for example an expired or mismatched certificate, is
                // cancelled before the name is examined.
                if (SslError.SSL_UNTRUSTED != error.getPrimaryError())
                {
                    // Only untrusted certificate errors may be accepted
                    handler.cancel();
                    return;
                }

                // Compares the certificate's issued-to common name exactly, with equals, against
                // one fixed string.
                if (error.getCertificate().getIssuedTo().getCName().equals("Sound United"))
                {
                    // Accept untrusted certificates issued to the expected name
                    handler.proceed();
                    return;
                }

                // Reject all other untrusted certificates
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri)
            {
                // Loads every navigation in this same WebView and returns true, so links never
                // open in an external browser.
                view.loadUrl(uri);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                // Confirm and cancel buttons map to result.confirm and result.cancel; the JsResult
                // must be answered, because the page's script waits on the alert until it is.
                ErrorController.showError(new ErrorMessage(message).addButton(new ActionButton(getResources().getString(AppResources.StringIds.jsAlertConfirm), new ActionButton.ButtonAction()
                {
                    @Override
                    public void onAction()
                    {
                        result.confirm();
                    }
                }, ActionButton.ButtonType.POSITIVE)).addButton(new ActionButton(getResources().getString(AppResources.StringIds.jsAlertCancel), new ActionButton.ButtonAction()
                {
                    @Override
                    public void onAction()
                    {
                        result.cancel();
                    }
                }, ActionButton.ButtonType.NEGATIVE)));

                // Returning true tells the WebView the alert is handled here, so no default dialog
                // is shown.
                return true;
            }
        });

        webView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    // On press and release, focus is requested only if the view lacks it, so text
                    // fields in the page can take keyboard input.
                    if (!v.hasFocus())
                    {
                        v.requestFocus();
                    }
                    break;
                default:
                    break;
                }

                // Returning false leaves the event to the WebView's own handling, so scrolling and
                // taps still work.
                return false;
            }
        });
    }
}
