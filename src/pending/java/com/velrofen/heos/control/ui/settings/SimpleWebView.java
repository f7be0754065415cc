package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataView;

import unnamed.Page;

/**
 * This class implements the simple web view.
 */
public class SimpleWebView extends BaseDataView {

    private BaseWebView webView;

    /**
     * Standard constructor.
     */
    public SimpleWebView(Context context) {
        super(context);
    }

    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // Public methods
    ///////////////////////////////////////////////////////////////////////////////////////
    public WebViewItem getPresenter() {
        return (WebViewItem) super.getPlayable();
    }

    public BaseWebView getWebView() {
        return webView;
    }

    /**
     * The view is attached before the field is set. Calling this twice adds a second child view
     * and keeps only the last in the field.
     */
    public void setWebView(BaseWebView webView) {
        addView(webView);
        this.webView = webView;
    }

    @Override
    public void activate(Page page) {
        super.activate(page);
        WebViewItem.ButtonSpec buttonSpec = getPresenter().getButtonSpec();
        if (buttonSpec != null) {
            addRightButton(buttonSpec.textId, buttonSpec.clickListener, 0, 0);
        }
        // A web view must have been set before activation, or this line throws.
        webView.setCallback(getPresenter().getWebClient());
        // The web view is set up on each activation with layout id 0.
        webView.initViews(0);
    }

}
