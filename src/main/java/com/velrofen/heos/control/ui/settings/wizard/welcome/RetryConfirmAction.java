/*
 * The sent-confirmation button's action: it walks observer, task and view to the presenter and
 * pops one wizard step only while the presenter is still set.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome;

import unnamed.ActionButton;

class RetryConfirmAction extends ActionButton.ButtonAction {
	final ResetObserver		observer;


	RetryConfirmAction(ResetObserver resetObserver) {
		observer = resetObserver;
	}


	@Override
	public void onClick() {
		if (PasswordRecoveryView.getPresenter(observer.resetTask.recoveryView) != null) {
			PasswordRecoveryView.getPresenter(observer.resetTask.recoveryView).popStep();
		}
	}
}
