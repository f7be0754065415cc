package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

/**
 * The screen-orientation list of ScreenOrientationItem: while attached it is the page's listener,
 * so choosing an orientation redraws the check marks.
 */
public class ScreenOrientationView extends BaseDataListView implements ScreenOrientationItem.OrientationListener {

    public ScreenOrientationView(Context context) {
        super(context);
    }

    public ScreenOrientationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ScreenOrientationItem getDataSet() {
        return (ScreenOrientationItem) super.getDataSet();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
    }

    @Override
    public void onDetach() {
        ScreenOrientationItem page = getDataSet();
        if (page != null) {
            page.setListener(null);
        }
        super.onDetach();
    }
}
