/*
 * Connects the transport buttons of an external CD screen to the current player's external device
 * config. onAttach adds a power toggle if a config exists. It then finds each transport ImageView
 * by id in the inflated layout and, when found, gives it a glow background and a listener carrying
 * one CDTransportAction. Each listener fetches the config on click, sends its action, and shows an
 * error for any failing result code.
 */
package com.velrofen.heos.control.ui.media;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.AppPreferences;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.ExternalDeviceConfig;
import unnamed.Page;

import com.velrelor.aios.aci.ExternalDeviceCapability.CDTransportAction;
import com.velrelor.aios.aci.ExternalDeviceCapability.ControlOption;
import com.velrelor.aios.aci.ExternalDeviceCapability.DevicePowerState;
import com.velrelor.aios.aci.ExternalDeviceCapability.DeviceType;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

public class ExternalCDView extends BaseDataView {

    /**
     * Requires an Activity context; any other Context makes the cast throw ClassCastException.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }
	
    public ExternalCDView(Context context) {
        super(context);
    }
    
    public ExternalCDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Each button gets its own instance, bound to one fixed action. sendControl takes only the
     * action, whereas the power call names a control option and a device type.
     */
    private class CdTransportClickListener implements View.OnClickListener {

    	com.velrelor.aios.aci.ExternalDeviceCapability.CDTransportAction action;
    	
		public CdTransportClickListener(CDTransportAction action) {
			super();
			this.action = action;
		}

		@Override
		public void onClick(View v) {
			// Fetched on each click so it follows a change of player; with no config the tap is
			// ignored.
			ExternalDeviceConfig control = getControl();
			if (control != null) {
				final int result = control.sendControl(action);
				if (!ErrorController.isSuccess(result)) {
					ErrorController.showError(ErrorController.createErrorFromCode(result));	 
				}
			}		
		}
    	
    }
    
    private class CdPowerToggler implements View.OnClickListener {
		/**
		 * Toggles power through ED_CONTROL_CD_EXTERNAL, still with the ED_TYPE_HIFI device type.
		 */
		public void onClick(View v) {
			ExternalDeviceConfig control = getControl();
			if (control != null) {
				final int result = control.executePowerState(ControlOption.ED_CONTROL_CD_EXTERNAL, DeviceType.ED_TYPE_HIFI, DevicePowerState.ED_POWER_TOGGLE, null);
				if (!ErrorController.isSuccess(result)) {
					ErrorController.showError(ErrorController.createErrorFromCode(result));	 
				}
			}
		}
    	
    }
    
    /**
     * Calls refresh directly and does not call super.onRefresh.
     */
    public void onRefresh() {
        refresh();
    }
    
    /**
     * Unlike the lookup in ExtInputsView, this skips the Activity check and relies only on the
     * current player id.
     */
    private ExternalDeviceConfig getControl() {
        DeviceConfigWrapper zoneSession = DeviceConfigProvider.getDevice(AppPreferences.getCurrentPlayerId());
        if (zoneSession != null){
            return zoneSession.getExternalDeviceConfig();
        }
        return null;
    }
	
	@Override
	public void onShow() {
		super.onShow();
		refresh();
	}

	@Override
	public void onAttach(Page screen) {
		super.onAttach(screen);
		// The power button depends on a config existing at attach time and is not added later.
		if( getControl() != null ){
			addRightButton(R.drawable.power_white, new CdPowerToggler(), 0, 0);
		}
		// Every lookup is null-checked, so a layout without one of these ids just leaves that
		// control unwired.
		ImageView iv = (ImageView)findViewById(R.id.cd_repeat);
		if( iv != null ){
			iv.setBackgroundResource(R.drawable.media_button_glow);
			iv.setOnClickListener(new CdTransportClickListener(CDTransportAction.CD_TOGGLE_REPEAT_MODE));
		}
		
		iv = (ImageView)findViewById(R.id.cd_rewind);
		if( iv != null ){
			iv.setBackgroundResource(R.drawable.media_button_glow);
			iv.setOnClickListener(new CdTransportClickListener(CDTransportAction.CD_SKIP_PREV));
		}
		iv = (ImageView)findViewById(R.id.cd_stop);
		if( iv != null ){
			iv.setBackgroundResource(R.drawable.media_button_glow);
			iv.setOnClickListener(new CdTransportClickListener(CDTransportAction.CD_STOP));
		}
		iv = (ImageView)findViewById(R.id.cd_play);
		if( iv != null ){
			iv.setBackgroundResource(R.drawable.media_button_glow);
			iv.setOnClickListener(new CdTransportClickListener(CDTransportAction.CD_PLAY));
		}
		iv = (ImageView)findViewById(R.id.cd_pause);
		if( iv != null ){
			iv.setBackgroundResource(R.drawable.media_button_glow);
			iv.setOnClickListener(new CdTransportClickListener(CDTransportAction.CD_PAUSE));
		}
		iv = (ImageView)findViewById(R.id.cd_forward);
		if( iv != null ){
			iv.setBackgroundResource(R.drawable.media_button_glow);
			iv.setOnClickListener(new CdTransportClickListener(CDTransportAction.CD_SKIP_NEXT));
		}
		iv = (ImageView)findViewById(R.id.cd_shuffle);
		if( iv != null ){
			iv.setBackgroundResource(R.drawable.media_button_glow);
			iv.setOnClickListener(new CdTransportClickListener(CDTransportAction.CD_TOGGLE_SHUFFLE_MODE));
		}
		// The input button sends CD_TOGGLE_INPUT through the same transport listener as the
		// playback buttons.
		iv = (ImageView)findViewById(R.id.input_button);
		if( iv != null ){
			iv.setBackgroundResource(R.drawable.media_button_glow);
			iv.setOnClickListener(new CdTransportClickListener(CDTransportAction.CD_TOGGLE_INPUT));
		}
		
	}
	
}
