package com.velrofen.heos.control.ui.settings.wizard.welcome;

import com.velrelor.aios.aci.UserService;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.DeviceControl;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.Tracker;

/**
 * Shared submit action for the recovery view: validate, send the reset request, report immediate
 * errors.
 */
class PasswordResetTask implements Runnable {
	final PasswordRecoveryView recoveryView;


	PasswordResetTask(PasswordRecoveryView passwordRecoveryView) {
		recoveryView = passwordRecoveryView;
	}


	@Override
	public void run() {
		// Touch capture is released before validation so an error dialog can receive input.
		ViewHandlerProvider.hostConsumesTouch(false, PasswordRecoveryView.getPasswordField(recoveryView));

		if (!PasswordRecoveryView.isInputValid(recoveryView)) {
			return;
		}

		UserService userService = DeviceControl.getUserService();
		// Without a user service the request is dropped with only a log entry; no error is shown.
		if (userService == null) {
			Logger4.e("User", "Password recovery: User service could not be found.");
			return;
		}

		Tracker.start(new Tracker(8));

		// The return code covers only dispatch; the outcome arrives later through ResetObserver.
		int errorCode = userService.resetPassword(
			PasswordRecoveryView.getPasswordField(recoveryView).getInputText().toString(),
			new ResetObserver(this)
		);

		// A rejected dispatch shows its error right away, and the observer will not report it
		// again.
		if (!ErrorController.isSuccessCode(errorCode)) {
			ErrorController.showError(ErrorController.createErrorFromCode(errorCode));
		}
	}
}
