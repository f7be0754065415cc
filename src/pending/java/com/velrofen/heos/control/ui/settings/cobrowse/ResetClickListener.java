package com.velrofen.heos.control.ui.settings.cobrowse;

import unnamed.ActionButton;

/**
 * Dialog listener that restarts the devices for the owning help view once the reset is confirmed.
 */
class ResetClickListener extends ActionButton.Listener {
    final HelpView helpView;

    ResetClickListener(HelpView helpView) {
        this.helpView = helpView;
    }

    @Override
    public void onAction() {
        HelpView.onDeviceResetConfirmed(helpView);
    }
}
