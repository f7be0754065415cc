package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import common.app.core.util.Analytics;
import common.app.core.util.AnalyticsButton;
import common.app.core.util.AnalyticsScreen;
import common.app.core.util.metrics.events.BleSetupEvent;
import common.app.core.util.metrics.events.MetricsScreen;
import common.app.core.util.metrics.events.SetupEvent;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.DataItem;
import com.velrofen.heos.control.ui.UiManager;
import com.velrofen.heos.control.ui.settings.component.ComponentLocator;
import com.velrofen.heos.control.ui.settings.wizard.ble.BleWizardPresenter.BleStateListener;
import com.velrofen.heos.phone.BluetoothState;
import com.velrofen.heos.phone_production_china.R;

/**
 * Wizard step that asks the user to turn on Bluetooth before setup continues.
 */
public class EnableView extends BaseDataView {

	private BleWizardPresenter presenter;
    private View enableButton;
    private View skipButton;

    public EnableView(Context context) {
        super(context);
    }

    public EnableView(Context context, AttributeSet attrs) {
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
        enableButton.setOnClickListener(null);
        enableButton = null;
        
        skipButton.setOnClickListener(null);
        skipButton = null;
        
        presenter = null;
        
        super.dispose();
    }
    
    @Override
    protected void onAction() {
        presenter.exit(true);
    }
    
    /**
     * Clears the presenter listener so state changes after unbind do not reach this view.
     */
    public void unbind() {
    	// Stop listening for Bluetooth state updates.
    	presenter.setStateListener((BleStateListener)null);
    	super.unbind();
    }

    public void bind(DataItem dataItem) {
        super.bind(dataItem);
        
        // The listener removes itself before advancing, so next() runs at most once per bind.
        presenter.setStateListener(new BleStateListener() {
    		@Override
    		public void onStateChanged(boolean previous, boolean current) {
    			// Advances only when the previous state flag is true; other transitions are
    			// ignored.
    			if(previous) {
    				presenter.setStateListener((BleStateListener)null);
    		        presenter.onBluetoothEnabled();
    		        presenter.next();
    			}
    		}
    	});
    }

    public void initialize(int layoutId) {
        super.initialize(layoutId);

        Analytics.track(AnalyticsScreen.screenSettingsAddDevice_BluetoothDisabled);
        UiManager.setScreenName(MetricsScreen.screenSettingsAddDevice_BluetoothDisabled.getName());
        
        enableButton = findViewById(R.id.enable);
        enableButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Analytics.track(AnalyticsButton.buttonSettingsAddDeviceEnableBluetooth);
                // If Bluetooth is off, the system enable request is shown and the state listener
                // advances later; if it is already on, the step advances at once.
                if(!BluetoothState.isEnabled()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    UiManager.startActivity(enableIntent);
                } else {
                	presenter.onBluetoothEnabled();
                    presenter.next();
                }
            }
        });
        
        skipButton = (View)findViewById(R.id.skip);
        skipButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                presenter.reportResult(SetupEvent.Result.FAIL , BleSetupEvent.Reason.BT_OFF);
                presenter.skip();
            }
        });
        
        // bind and unbind use presenter, so initialize must have run before them.
        presenter = (BleWizardPresenter) ComponentLocator.get(BleWizardPresenter.class);
        
        showCancelButton();
    }
}
