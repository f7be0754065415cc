/*
 * Shows a DialogEnhanceMenu as a list and registers itself as that menu's listener only while
 * attached, clearing the registration on detach. Attach runs the base attach, then registers, then
 * asks the menu to refresh its selection, so the listener is already in place when the refresh
 * runs.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class DialogEnhanceView extends BaseDataListView implements DialogEnhanceMenu.DialogEnhanceListener {

    public DialogEnhanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogEnhanceView(Context context) {
        super(context);
    }

    @Override
    public DialogEnhanceMenu getDataSet() {
        // The base data set must be a DialogEnhanceMenu, or this cast throws.
        return (DialogEnhanceMenu) super.getDataSet();
    }

    @Override
    public void onDetach() {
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
