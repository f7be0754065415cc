package com.velrofen.heos.control.ui.settings;

import notices.NoticeButton;

/**
 * Remove button action: calls the view's member removal for the dialog's player.
 */
class UnpairDialogListener extends NoticeButton.ClickAction {
	final StereoPairDialogTask owner;

	UnpairDialogListener(StereoPairDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		super.onClick();
		GroupOptionsView.removeStereoPairMember(owner.view, owner.player);
	}
}
