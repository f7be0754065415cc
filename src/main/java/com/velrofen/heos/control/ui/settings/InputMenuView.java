package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Page;

/**
 * The view of InputMenuPage (one input: its name, which opens the rename, the input level on the
 * models that have one, and the hide switch). On attach the page's rows are rebuilt from the input
 * (InputMenuPage.reload: after a rename it first fetches the input again from its server), and
 * each change the page reports redraws the list.
 *
 * The page inflates input_menu.xml, casts its root to this view and calls initViews; the view
 * hears the page's InputMenuListener. As the other settings lists, a BaseSettingsListView.
 */
public class InputMenuView extends BaseSettingsListView implements InputMenuPage.InputMenuListener {

    public InputMenuView(Context context) {
        super(context);
    }

    public InputMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputMenuPage getDataSet() {
        return (InputMenuPage) super.getDataSet();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
        // reload() adds the rows (loadStream) or, after a rename, replaces them once the input is
        // found again; clearing first keeps a second attach from listing them twice.
        getDataSet().clear();
        getDataSet().reload();
        onRefresh();
    }

    @Override
    public void onDetach() {
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onChanged() {
        onRefresh();
    }
}
