/*
 * Shows the current player's external HiFi device as a list of selectable inputs, with a power
 * toggle button. On attach it adds the power button if an external config exists, then builds one
 * menu item for each input the config supports. Inputs come from lineInputMap when the player
 * reports supportsInputs, and from cdInputMap otherwise. InputSelector items and the PowerToggler
 * button fetch the config again when used, send one command, and show an error built from any
 * failing result code.
 */
package com.velrofen.heos.control.ui.media;

import static com.velrelor.aios.aci.ExternalDeviceCapability.DeviceInput.*;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.AppPreferences;
import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.ExternalDeviceConfig;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.StringResources;

import com.velrelor.aios.aci.ExternalDeviceCapability.ControlOption;
import com.velrelor.aios.aci.ExternalDeviceCapability.DeviceInput;
import com.velrelor.aios.aci.ExternalDeviceCapability.DevicePowerState;
import com.velrelor.aios.aci.ExternalDeviceCapability.DeviceType;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.R;

public class ExtInputsView extends BaseDataListView {
    
	/**
	 * Set only when onAttach finds a config; otherwise it stays null.
	 */
	private ImageView powerButton;

    // Each row pairs a DeviceInput index with the string resource of its label
    private static int[][] cdInputMap = new int[][] {
        { ED_INPUT_CD.getCode(),      R.string.ext_device_input_cd },
        { ED_INPUT_NETWORK.getCode(), R.string.ext_device_input_network },
        { ED_INPUT_TUNER.getCode(),   R.string.ext_device_input_tuner },
        { ED_INPUT_PHONO.getCode(),   R.string.ext_device_input_phono },
        { ED_INPUT_AUX_1.getCode(),   R.string.ext_device_input_aux },
        { ED_INPUT_RECORDER_1.getCode(), R.string.ext_device_input_recorder1 },
        { ED_INPUT_RECORDER_2.getCode(), R.string.ext_device_input_recorder2 },
        { ED_INPUT_BALANCED.getCode(),  R.string.ext_device_input_balance },
        { ED_INPUT_EXT_PRE.getCode(), R.string.ext_device_input_ext_pre },
        { ED_INPUT_COAXIAL_1.getCode(), R.string.ext_device_input_coaxial_1 },
        { ED_INPUT_COAXIAL_2.getCode(), R.string.ext_device_input_coaxial_2 },
        { ED_INPUT_OPTICAL_1.getCode(), R.string.ext_device_input_optical_1 },
        { ED_INPUT_OPTICAL_2.getCode(), R.string.ext_device_input_optical_2 },
        { ED_INPUT_OPTICAL_3.getCode(), R.string.ext_device_input_optical_3 },
        { ED_INPUT_USB_DAC.getCode(), R.string.ext_device_input_usb_dac },
    };
    
    private int[][] lineInputMap = new int[][] {
        { ED_INPUT_CD.getCode(),      R.string.ext_device_input_cd },
        { ED_INPUT_NETWORK.getCode(), R.string.ext_device_input_network },
        { ED_INPUT_LINE_1.getCode(),   R.string.ext_device_input_line1 },
        { ED_INPUT_LINE_2.getCode(),   R.string.ext_device_input_line2 },
        { ED_INPUT_RECORDER_1.getCode(), R.string.ext_device_input_recorder1 },
        { ED_INPUT_RECORDER_2.getCode(), R.string.ext_device_input_recorder2 },
        { ED_INPUT_PHONO.getCode(),   R.string.ext_device_input_phono },
        { ED_INPUT_BALANCED.getCode(),   R.string.ext_device_input_balance },
        { ED_INPUT_TUNER.getCode(),   R.string.ext_device_input_tuner },
        { ED_INPUT_AUX_1.getCode(),   R.string.ext_device_input_aux },
        { ED_INPUT_DVD.getCode(), R.string.ext_device_input_dvd },
        { ED_INPUT_OPTICAL_1.getCode(), R.string.ext_device_input_optical_1 },
        { ED_INPUT_OPTICAL_2.getCode(), R.string.ext_device_input_optical_2 },
        { ED_INPUT_COAXIAL_1.getCode(), R.string.ext_device_input_coaxial },
        { ED_INPUT_USB_DAC.getCode(), R.string.ext_device_input_usb_dac },
    
    };

    public ExtInputsView(Context context) {
        super(context);
    }
    
