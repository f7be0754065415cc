package com.velrofen.heos.control.ui.settings.wizard.avs;

import Aios.Avs.Proto.Avs$SignInState;

import android.os.SystemClock;

import java.util.Locale;

import unnamed.Logger4;
import unnamed.UiThread;

/**
 * Decides after each poll whether to finish, retry or time out.
 */
class SignInStatePoller implements SignInStateGetter.SignInStateCallback
{
    final PollTask task;
    final Runnable retryTask;

    SignInStatePoller(PollTask task, Runnable retryTask) {
        this.task = task;
        this.retryTask = retryTask;
    }

    @Override
    public void onResult(Avs$SignInState result)
    {
        Logger4.log("AVS", String.format(Locale.US,
            "pollSignInStateUntil(%s)=%s",
            task.expectedState.name(), result.name()));

        if (result == task.expectedState)
        {
            task.onMatch.run();
        }
        else if ((SystemClock.elapsedRealtime() - task.startTime) < 50000L)
        {
            // call this run at a given rate until the max query time is reached
            UiThread.postDelayed(retryTask, 3000L);
        }
        else
        {
            task.onTimeout.run();
        }
    }
}
