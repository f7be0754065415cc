package com.velrofen.heos.control.ui.settings.iheartradio;

import unnamed.BaseFragmentPage;

/**
 * The page of the iHeartRadio registration web view (RegisterView): it holds the activation code
 * that the view adds to the service's address.
 */
public abstract class RegisterController extends BaseFragmentPage {

    private final String code;

    protected RegisterController(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
