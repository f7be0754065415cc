package com.velrofen.heos.control.ui.settings.wizard.avs;

/**
 * The retry starts the whole flow again, including a new tracker and a new sign-out action.
 */
class RetrySignOut implements Runnable
{
    final SignOutFailureHandler handler;

    RetrySignOut(SignOutFailureHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        SignOutStep step = handler.step;
        SignOutSetter.signOut(step.deviceId, step.onSignedOut);
    }
}
