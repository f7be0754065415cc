package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import common.app.core.util.ResourceStrings;
import common.app.core.util.StateNotifier;
import common.app.core.util.dialog.DialogButton;
import common.app.core.util.dialog.DialogInfo;
import common.app.core.util.dialog.DialogManager;
import common.app.core.util.metrics.events.AnalogSetupEvent;
import common.app.core.util.metrics.events.SetupEvent;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.DataItem;
import com.velrofen.heos.control.ui.settings.WizardScreen;
import com.velrofen.heos.control.ui.settings.component.ComponentLocator;
import com.velrofen.heos.phone_production_china.R;

/**
 * Wizard step that asks for the analog cable; it listens to StateNotifier only while bound, so a
 * disposed view is not called back.
 */
public class ConnectCableView extends BaseDataView implements StateNotifier.Listener {

	private AnalogWizardPresenter presenter;
	
	private AutoFitTextView nextButton;
	private AutoFitTextView skipButton;

	public ConnectCableView(Context context) {
		super(context);
	}

    public ConnectCableView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
    /**
     * Back cancels the whole wizard, not only this step; returning false leaves the event to the
     * caller.
     */
    public boolean onBackPressed() {
        presenter.cancel();
        return false;
    }

    protected void onCancel() {
        presenter.cancel();
    }

    /**
     * Assumes initialize ran, since both buttons are dereferenced without null checks.
     */
    public void dispose() {
        nextButton.setOnClickListener(null);
        nextButton = null;
        
        skipButton.setOnClickListener(null);
        skipButton = null;
        
        presenter = null;
        
        super.dispose();
    }
    
    public void unbind() {
    	// Stop listening for state updates.
    	StateNotifier.removeListener(this);
    	super.unbind();
    }

	@Override
    public void bind(DataItem dataItem) {
        super.bind(dataItem);
        
        // Start listening for state updates.
		StateNotifier.addListener(this);
    }

	/**
	 * nextButton is null before initialize and after dispose, so the state callback must tolerate
	 * either.
	 */
	@Override
	public void onEnabledChanged(boolean enable) {
        if(nextButton != null) {
            nextButton.setEnabled(enable);
        }
	}
    
    @Override
    public void initialize(int layoutId) {
        super.initialize(layoutId);

        nextButton = (AutoFitTextView)findViewById(R.id.next);
        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Before advancing, an unconfigured volume is confirmed by the user; only a
                // configured volume goes straight to next().
                if (!presenter.isVolumeConfigured()) {
                	DialogInfo dialog = new DialogInfo(ResourceStrings.getString(R.string.error_controller_manual_volume_message));
                    dialog.addButton(new DialogButton(ResourceStrings.getString(R.string.yes), new DialogButton.Callback() {
                        public void onClick() {
                            // The dialog can outlive this screen, so callbacks act only while the
                            // view is still active.
                            if (isActive()) {
                                presenter.confirmManualVolume();
                            }
                        }
                    }, DialogButton.Type.POSITIVE));
                    dialog.addButton(new DialogButton(ResourceStrings.getString(R.string.no), new DialogButton.Callback() {
                        public void onClick() {
                            if (isActive()) {
                                // Declining records a VOLUME_LIMIT failure before leaving the
                                // wizard unsuccessfully.
                                presenter.reportResult(SetupEvent.Result.FAIL , AnalogSetupEvent.Reason.VOLUME_LIMIT);
                                presenter.exit(false);
                            }
                        }
                    }, DialogButton.Type.NEGATIVE));
                    DialogManager.show(dialog);
                } else {
                    presenter.next();
                }
            }
        });
        skipButton = (AutoFitTextView)findViewById(R.id.skip);
        skipButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The failure is reported before skip() so the metric is recorded even though the
                // step is bypassed.
                presenter.reportResult(SetupEvent.Result.FAIL , AnalogSetupEvent.Reason.NO_JACK);
                presenter.skip();
            }
        });
        
    	showCancelButton();

        // The presenter is looked up last; button clicks before initialize returns would hit a
        // null presenter.
        presenter = (AnalogWizardPresenter) ComponentLocator.get(AnalogWizardPresenter.class);
    }

    public static class ConnectCableFactory extends WizardScreen {
    	
    	@Override
        public String getTitle() {
            return ResourceStrings.getString(R.string.add_device);
        }
    	
        @Override
        public ConnectCableView createView() {
        	// The layout is inflated and then initialized with the same id, so both must stay in
        	// step.
        	ConnectCableView view = (ConnectCableView)getInflater().inflate(getLayoutId(), null);
        	view.initialize(getLayoutId());
            return view;
        }
        
        public int getLayoutId() {
        	return R.layout.wizard_view_analog_connect_cable;
		}
        
    	@Override
        public int getFlags() {
            return 0x1;
        }
    }
}
