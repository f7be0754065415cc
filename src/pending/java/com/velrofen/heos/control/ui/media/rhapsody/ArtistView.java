package com.velrofen.heos.control.ui.media.rhapsody;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.ArtistMenu;

/**
 * Artist list view that adds the menu button after the base views are set up.
 */
public class ArtistView extends BaseDataListView {

    public ArtistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtistView(Context context) {
        super(context);
    }

    @Override
    public ArtistMenu getDataSet() {
        return (ArtistMenu) super.getDataSet();
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        addMenuButton();
    }

}
