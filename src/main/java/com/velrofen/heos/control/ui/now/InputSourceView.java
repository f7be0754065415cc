/*
 * Shows an InputSourceMenu as a list, registering as its listener while attached and clearing that
 * on detach. On attach the menu is asked to populate its inputs only after registration, so the
 * listener is set before the inputs are filled in.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class InputSourceView extends BaseDataListView implements InputSourceMenu.InputSourceListener {

    public InputSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputSourceView(Context context) {
        super(context);
    }

    @Override
    public InputSourceMenu getDataSet() {
        return (InputSourceMenu) super.getDataSet();
    }

    @Override
    public void onDetach() {
        // Clears the listener before the base detach so the menu stops calling this view.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
        getDataSet().populateInputs();
    }

    @Override
    public void initViews(int viewId) {
        super.initViews(viewId);

        addMenuButton();
    }
}
