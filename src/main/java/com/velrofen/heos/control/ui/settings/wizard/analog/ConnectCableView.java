/*
 * Shows the analog setup step that asks the user to plug in a cable, and sends its buttons to the
 * AnalogWizard presenter fetched from ServiceLocator at the end of initViews. initViews must run
 * before any click, back press or attach, since those read presenter. onAttach and onDetach pair
 * the HeadsetMonitor registration that enables the next button, and onCancel drops the buttons and
 * presenter. ConnectCableFactory inflates the layout and calls initViews before returning the
 * view.
 */
package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StringResources;
import unnamed.HeadsetMonitor;
import unnamed.ActionButton;
import unnamed.ErrorMessage;
import unnamed.ErrorController;
import unnamed.SetupStatus;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import unnamed.ServiceLocator;
import com.velrofen.heos.phone.R;

public class ConnectCableView extends BaseDataView implements HeadsetMonitor.HeadsetListener {

	private AnalogWizard presenter;
	
	private AutoFitTextView nextButton;
	private AutoFitTextView skipButton;

	public ConnectCableView(Context context) {
		super(context);
	}

    public ConnectCableView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
    /**
     * Back ends the whole analog flow with true rather than stepping to an earlier wizard page;
     * the "no" answer in the volume dialog below passes false after reporting a reason.
     */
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
        
        skipButton.setOnClickListener(null);
        skipButton = null;
        
        presenter = null;
        
        super.onCancel();
    }
    
    public void onDetach() {
    	// Stop listening for state updates.
    	HeadsetMonitor.removeListener(this);
    	super.onDetach();
    }

	@Override
    public void onAttach(Page dataItem) {
        super.onAttach(dataItem);
        
        // Start listening for state updates.
		HeadsetMonitor.addListener(this);
    }

	@Override
	public void onHeadsetChanged(boolean enable) {
        // The null check guards against a headset callback arriving after onCancel has cleared the
        // button; a change to true enables next and false disables it.
        if(nextButton != null) {
            nextButton.setEnabled(enable);
        }
	}
    
    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        nextButton = (AutoFitTextView)findViewById(R.id.next);
        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // If ensureNeededVolume returns false, a dialog asks to raise the volume: yes
                // calls raiseVolume, no records FAIL with VOLUME_LIMIT and ends the flow with
                // false. If it returns true, the wizard moves on to the LED confirmation step.
                if (!presenter.ensureNeededVolume()) {
                	ErrorMessage dialog = new ErrorMessage(StringResources.getString(R.string.error_controller_manual_volume_message));
                    dialog.addButton(new ActionButton(StringResources.getString(R.string.yes), new ActionButton.ButtonAction() {
                        public void onClick() {
                            // The dialog can be answered after this step is no longer active, so
                            // the presenter is touched only while isActive holds.
                            if (isActive()) {
                                presenter.raiseVolume();
                            }
                        }
                    }, ActionButton.ButtonType.POSITIVE));
                    dialog.addButton(new ActionButton(StringResources.getString(R.string.no), new ActionButton.ButtonAction() {
                        public void onClick() {
                            if (isActive()) {
                                presenter.reportResultWithReason(SetupStatus.Result.FAIL , SetupStatus.Reason.VOLUME_LIMIT);
                                presenter.onFlowFinished(false);
                            }
                        }
                    }, ActionButton.ButtonType.NEGATIVE));
                    ErrorController.show(dialog);
                } else {
                    AnalogWizard.startConfirmLedStep(presenter);
                }
            }
        });
        skipButton = (AutoFitTextView)findViewById(R.id.skip);
        skipButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Skipping records FAIL with NO_JACK but still calls onNextStep, so the wizard
                // carries on instead of ending.
                presenter.reportResultWithReason(SetupStatus.Result.FAIL , SetupStatus.Reason.NO_JACK);
                presenter.onNextStep();
            }
        });
        
    	addMenuButton();

        presenter = (AnalogWizard) ServiceLocator.get(AnalogWizard.class);
    }

    public static class ConnectCableFactory extends SettingsPage {
    	
    	@Override
        public String getTitle() {
            return StringResources.getString(R.string.add_device);
        }
    	
        @Override
        public ConnectCableView createView() {
        	ConnectCableView view = (ConnectCableView)createLayoutInflater().inflate(getLayoutId(), null);
        	view.initViews(getLayoutId());
            return view;
        }
        
        public int getLayoutId() {
        	return R.layout.wizard_view_analog_connect_cable;
		}
        
    	@Override
        public int getIndex() {
            return 0x1;
        }
    }
}
