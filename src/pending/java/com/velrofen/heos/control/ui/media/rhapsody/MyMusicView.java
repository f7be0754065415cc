package com.velrofen.heos.control.ui.media.rhapsody;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

/**
 * My Music list view that adds the menu button after the base views are set up.
 */
public class MyMusicView extends BaseDataListView {

    public MyMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMusicView(Context context) {
        super(context);
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        addMenuButton();
    }

}
