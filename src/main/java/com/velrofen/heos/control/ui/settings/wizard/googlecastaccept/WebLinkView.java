/*
 * Web page screen opened from the agreement links. It reads skip mode from its own
 * WebLinkPresenter and sends navigation to GoogleCastAcceptPresenter. In skip mode, back, the back
 * button and settings all call skip, and a settings button is added on attach; otherwise back
 * calls goBack.
 */
package com.velrofen.heos.control.ui.settings.wizard.googlecastaccept;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.SimpleWebView;

import unnamed.GoogleCastAcceptPresenter;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.WebLinkPresenter;

public class WebLinkView extends SimpleWebView {
    private GoogleCastAcceptPresenter presenter;

    public WebLinkView(Context context) {
        super(context);
    }

    public WebLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onNext() {
        presenter.goBack();
    }

    private void onSkip() {
        presenter.skip();
    }

    @Override
    public WebLinkPresenter getPresenter() {
        // The cast assumes the base class holds a WebLinkPresenter, which is the object that
        // decides skip mode.
        return (WebLinkPresenter) super.getPresenter();
    }

    public boolean onBackPressed() {
        if (getPresenter().isSkipMode()) {
            onSkip();
        } else {
            onNext();
        }
        // Returns false after dispatching to skip or goBack.
        return false;
    }

    @Override
    public void onCancel() {
        presenter = null;

        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        if (getPresenter().isSkipMode()) {
            addSettingsButton();
        }
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();

        // This presenter handles navigation only; skip mode still comes from getPresenter().
        presenter = (GoogleCastAcceptPresenter) ServiceLocator.get(GoogleCastAcceptPresenter.class);
    }

    @Override
    protected void navigateBack() {
        if (getPresenter().isSkipMode()) {
            onSkip();
        } else {
            onNext();
        }
    }

    @Override
    protected void openSettings() {
        onSkip();
    }
}
