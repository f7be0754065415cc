/*
 * Proceed-button action of the AVS prompt: starts AVS sign-in for the stored device id, passing a
 * RetryToggleTask that repeats the toggle with the stored switch state.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.settings.wizard.avs.AvsSignInFlow;

import unnamed.ActionButton;

class ZoneConfirmListener extends ActionButton.ButtonAction {
	final GroupOptionsView view;
	final int groupId;
	final boolean enable;

	ZoneConfirmListener(GroupOptionsView view, int groupId, boolean enable) {
		this.view = view;
		this.groupId = groupId;
		this.enable = enable;
	}

	@Override
	public void onClick() {
		super.onClick();
		AvsSignInFlow.start(groupId, new RetryToggleTask(ZoneConfirmListener.this));
	}
}
