/*
 * List view that only adds a menu button after the base class has set up its views from the layout
 * id.
 */
package com.velrofen.heos.control.ui.media.rhapsody;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

public class GenreView extends BaseDataListView {

    public GenreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenreView(Context context) {
        super(context);
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        addMenuButton();
    }
}
