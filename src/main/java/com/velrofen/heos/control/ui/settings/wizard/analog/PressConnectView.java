/*
 * Shows the analog step that asks the user to press connect, with one next button that calls
 * onPressConnect on the AnalogWizard presenter. Back, navigateBack and the settings action all end
 * the flow through onFlowFinished(true). The presenter is looked up at the end of initViews, which
 * PressConnectFactory calls right after inflating the layout, and onCancel releases the button and
 * presenter.
 */
package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StringResources;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import unnamed.ServiceLocator;
import com.velrofen.heos.phone.R;

public class PressConnectView extends BaseDataView {

    private AutoFitTextView nextButton;
    private AnalogWizard presenter;
    
    public PressConnectView(Context context) {
        super(context);
    }

    public PressConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onBackPressed() {
        presenter.onFlowFinished(true);
        return false;
    }

    protected void navigateBack() {
        presenter.onFlowFinished(true);
    }

    public void onCancel() {
        nextButton.setOnClickListener(null);
        nextButton = null;
        
        presenter = null;
        
        super.onCancel();
    }
    
    /**
     * Overriding openSettings turns the settings action into an exit from the flow with true, the
     * same as a back press.
     */
    @Override
    protected void openSettings() {
        presenter.onFlowFinished(true);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        nextButton = (AutoFitTextView)findViewById(R.id.next);
        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                presenter.onPressConnect();
            }
        });
        
        addMenuButton();
        addSettingsButton();
        
        // Fetched after the listener is set; the listener reads the field when clicked, so this
        // order works as long as initViews completes before any click.
        presenter = (AnalogWizard) ServiceLocator.get(AnalogWizard.class);
    }
    
    public static class PressConnectFactory extends SettingsPage {
        @Override
        public String getTitle() {
            return StringResources.getString(R.string.mrhess_setup);
        }

        @Override
        public PressConnectView createView() {
        	PressConnectView view = (PressConnectView)createLayoutInflater().inflate(getLayoutId(), null);
        	view.initViews(getLayoutId());
            return view;
        }

		public int getLayoutId() {
			return R.layout.wizard_view_analog_press_connect;
		}

        @Override
        public int getIndex() {
            return 0x1;
        }
    }
}
