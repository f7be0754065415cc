package com.velrofen.heos.control.ui.settings.wizard.welcome;

import unnamed.ActionButton;

/**
 * Button action on the read-confirmation dialog that accepts the agreement anyway.
 */
class AcceptCallback extends ActionButton.ButtonAction
{
    final AccountEulaView eulaView;

    AcceptCallback(AccountEulaView eulaView)
    {
        this.eulaView = eulaView;
    }

    @Override
    public void onClick()
    {
        (this.eulaView).getPresenter().onAccept();
    }
}
