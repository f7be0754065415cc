package com.velrofen.heos.control.ui.settings.wizard.avs;

/**
 * Handles a timed-out wait for the signed-out state by showing a dialog that offers to retry.
 */
class SignOutFailureHandler implements Runnable
{
    final SignOutStep step;

    SignOutFailureHandler(SignOutStep step)
    {
        this.step = step;
    }

    @Override
    public void run()
    {
        AvsSetupWizard.showSignOutDialog(new RetrySignOut(this));
    }
}
