package com.velrofen.heos.control.ui.settings.wizard.avs;

import unnamed.CompletionAction;
import unnamed.ServiceLocator;

/**
 * Signs a device out of the voice service and in again through the voice service setup (a device
 * signed in must be before its grouping changes, GroupOptionsView), then runs the action.
 */
public final class AvsSignInFlow {
    private AvsSignInFlow() {
    }

    public static void start(int deviceId, final Runnable then) {
        AvsSetupWizard wizard = (AvsSetupWizard) ServiceLocator.get(AvsSetupWizard.class);
        wizard.queueAction(new CompletionAction() {
            @Override
            public int execute() {
                then.run();
                return 2;
            }
        });
        wizard.signOutDevice(deviceId);
    }
}
