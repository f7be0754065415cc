/*
 * Receives the asynchronous result of a password-reset request. Success dismisses the progress
 * tracker and posts, on the UI thread, a dialog saying the reset was sent, whose positive button
 * runs RetryConfirmAction. Failure shows the error mapped from the code. The task reference is
 * kept so that the button action can reach the view and its presenter.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome;

import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;

class ResetObserver implements UserRequestObserver {
	final PasswordResetTask resetTask;


	ResetObserver(PasswordResetTask passwordResetTask) {
		resetTask = passwordResetTask;
	}


	/**
	 * Builds the dialog on the UI thread; the button action receives this observer so it can walk
	 * back to the view.
	 */
	private void showRetryDialog() {
		ErrorMessage message = new ErrorMessage(StringResources.getString(AppResources.StringIds.password_reset_sent))
			.addButton(new ActionButton(
				StringResources.getString(AppResources.StringIds.dialog_positive_button),
				new RetryConfirmAction(this),
				ActionButton.ButtonType.POSITIVE
			));

		ErrorController.showError(message);
	}


	@Override
	public void failure(User user, int errorCode) {
		// The error is shown from whichever thread delivers the callback, without posting to the
		// UI thread.
		ErrorController.showError(ErrorController.createErrorFromCode(errorCode));
	}


	@Override
	public void success(User user) {
		Tracker.dismiss(8);
		// Dismisses tracker 8 first, then defers the dialog to the UI thread because the callback
		// thread is not known.
		UiThread.post(() -> showRetryDialog());
	}
}
