/*
 * Shows a NightModeMenu as a list, registering as the menu's listener on attach and removing it on
 * detach. After registering, attach asks the menu to refresh its selection, so the current night
 * mode is marked each time the view is attached.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class NightModeSelectionView extends BaseDataListView implements com.velrofen.heos.control.ui.now.NightModeMenu.NightModeListener {
    public NightModeSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeSelectionView(Context context) {
        super(context);
    }

    @Override
    public NightModeMenu getDataSet() {
        return (NightModeMenu) super.getDataSet();
    }

    @Override
    public void onDetach() {
        // Clears the menu's reference to this view before the base detach.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
        getDataSet().refreshSelection();
    }

    @Override
    public void initViews(int viewId) {
        super.initViews(viewId);

        addMenuButton();
    }
}
