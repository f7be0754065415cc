/*
 * Shows the default-input settings list and registers itself as the page's input-change listener
 * only while attached.
 */
package com.velrofen.heos.control.ui.settings.cinema;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class DefaultInputSettingsView extends BaseDataListView
        implements DefaultInputSettingsPage.InputChangeListener {

    public DefaultInputSettingsView(Context context) {
        super(context);
    }

    public DefaultInputSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public DefaultInputSettingsPage getDataSet() {
        return (DefaultInputSettingsPage) super.getDataSet();
    }

    @Override
    public void onDetach() {
        // The listener is cleared before the base detach, so the page stops calling back into a
        // detached view.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // The listener is set first, so this view is already registered by the time syncSelection
        // runs.
        getDataSet().setListener(this);
        getDataSet().syncSelection();
    }

    @Override
    public void initViews(int screenHeight) {
        super.initViews(screenHeight);
        addMenuButton();
    }
}
