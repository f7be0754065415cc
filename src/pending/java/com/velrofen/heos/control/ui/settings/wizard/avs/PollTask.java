package com.velrofen.heos.control.ui.settings.wizard.avs;

import Aios.Avs.Proto.Avs$SignInState;

/**
 * One poll step; each run issues a new state query, and the same instance is rescheduled until it
 * matches or times out.
 */
class PollTask implements Runnable
{
    final int deviceId;
    final Avs$SignInState expectedState;
    final Runnable onMatch;
    final long startTime;
    final Runnable onTimeout;

    PollTask(int deviceId,
             Avs$SignInState expectedState,
             Runnable onMatch,
             long startTime,
             Runnable onTimeout)
    {
        this.deviceId = deviceId;
        this.expectedState = expectedState;
        this.onMatch = onMatch;
        this.startTime = startTime;
        this.onTimeout = onTimeout;
    }

    @Override
    public void run()
    {
        // The task is passed as both the state holder and the retry runnable, so a retry simply
        // runs this query again.
        new SignInStateGetter(deviceId, new SignInStatePoller(this, this));
    }
}
