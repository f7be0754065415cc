package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fires on the Timer thread when login takes too long; it unhooks the listener and hands the UI
 * work to the main thread.
 */
class LoginTimeoutTask extends TimerTask {
    final UserSessionManager.UserChangeListener listener;
    final Timer timer;
    final CompletionAction action;
    final int startPage;

    LoginTimeoutTask(UserSessionManager.UserChangeListener listener, Timer timer, CompletionAction action, int startPage) {
        this.listener = listener;
        this.timer = timer;
        this.action = action;
        this.startPage = startPage;
    }

    @Override
    public void run() {
        UserSessionManager.removeListener(listener);
        // Cancelling stops the Timer thread, because each wait creates its own Timer.
        timer.cancel();
        UiThread.post(new ShowWelcomeWizardRunnable(this));
    }

}
