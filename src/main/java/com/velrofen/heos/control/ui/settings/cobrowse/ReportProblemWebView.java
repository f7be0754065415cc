/*
 * Web view screen for the report-a-problem flow that listens to its ReportProblemPage presenter
 * for upload results. It registers itself as listener on attach and unregisters on detach. When
 * told the upload succeeded or failed, it shows tracker 16 and loads the success or failure URL
 * from the page's config, with flags added that depend on form factor.
 */
package com.velrofen.heos.control.ui.settings.cobrowse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.velrofen.heos.control.ui.settings.SimpleWebView;

import unnamed.AppInfo;
import unnamed.Page;
import unnamed.Tracker;

public class ReportProblemWebView extends SimpleWebView implements ReportProblemPage.ReportProblemListener {

    // ============================================================================================
    // Supported initialization types.
    // ============================================================================================

    public ReportProblemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportProblemWebView(Context context) {
        super(context);
    }


    // ============================================================================================
    // Public Methods
    // ============================================================================================

    @Override
    public ReportProblemPage getPresenter() {
        return (ReportProblemPage)super.getPresenter();
    }

    // ============================================================================================
    // Overriding Base Methods
    // ============================================================================================

    @Override
    public void onDetach() {
        // Unregistered before the base detach so the presenter stops calling into a detached view.
        getPresenter().setListener(null);
        super.onDetach();
    }

    @Override
    protected int getSoftInputMode() {
        // The window resizes for the soft keyboard instead of panning.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    // ============================================================================================
    // View Methods
    // ============================================================================================

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Registered only after the base attach has run, matching the removal in onDetach.
        getPresenter().setListener(this);
    }

    // ============================================================================================
    // Support Methods
    // ============================================================================================

    @Override
    public void onUploadSucceeded() {
        Tracker.raise(new Tracker(16));

        // successURL comes from the page's config, and buildUrl then adds flags: tablets pass 64 |
        // 13 = 77, phones 32 | 13 = 45.
        String url = getPresenter().getConfigValue("successURL");

        // URL flags depend on the form factor
        url = getPresenter().buildUrl(url, (AppInfo.isTablet() ? 64L : 32L) | 0xdL);
        getWebView().loadUrl(url);
    }

    @Override
    public void onUploadFailed() {
        Tracker.raise(new Tracker(16));

        // Uses the same flag values as the success path, applied to failureURL.
        var url = getPresenter().getConfigValue("failureURL");

        // URL flags depend on the form factor
        url = getPresenter().buildUrl(url, (AppInfo.isTablet() ? 64L : 32L) | 0xdL);
        getWebView().loadUrl(url);
    }
}
