package com.velrofen.heos.control.ui.settings.wizard.avs;

import Aios.Avs.Proto.Avs$SignInState;

import unnamed.Tracker;

/**
 * Runs after the sign-out action; the poll starts only if the device accepted it.
 */
class SignOutStep implements SignOutSetter.Callback
{
    final int deviceId;
    final Runnable onSignedOut;

    SignOutStep(int deviceId, Runnable onSignedOut)
    {
        this.deviceId = deviceId;
        this.onSignedOut = onSignedOut;
    }

    @Override
    public void onResult(boolean signedOut)
    {
        // When the action fails nothing happens, so neither onSignedOut nor any dialog runs.
        if (signedOut)
        {
            SignInSetter.pollSignInStateUntil(deviceId, Avs$SignInState.SIGN_IN_SIGNED_OUT,
                // onMatch:
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Tracker.finish(16);
                        onSignedOut.run();
                    }
                },
                // onTimeout:
                new SignOutFailureHandler(this)
            );
        }
    }
}
