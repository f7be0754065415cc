/*
 * Shows a SoundModeMenu as a list, registering as the menu's listener on attach and clearing it on
 * detach. Unlike the other menu views here, attach does no refresh or populate call after
 * registering.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class SoundModeView extends BaseDataListView implements SoundModeMenu.SoundModeListener {

    public SoundModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundModeView(Context context) {
        super(context);
    }

    @Override
    public SoundModeMenu getDataSet() {
        return (SoundModeMenu) super.getDataSet();
    }

    @Override
    public void onDetach() {
        // Removes this view as the menu's listener before the base detach.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
    }

    @Override
    public void initViews(int viewId) {
        super.initViews(viewId);

        addMenuButton();
    }


}
