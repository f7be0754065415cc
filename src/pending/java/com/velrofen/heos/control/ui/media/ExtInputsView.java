package com.velrofen.heos.control.ui.media;

import static com.velrelor.aios.aci.ExternalDeviceCapability.DeviceInput.*;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.core.shared.common.AppResources;
import app.core.shared.common.device.DeviceControl;
import app.core.shared.common.device.ZoneSession;
import app.core.shared.common.device.ZoneSessionLookup;
import app.core.shared.common.result.ControlResultChecker;
import app.core.shared.common.ui.list.ListItem;
import app.core.shared.common.ui.list.TextListItem;

import com.velrelor.aios.aci.ExternalDeviceCapability.ControlOption;
import com.velrelor.aios.aci.ExternalDeviceCapability.DeviceInput;
import com.velrelor.aios.aci.ExternalDeviceCapability.DevicePowerState;
import com.velrelor.aios.aci.ExternalDeviceCapability.DeviceType;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.Screen;
import com.velrofen.heos.phone_production_china.R;

/**
 * Lists the inputs the zone's device reports as supported. Each row sends that input when picked,
 * and a power button toggles the device.
 */
public class ExtInputsView extends BaseDataListView {
    
	private ImageView powerButton;

    // Each row pairs a DeviceInput index with the string resource of its label
    private static int[][] cdInputMap = new int[][] {
        { ED_INPUT_CD.getValue(),      R.string.ext_device_input_cd },
        { ED_INPUT_NETWORK.getValue(), R.string.ext_device_input_network },
        { ED_INPUT_TUNER.getValue(),   R.string.ext_device_input_tuner },
        { ED_INPUT_PHONO.getValue(),   R.string.ext_device_input_phono },
        { ED_INPUT_AUX_1.getValue(),   R.string.ext_device_input_aux },
        { ED_INPUT_RECORDER_1.getValue(), R.string.ext_device_input_recorder1 },
        { ED_INPUT_RECORDER_2.getValue(), R.string.ext_device_input_recorder2 },
        { ED_INPUT_BALANCED.getValue(),  R.string.ext_device_input_balance },
        { ED_INPUT_EXT_PRE.getValue(), R.string.ext_device_input_ext_pre },
        { ED_INPUT_COAXIAL_1.getValue(), R.string.ext_device_input_coaxial_1 },
        { ED_INPUT_COAXIAL_2.getValue(), R.string.ext_device_input_coaxial_2 },
        { ED_INPUT_OPTICAL_1.getValue(), R.string.ext_device_input_optical_1 },
        { ED_INPUT_OPTICAL_2.getValue(), R.string.ext_device_input_optical_2 },
        { ED_INPUT_OPTICAL_3.getValue(), R.string.ext_device_input_optical_3 },
        { ED_INPUT_USB_DAC.getValue(), R.string.ext_device_input_usb_dac },
    };
    
    /**
     * Used when the zone session reports supportsInputs(). It has line and DVD entries, and
     * COAXIAL_1 gets a plain "coaxial" label here.
     */
    private int[][] lineInputMap = new int[][] {
        { ED_INPUT_CD.getValue(),      R.string.ext_device_input_cd },
        { ED_INPUT_NETWORK.getValue(), R.string.ext_device_input_network },
        { ED_INPUT_LINE_1.getValue(),   R.string.ext_device_input_line1 },
        { ED_INPUT_LINE_2.getValue(),   R.string.ext_device_input_line2 },
        { ED_INPUT_RECORDER_1.getValue(), R.string.ext_device_input_recorder1 },
        { ED_INPUT_RECORDER_2.getValue(), R.string.ext_device_input_recorder2 },
        { ED_INPUT_PHONO.getValue(),   R.string.ext_device_input_phono },
        { ED_INPUT_BALANCED.getValue(),   R.string.ext_device_input_balance },
        { ED_INPUT_TUNER.getValue(),   R.string.ext_device_input_tuner },
        { ED_INPUT_AUX_1.getValue(),   R.string.ext_device_input_aux },
        { ED_INPUT_DVD.getValue(), R.string.ext_device_input_dvd },
        { ED_INPUT_OPTICAL_1.getValue(), R.string.ext_device_input_optical_1 },
        { ED_INPUT_OPTICAL_2.getValue(), R.string.ext_device_input_optical_2 },
        { ED_INPUT_COAXIAL_1.getValue(), R.string.ext_device_input_coaxial },
        { ED_INPUT_USB_DAC.getValue(), R.string.ext_device_input_usb_dac },
    
    };

