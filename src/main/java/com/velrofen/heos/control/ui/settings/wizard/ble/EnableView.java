/*
 * Shows the BLE setup step for a phone whose Bluetooth is off, and advances the BleWizardPresenter
 * once Bluetooth is on. The enable button either asks the system to turn Bluetooth on through
 * ACTION_REQUEST_ENABLE or, if it is already on, advances at once; in the first case the state
 * listener set in onAttach notices the off-to-on change and advances. Skip reports FAIL with
 * BT_OFF and skips the step. initViews must run before onAttach because onAttach uses the
 * presenter it fetches, and onDetach removes the listener again.
 */
package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.SetupStatus;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.ble.BleWizardPresenter.BleStateListener;
import com.velrofen.heos.phone.BluetoothState;
import com.velrofen.heos.phone.R;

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

    protected void navigateBack() {
        presenter.cancel();
    }

    public void onCancel() {
        enableButton.setOnClickListener(null);
        enableButton = null;
        
        skipButton.setOnClickListener(null);
        skipButton = null;
        
        presenter = null;
        
        super.onCancel();
    }
    
    /**
     * onAction leaves the wizard through exit(true), while back and navigateBack use cancel.
     */
    protected void onAction() {
        presenter.exit(true);
    }
    
    /**
     * Clears the listener installed in onAttach, so Bluetooth changes after detaching no longer
     * advance the wizard from this view.
     */
    public void onDetach() {
    	// Stop listening for Bluetooth state updates.
    	presenter.setStateListener((BleStateListener)null);
    	super.onDetach();
    }

    public void onAttach(Page dataItem) {
        super.onAttach(dataItem);
        
        presenter.setStateListener(new BleStateListener() {
    		@Override
    		public void onStateChanged(boolean previous, boolean current) {
    			// Advances only when Bluetooth turns from off to on; other transitions are
    			// ignored.
    			if(!previous && current) {
    				// The listener removes itself before advancing, so a further state report
    				// cannot call onBluetoothEnabled and next a second time.
    				presenter.setStateListener((BleStateListener)null);
    		        presenter.onBluetoothEnabled();
    		        presenter.next();
    			}
    		}
    	});
    }

    public void initViews(int layoutId) {
        super.initViews(layoutId);

        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsAddDevice_BluetoothDisabled);
        
        enableButton = findViewById(R.id.enable);
        enableButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Analytics.logEvent("buttonSettingsAddDeviceEnableBluetooth", null);
                // If Bluetooth is already on, no off-to-on change will arrive, so the step
                // advances directly.
                if(!BluetoothState.isEnabled()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    ViewHandlerProvider.dispatchIntent(enableIntent);
                } else {
                	presenter.onBluetoothEnabled();
                    presenter.next();
                }
            }
        });
        
        skipButton = (View)findViewById(R.id.skip);
        skipButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                presenter.reportResult(SetupStatus.Result.FAIL , SetupStatus.Reason.BT_OFF);
                presenter.skip();
            }
        });
        
        presenter = (BleWizardPresenter) ServiceLocator.get(BleWizardPresenter.class);
        
        addMenuButton();
    }
}
