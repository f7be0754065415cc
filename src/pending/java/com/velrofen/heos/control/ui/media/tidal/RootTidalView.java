package com.velrofen.heos.control.ui.media.tidal;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.MediaRequests;

/**
 * Top-level TIDAL browse list, showing the source label overlay.
 */
public class RootTidalView extends BaseDataListView {

    public RootTidalView(Context context) {
        super(context);
    }

    public RootTidalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(int landscape) {
        super.initViews(landscape);
        setOverlayImage(MediaRequests.getSourceLabelRes());
        addMenuButton();
    }

}
