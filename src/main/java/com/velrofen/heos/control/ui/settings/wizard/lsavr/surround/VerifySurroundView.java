/*
 * A wizard screen that shows a single status message. VerifyStep carries the message given at
 * construction, inflates the verify layout and initialises the view. The view copies the message
 * into its text field when attached. Back and menu navigation cancel the wizard, and the settings
 * button calls the wizard's onRetry.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class VerifySurroundView extends BaseDataView {
    private TextView statusText;
    private SurroundWizard wizard;

    /**
     * getView inflates the verify layout and runs initViews before returning, so statusText
     * already exists by the time onAttach uses it.
     */
    public static class VerifyStep extends InputErrorHandler {
        /**
         * The status message the view shows, given when the step is created.
         */
        private String message;

        public VerifyStep(String message) {
            this.message = message;
        }

        @Override
        public int getFlags() {
            return 4096;
        }

        @Override
        public VerifySurroundView getView() {
            VerifySurroundView verifySurroundView =
                    (VerifySurroundView) createLayoutInflater().inflate(getLayoutId(), null);
            verifySurroundView.initViews(getLayoutId());
            return verifySurroundView;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.surroundTitle);
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.verifySurroundView;
        }
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // This assumes initViews has already looked up statusText. Views built through
        // VerifyStep.getView meet that requirement.
        this.statusText.setText(getStep().message);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        this.statusText = findViewById(AppResources.ViewIds.messageText);
        addMenuButton();
        addSettingsButton();
        // The wizard is fetched once here and cleared again in onCancel.
        this.wizard =
                (SurroundWizard) ServiceLocator.get(SurroundWizard.class);
    }

    public boolean onBack() {
        this.wizard.cancelWizard();
        return false;
    }

    @Override
    public void onCancel() {
        // References to the child view and the wizard are dropped before the base cancel runs.
        this.statusText = null;
        this.wizard = null;
        super.onCancel();
    }

    @Override
    protected void navigateBack() {
        this.wizard.cancelWizard();
    }

    @Override
    protected void openSettings() {
        this.wizard.onRetry();
    }

    public VerifyStep getStep() {
        // The attached playable must be a VerifyStep, otherwise this cast throws
        // ClassCastException.
        return (VerifyStep) super.getPlayable();
    }

    public VerifySurroundView(Context context) {
        super(context);
    }

    /**
     * LayoutInflater uses this two-argument constructor when it builds the view from the layout
     * resource.
     */
    public VerifySurroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
