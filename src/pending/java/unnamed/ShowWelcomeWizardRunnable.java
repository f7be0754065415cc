package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow;

/**
 * Runs on the UI thread after a timeout, clears the pending init and resumes the action through
 * the welcome flow.
 */
class ShowWelcomeWizardRunnable implements Runnable {
    final LoginTimeoutTask timeoutTask;

    ShowWelcomeWizardRunnable(LoginTimeoutTask timeoutTask) {
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void run() {
        UserSessionManager.resetInitState();
        Tracker.stop(16);
        ((WelcomeFlow) ServiceLocator.get(WelcomeFlow.class))
                .startFrom(timeoutTask.action, timeoutTask.startPage);
    }
}
