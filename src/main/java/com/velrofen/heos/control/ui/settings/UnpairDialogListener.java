/*
 * Remove-button action: after the base click handling, it removes the listed members from the
 * player's group through GroupOptionsView.
 */
package com.velrofen.heos.control.ui.settings;

import unnamed.ActionButton;

class UnpairDialogListener extends ActionButton.ButtonAction {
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
