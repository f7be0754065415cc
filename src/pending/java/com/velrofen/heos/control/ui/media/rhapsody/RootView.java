package com.velrofen.heos.control.ui.media.rhapsody;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.ContentRequests;

/**
 * Root list view that sets the service's title image as an overlay and then adds the menu button.
 */
public class RootView extends BaseDataListView {

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RootView(Context context) {
        super(context);
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        setOverlayImage(ContentRequests.getServiceTitleRes());
        addMenuButton();
    }

}
