package com.velrofen.heos.control.ui.settings.wizard.ble;

import unnamed.SetupStatus;
import unnamed.StepController;

/**
 * The Bluetooth setup flow that EnableView and IdentifyView (its enable-Bluetooth and identify
 * steps) are driven by: Next, skip, cancel and leaving, the Bluetooth state it tells the enable step
 * while that step listens, and the setup result it reports. The flow's own steps are left to an
 * implementation (the app's Bluetooth setup is SearchController, with its own pages).
 */
public abstract class BleWizardPresenter extends StepController {

    /** Told when the phone's Bluetooth state changes. */
    public interface BleStateListener {
        void onStateChanged(boolean previous, boolean current);
    }

    protected BleStateListener stateListener;

    public void setStateListener(BleStateListener listener) {
        stateListener = listener;
    }

    public abstract void next();

    public abstract void skip();

    public abstract void cancel();

    /** Leaves the flow; success tells whether the device was set up. */
    public abstract void exit(boolean success);

    public abstract void onBluetoothEnabled();

    public abstract void reportResult(SetupStatus.Result result, SetupStatus.Reason reason);
}
