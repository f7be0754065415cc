/*
 * Shows the TV-input settings list; while attached it is the page's input listener, and each
 * attach refreshes the page once after registering.
 */
package com.velrofen.heos.control.ui.settings.cinema;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class TVInputSettingsView extends BaseDataListView implements
        TVInputSettingsPage.TVInputListener {

    public TVInputSettingsView(Context context) {
        super(context);
    }

    public TVInputSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TVInputSettingsPage getDataSet() {
        return (TVInputSettingsPage) super.getDataSet();
    }

    @Override
    public void onDetach() {
        // The listener is cleared before the base detach, so no callback reaches a detached view.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Registering before the refresh means results from this refresh can reach the view
        // through the listener.
        getDataSet().setListener(this);
        getDataSet().refresh();
    }

    @Override
    public void initViews(int screenHeight) {
        super.initViews(screenHeight);
        addMenuButton();
    }
}
