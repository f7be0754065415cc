package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import common.app.core.util.ResourceStrings;
import common.app.core.util.metrics.events.AnalogSetupEvent;
import common.app.core.util.metrics.events.SetupEvent;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.WizardScreen;
import com.velrofen.heos.control.ui.settings.component.ComponentLocator;
import com.velrofen.heos.phone_production_china.R;

/**
 * Wizard step where the user confirms whether the analog connection works.
 */
public class VerifyConnectionView extends BaseDataView {

    private AnalogWizardPresenter presenter;

    private AutoFitTextView proceedButton;
    private AutoFitTextView revertButton;

    public VerifyConnectionView(Context context) {
        super(context);
    }

    public VerifyConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onBackPressed() {
        // Unlike the earlier steps, back returns to the previous step instead of cancelling.
        presenter.back();
        return false;
    }

    protected void onCancel() {
        presenter.cancel();
    }

    public void dispose() {
        proceedButton.setOnClickListener(null);
        proceedButton = null;
        revertButton.setOnClickListener(null);
        revertButton = null;

        presenter = null;

        super.dispose();
    }

    @Override
    protected void onAction() {
        presenter.exit(true);
    }

    @Override
    public void initialize(int layoutId) {
        super.initialize(layoutId);

        proceedButton = (AutoFitTextView)findViewById(R.id.proceed);
        proceedButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                presenter.proceed();
            }
        });
        revertButton = (AutoFitTextView)findViewById(R.id.revert);
        revertButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Order matters: the failure metric, then the NoConnectionEvent, then an
                // unsuccessful exit.
                presenter.reportResult(SetupEvent.Result.FAIL , AnalogSetupEvent.Reason.NO_CONNECTION);
                presenter.postEvent(new AnalogWizardPresenter.NoConnectionEvent());
                presenter.exit(false);
            }
        });

        showCancelButton();
        showActionButton();

        presenter = (AnalogWizardPresenter) ComponentLocator.get(AnalogWizardPresenter.class);
    }

    public static class VerifyConnectionFactory extends WizardScreen {

        @Override
        public String getTitle() {
            return ResourceStrings.getString(R.string.add_device);
        }

        @Override
        public VerifyConnectionView createView() {
        	VerifyConnectionView view = (VerifyConnectionView)getInflater().inflate(getLayoutId(), null);
        	view.initialize(getLayoutId());
            return view;
        }

        public int getLayoutId() {
        	return R.layout.wizard_view_analog_verify_connection;
		}

        @Override
        public int getFlags() {
            return 0x1;
        }
    }
}
