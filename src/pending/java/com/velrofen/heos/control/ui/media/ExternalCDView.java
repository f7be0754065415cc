package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.core.shared.common.device.DeviceControl;
import app.core.shared.common.device.ZoneSession;
import app.core.shared.common.device.ZoneSessionLookup;
import app.core.shared.common.result.ControlResultChecker;

import com.velrelor.aios.aci.ExternalDeviceCapability.CDTransportAction;
import com.velrelor.aios.aci.ExternalDeviceCapability.ControlOption;
import com.velrelor.aios.aci.ExternalDeviceCapability.DevicePowerState;
import com.velrelor.aios.aci.ExternalDeviceCapability.DeviceType;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.Screen;
import com.velrofen.heos.phone_production_china.R;

/**
 * Transport and power controls for an external CD device in the current zone. Each button sends
 * one command and shows an error if the result is not a success.
 */
public class ExternalCDView extends BaseDataView {

    /**
     * The cast fails if the view is hosted by any activity other than MediaActivity.
     */
    public MediaActivity getActivity() {
        return (MediaActivity) super.getActivity();
    }
	
    public ExternalCDView(Context context) {
        super(context);
    }
    
    public ExternalCDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * One listener is made per button, and its action is fixed at construction. The control is
     * looked up again on every click, so a session lost in between just skips the command.
     */
    private class CdTransportClickListener implements View.OnClickListener {

    	com.velrelor.aios.aci.ExternalDeviceCapability.CDTransportAction action;
    	
		public CdTransportClickListener(CDTransportAction action) {
			super();
			this.action = action;
		}

		@Override
		public void onClick(View v) {
			DeviceControl control = getControl();
			if (control != null) {
				final int result = control.sendControl(action);
				if (!ControlResultChecker.isSuccess(result)) {
					ControlResultChecker.showError(ControlResultChecker.getErrorMessage(result));	 
				}
			}		
		}
    	
    }
    
    private class CdPowerToggler implements View.OnClickListener {
		public void onClick(View v) {
			DeviceControl control = getControl();
			if (control != null) {
				// The control option is the CD one, but the device type stays ED_TYPE_HIFI, as the
				// code has it.
				final int result = control.sendControl(ControlOption.ED_CONTROL_CD_EXTERNAL, DeviceType.ED_TYPE_HIFI, DevicePowerState.ED_POWER_TOGGLE, null);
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
    
    private DeviceControl getControl() {
        // getActivity() is not null-checked here, so this needs an attached activity.
        ZoneSession zoneSession = ZoneSessionLookup.find(getActivity().getZoneId());
        if (zoneSession != null){
            DeviceControl control = zoneSession.getDeviceControl();
            return control;
        }
        return null;
    }
	
	@Override
	public void onPageSelected(int pageId) {
		super.onPageSelected(pageId);
		refreshView();
	}

	@Override
	public void setup(Screen screen) {
		super.setup(screen);
		// The power button depends on a control being present at setup.
		if( getControl() != null ){
			addButton(R.drawable.power_white, new CdPowerToggler(), 0, 0);
		}
		// The layout may omit any transport button. A missing id is skipped, not treated as an
		// error.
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
		iv = (ImageView)findViewById(R.id.input_button);
		if( iv != null ){
			iv.setBackgroundResource(R.drawable.media_button_glow);
			iv.setOnClickListener(new CdTransportClickListener(CDTransportAction.CD_TOGGLE_INPUT));
		}
		
	}
	
}