    public ExtInputsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * The view must have an Activity as its context; any other Context makes this cast throw
     * ClassCastException.
     */
    public Activity getActivity() {
		return (Activity) getContext();
	}

    /**
     * Each item gets its own selector, holding the input chosen when the list was built.
     */
    private class InputSelector implements Runnable {
    	
    	DeviceInput input;
    	
		public InputSelector(DeviceInput input) {
			this.input = input;
		}

		@Override
		public void run() {
			// The config is looked up when the item runs, not when it was built, so it follows the
			// player selected at that moment; with no config the tap does nothing.
			ExternalDeviceConfig control = getControl();
			if (control != null) {
				final int result = control.executeControl(ControlOption.ED_CONTROL_HIFI_EXTERNAL, DeviceType.ED_TYPE_HIFI, input, null, false);
				// On failure the code is turned into an error and shown once; there is no retry.
				if (!ErrorController.isSuccess(result)) {
					ErrorController.showError(ErrorController.createErrorFromCode(result));	 
				}
			}
		}    	
    }
    
    private class PowerToggler implements View.OnClickListener {
		/**
		 * Sends ED_POWER_TOGGLE, so the device flips its current power state instead of being set
		 * to on or off.
		 */
		public void onClick(View v) {
			ExternalDeviceConfig control = getControl();
			if (control != null) {
				final int result = control.executePowerState(ControlOption.ED_CONTROL_HIFI_EXTERNAL, DeviceType.ED_TYPE_HIFI, DevicePowerState.ED_POWER_TOGGLE, null);
				if (!ErrorController.isSuccess(result)) {
					ErrorController.showError(ErrorController.createErrorFromCode(result));	 
				}
			}
		}
    	
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }
    
    /**
     * Returns null when there is no context, no device for the current player id, or no external
     * config on that device.
     */
    private ExternalDeviceConfig getControl() {
        Activity activity = getActivity();
        if (activity != null) {
            DeviceConfigWrapper zoneSession = DeviceConfigProvider.getDevice(AppPreferences.getCurrentPlayerId());
            if (zoneSession != null){
                return zoneSession.getExternalDeviceConfig();
            }
        }
        return null;
    }
    
    public void addInputItems() {
    	// Reads the wrapper directly, not through getControl, because supportsInputs is asked of
    	// the wrapper.
    	DeviceConfigWrapper zs = DeviceConfigProvider.getDevice(AppPreferences.getCurrentPlayerId());
    	if( zs != null ){
	    	ExternalDeviceConfig dc = zs.getExternalDeviceConfig();
	    	if( dc != null ){
	    		DeviceInput[] inputs = DeviceInput.values();
	    		// Example: if supportsInputs is true and the config supports only CD and
	    		// OPTICAL_1, the loop adds two items, "cd" then "optical_1", in lineInputMap
	    		// order.
	    		if (zs.supportsInputs()) {
		    		for(int i = 0; i < lineInputMap.length; i++){
		    			DeviceInput input = inputs[lineInputMap[i][0]];
		    			if( dc.supportsInput(input) ){
		    					// Labels are resolved when the list is built, from the table's
		    					// string resource.
		    					String key = StringResources.getString(lineInputMap[i][1]);
			                    BindableItem item = new MenuItem2( key, 0);
			                    item.setAction(new InputSelector(input));
			                    addItem(item);
		    			}
		    		}
	    			
	    		} else {
		    		for(int i = 0; i < cdInputMap.length; i++){
		    			DeviceInput input = inputs[cdInputMap[i][0]];
		    			if( dc.supportsInput(input) ){
		    					String key = StringResources.getString(cdInputMap[i][1]);
			                    BindableItem item = new MenuItem2( key, 0);
			                    item.setAction(new InputSelector(input));
			                    addItem(item);
		    			}
		    		}
	    		}
	    	}
    	}
    }
    


	@Override
	public void onAttach(Page screen) {
		super.onAttach(screen);
		// The power button is added only when a config exists at attach time; if one appears
		// later, no button is added.
		if( getControl() != null ){
			powerButton = addRightButton(R.drawable.power_white, new PowerToggler(), 0, 0);
			powerButton.setBackgroundResource(R.drawable.queue_button_glow);
		}
		// Input items are built once, at attach; onShow only refreshes them.
		addInputItems();		
	}
	
	@Override
	public void onShow() {
		super.onShow();
		refresh();
	}

    
}
