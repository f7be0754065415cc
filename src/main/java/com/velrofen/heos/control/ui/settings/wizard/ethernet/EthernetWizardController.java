package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import unnamed.ServiceLocator;
import unnamed.StepController;

/**
 * The Ethernet setup flow that PlugView and JoinView (its plug and join pages) are driven by: Next
 * and back on the plug page, cancel on the join page, and the join failure it reports to the join
 * page while that page listens. Next and cancel are left to an implementation (the app's Ethernet
 * setup is EthernetWizard, with its own pages).
 */
public abstract class EthernetWizardController extends StepController {

    /** Told when the device did not join. */
    public interface EthernetWizardListener {
        void onJoinFailed();
    }

    protected EthernetWizardListener listener;

    public void setListener(EthernetWizardListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    /** The device the join message names: the one the Ethernet setup adds. */
    public static String getJoinMessageArgument() {
        return ServiceLocator.get(EthernetWizard.class).getDeviceName();
    }

    public abstract void next();

    public abstract void cancel();
}
