package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import common.app.core.util.ResourceStrings;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.WizardScreen;
import com.velrofen.heos.control.ui.settings.component.ComponentLocator;
import com.velrofen.heos.phone_production_china.R;

/**
 * Wizard step that asks the user to press connect; the action button leaves the wizard
 * successfully.
 */
public class PressConnectView extends BaseDataView {

    private AutoFitTextView nextButton;
    private AnalogWizardPresenter presenter;
    
    public PressConnectView(Context context) {
        super(context);
    }

    public PressConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onBackPressed() {
        presenter.cancel();
        return false;
    }

    protected void onCancel() {
        presenter.cancel();
    }

    public void dispose() {
        nextButton.setOnClickListener(null);
        nextButton = null;
        
        presenter = null;
        
        super.dispose();
    }
    
    @Override
    protected void onAction() {
        // The action button counts as a successful exit, unlike cancel.
        presenter.exit(true);
    }

    @Override
    public void initialize(int layoutId) {
        super.initialize(layoutId);

        nextButton = (AutoFitTextView)findViewById(R.id.next);
        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Connecting is delegated to the presenter; this view does not advance the wizard
                // itself.
                presenter.connect();
            }
        });
        
        showCancelButton();
        showActionButton();
        
        // Assigned after the listeners are set, so the presenter must be obtained before any click
        // can arrive.
        presenter = (AnalogWizardPresenter) ComponentLocator.get(AnalogWizardPresenter.class);
    }
    
    public static class PressConnectFactory extends WizardScreen {
        @Override
        public String getTitle() {
            return ResourceStrings.getString(R.string.mrhess_setup);
        }

        @Override
        public PressConnectView createView() {
        	PressConnectView view = (PressConnectView)getInflater().inflate(getLayoutId(), null);
        	view.initialize(getLayoutId());
            return view;
        }

		public int getLayoutId() {
			return R.layout.wizard_view_analog_press_connect;
		}

        @Override
        public int getFlags() {
            return 0x1;
        }
    }
}
