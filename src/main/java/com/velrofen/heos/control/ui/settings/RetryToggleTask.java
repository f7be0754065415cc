/*
 * Re-runs toggleGroupState on the owner's view with the switch state that ZoneConfirmListener
 * captured.
 */
package com.velrofen.heos.control.ui.settings;

class RetryToggleTask implements Runnable {
	final ZoneConfirmListener owner;

	RetryToggleTask(ZoneConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.view.toggleGroupState(owner.enable);
	}
}
