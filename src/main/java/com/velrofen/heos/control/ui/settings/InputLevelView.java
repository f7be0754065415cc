package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Page;

/**
 * The view of InputLevelPage: the level rows (the page adds them in createItems, not in its
 * constructor) with the input's current level checked (refreshSelection); the page reports each
 * change (InputLevelChangeListener.onRefresh) and the list is redrawn.
 *
 * The page inflates input_level_layout.xml, casts its root to this view and calls initViews; as
 * the other settings lists, a BaseSettingsListView.
 */
public class InputLevelView extends BaseSettingsListView implements InputLevelPage.InputLevelChangeListener {

    public InputLevelView(Context context) {
        super(context);
    }

    public InputLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputLevelPage getDataSet() {
        return (InputLevelPage) super.getDataSet();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setChangeListener(this);
        if (getDataSet().getItems().isEmpty()) {
            getDataSet().createItems();
        }
        getDataSet().refreshSelection();
        onRefresh();
    }

    @Override
    public void onDetach() {
        getDataSet().setChangeListener(null);
        super.onDetach();
    }
}