    public ExtInputsView(Context context) {
        super(context);
    }
    
    public ExtInputsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public ZoneActivity getActivity() {
		return (ZoneActivity) super.getActivity();
	}

    /**
     * Sends one input selection to the device. If the control is gone when the row runs, nothing
     * is sent and no error is shown.
     */
    private class InputSelector implements Runnable {
    	
    	DeviceInput input;
    	
		public InputSelector(DeviceInput input) {
			this.input = input;
		}

		@Override
		public void run() {
			DeviceControl control = getControl();
			if (control != null) {
				final int result = control.sendControl(ControlOption.ED_CONTROL_HIFI_EXTERNAL, DeviceType.ED_TYPE_HIFI, input, null, false);
				if (!ControlResultChecker.isSuccess(result)) {
					ControlResultChecker.showError(ControlResultChecker.getErrorMessage(result));	 
				}
			}
		}    	
    }
    
    private class PowerToggler implements View.OnClickListener {
		public void onClick(View v) {
			DeviceControl control = getControl();
			if (control != null) {
				final int result = control.sendControl(ControlOption.ED_CONTROL_HIFI_EXTERNAL, DeviceType.ED_TYPE_HIFI, DevicePowerState.ED_POWER_TOGGLE, null);
				if (!ControlResultChecker.isSuccess(result)) {
					ControlResultChecker.showError(ControlResultChecker.getErrorMessage(result));	 
				}
			}
		}
    	
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }
    
    /**
     * Returns null when there is no activity or no session for the zone. Callers skip the command
     * in that case.
     */
    private DeviceControl getControl() {
        ZoneActivity activity = getActivity();
        if (activity != null) {
            ZoneSession zoneSession = ZoneSessionLookup.find(activity.getZoneId());
            if (zoneSession != null){
                DeviceControl control = zoneSession.getDeviceControl();
                return control;
            }
        }
        return null;
    }
    
    /**
     * The first value of each map row is used as an ordinal into DeviceInput.values(). So each
     * getValue() must equal its enum position, or the wrong input is shown and sent. A value past
     * the end throws.
     */
    public void addInputItems() {
    	// Unlike getControl, this does not check getActivity() for null, so it needs an attached
    	// activity.
    	ZoneSession zs = ZoneSessionLookup.find(getActivity().getZoneId());
    	if( zs != null ){
	    	DeviceControl dc = zs.getDeviceControl();
	    	if( dc != null ){
	    		DeviceInput[] inputs = DeviceInput.values();
	    		if (zs.supportsInputs()) {
		    		for(int i = 0; i < lineInputMap.length; i++){
		    			DeviceInput input = inputs[lineInputMap[i][0]];
		    			// Rows follow map order. Unsupported inputs are dropped, so an empty list
		    			// means the device supports none of them.
		    			if( dc.supportsInput(input) ){
		    					String key = AppResources.getString(lineInputMap[i][1]);
			                    ListItem item = new TextListItem( key, 0);
			                    item.setAction(new InputSelector(input));
			                    addItem(item);
		    			}
		    		}
	    			
	    		} else {
		    		for(int i = 0; i < cdInputMap.length; i++){
		    			DeviceInput input = inputs[cdInputMap[i][0]];
		    			if( dc.supportsInput(input) ){
		    					String key = AppResources.getString(cdInputMap[i][1]);
			                    ListItem item = new TextListItem( key, 0);
			                    item.setAction(new InputSelector(input));
			                    addItem(item);
		    			}
		    		}
	    		}
	    	}
    	}
    }
    


	@Override
	public void setup(Screen screen) {
		super.setup(screen);
		// The power button is added only if a control exists at setup time. It is not added later
		// if the control appears afterwards.
		if( getControl() != null ){
			powerButton = addButton(R.drawable.power_white, new PowerToggler(), 0, 0);
			powerButton.setBackgroundResource(R.drawable.queue_button_glow);
		}
		// Items are added on every setup call, and nothing here clears them first.
		addInputItems();		
	}
	
	@Override
	public void onPageSelected(int pageId) {
		super.onPageSelected(pageId);
		refreshView();
	}

    
}
