/*
 * A wizard step view with no content logic of its own: settings, back navigation and the back key
 * are all passed to the shared SubwooferWizard.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.sub;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;

import unnamed.ServiceLocator;

/**
 * handler is the shared SubwooferWizard, looked up in initViews, which openSettings, navigateBack
 * and handleBack ask to act.
 */
public class IdentifySubView extends BaseDataView {
    private AutoFitTextView actionButton;
    private SubwooferWizard handler;

    public IdentifySubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void openSettings() {
        this.handler.showOtherOptions();
    }

    @Override
    protected void navigateBack() {
        this.handler.goBack();
    }

    public boolean handleBack() {
        // Back always goes through the wizard's goBack, and the method then returns false.
        this.handler.goBack();
        return false;
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        this.handler = (SubwooferWizard) ServiceLocator.get(SubwooferWizard.class);
    }

    @Override
    public void onCancel() {
        // The button may never have been assigned, so its listener is cleared only when it exists;
        // both references are then dropped before the base cancel.
        if (this.actionButton != null) {
            this.actionButton.setOnClickListener(null);
        }
        this.actionButton = null;
        this.handler = null;
        super.onCancel();
    }
}
