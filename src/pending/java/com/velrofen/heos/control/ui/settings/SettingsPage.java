package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.BaseDataView;

import unnamed.BaseFragmentPage;

/**
 * Base of the classic settings and setup pages: each builds its view in createView. Settings flows
 * go back to the nearest SettingsPage (instanceof).
 */
public abstract class SettingsPage extends BaseFragmentPage {

    public abstract BaseDataView createView();

    @Override
    public BaseDataView getView() {
        return createView();
    }
}
