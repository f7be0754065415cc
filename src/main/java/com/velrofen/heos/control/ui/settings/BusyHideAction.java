/*
 * Confirm action for the password help dialog; running it dismisses busy indicator 16.
 */
package com.velrofen.heos.control.ui.settings;

import unnamed.ActionButton;
import unnamed.Tracker;

class BusyHideAction extends ActionButton.ButtonAction {
    final AccountChangePasswordView view;

    BusyHideAction(AccountChangePasswordView view) {

        this.view = view;
    }

    @Override
    public void execute() {
        Tracker.dismiss(16);
    }
}
