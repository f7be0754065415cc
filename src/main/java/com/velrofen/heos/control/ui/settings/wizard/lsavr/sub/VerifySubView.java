/*
 * A wizard step view that sends settings, back navigation and the back key to the SubwooferWizard
 * it looks up from ServiceLocator in initViews.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.sub;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataView;

import unnamed.ServiceLocator;

public class VerifySubView extends BaseDataView {
    private SubwooferWizard handler;

    public VerifySubView(Context context, AttributeSet attrs) {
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
        // Goes back through the wizard, then returns false; since onCancel drops the wizard
        // reference, these calls need initViews to have run and cancel not yet.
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
        this.handler = null;
        super.onCancel();
    }
}
