/*
 * Screen showing the co-browse legal terms in a web view with accept and back buttons, driven by a
 * CoBrowseLegalPage controller. initViews looks up the views and wires the listeners. onAttach
 * then loads a terms URL chosen by form factor into the web view, and onCancel unhooks the
 * listeners and drops the view references.
 */
package com.velrofen.heos.control.ui.settings.cobrowse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.CoBrowseLegalPage;
import unnamed.AppInfo;
import unnamed.Page;
import unnamed.StringResources;

public class CoBrowseLegalView extends BaseDataView {

    private WebView legalWebView;
    private AutoFitTextView acceptButton, backButton;

    /**
     * Accept first sets the host title from the controller's legal text and then calls
     * openSettings.
     */
    private OnClickListener acceptListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHandlerProvider.setHostTitle(getController().getLegalText());
            openSettings();
        }
    };

    private OnClickListener backListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHandlerProvider.showDefaultView();
        }
    };

    public CoBrowseLegalView(Context context) {
        super(context);
    }
    public CoBrowseLegalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the attached playable, so it throws ClassCastException if this view is bound to any
     * other page type.
     */
    public CoBrowseLegalPage getController() {
        return (CoBrowseLegalPage)super.getPlayable();
    }

    @Override
    public void onCancel() {
        // Null out for GC.
        legalWebView = null;

        // Listeners are cleared before the references are dropped so the buttons keep no link back
        // to this view.
        if (null != acceptButton) {
            acceptButton.setOnClickListener(null);
            acceptButton = null;
        }
        if (null != backButton) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        super.onCancel();
    }

    /**
     * legalWebView is assigned in initViews, which must have run and found the view, or loadUrl
     * here throws a NullPointerException.
     */
    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        // Tablets and phones get different terms URLs from string resources.
        int id = AppInfo.isTablet() ? AppResources.StringIds.cobrowse_legal_url_tablet : AppResources.StringIds.cobrowse_legal_url_phone;
        String url = StringResources.getString(id);
        legalWebView.loadUrl(url);
    }

    @Override
    public void initViews(int flags) {
        super.initViews(flags);

        addMenuButton();

        legalWebView = findViewById(AppResources.ViewIds.legal_web_view);

        acceptButton = findViewById(AppResources.ViewIds.accept_button);
        if (null != acceptButton) {
            acceptButton.setOnClickListener(acceptListener);
        }

        // Unlike the web view, both buttons are optional in the layout and are wired only when
        // found.
        backButton = (AutoFitTextView) findViewById(AppResources.ViewIds.back_button);
        if (null != backButton) {
            backButton.setOnClickListener(backListener);
        }

    }
}
