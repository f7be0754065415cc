/*
 * Shows the analog step that asks whether the connection worked. Proceed pushes the password step
 * built by AnalogWizard.getPasswordStep, while revert records FAIL with NO_CONNECTION and ends the
 * flow with false. A back press goes back one step through goBack, but navigateBack and the
 * settings action end the whole flow with true. VerifyConnectionFactory inflates the layout and
 * calls initViews, which wires both buttons and fetches the presenter before these handlers can
 * run.
 */
package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StringResources;
import unnamed.SetupStatus;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import unnamed.ServiceLocator;
import com.velrofen.heos.phone.R;

public class VerifyConnectionView extends BaseDataView {

    private AnalogWizard presenter;

    private AutoFitTextView proceedButton;
    private AutoFitTextView revertButton;

    public VerifyConnectionView(Context context) {
        super(context);
    }

    public VerifyConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike navigateBack, the back press returns to the previous wizard step instead of ending
     * the flow.
     */
    public boolean onBackPressed() {
        presenter.goBack();
        return false;
    }

    protected void navigateBack() {
        presenter.onFlowFinished(true);
    }

    /**
     * Releases both buttons and the presenter; the presenter-based handlers here do no null
     * checks, so none of them may run after this.
     */
    public void onCancel() {
        proceedButton.setOnClickListener(null);
        proceedButton = null;
        revertButton.setOnClickListener(null);
        revertButton = null;

        presenter = null;

        super.onCancel();
    }

    @Override
    protected void openSettings() {
        presenter.onFlowFinished(true);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        proceedButton = (AutoFitTextView)findViewById(R.id.proceed);
        proceedButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                presenter.pushStep(AnalogWizard.getPasswordStep(presenter));
            }
        });
        revertButton = (AutoFitTextView)findViewById(R.id.revert);
        revertButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The failure is reported before onFlowFinished(false), so the reason is sent
                // before the flow closes.
                presenter.reportResultWithReason(SetupStatus.Result.FAIL , SetupStatus.Reason.NO_CONNECTION);
                presenter.onFlowFinished(false);
            }
        });

        addMenuButton();
        addSettingsButton();

        presenter = (AnalogWizard) ServiceLocator.get(AnalogWizard.class);
    }

    public static class VerifyConnectionFactory extends SettingsPage {

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.add_device);
        }

        @Override
        public VerifyConnectionView createView() {
        	VerifyConnectionView view = (VerifyConnectionView)createLayoutInflater().inflate(getLayoutId(), null);
        	view.initViews(getLayoutId());
            return view;
        }

        public int getLayoutId() {
        	return R.layout.wizard_view_analog_verify_connection;
		}

        @Override
        public int getIndex() {
            return 0x1;
        }
    }
}
