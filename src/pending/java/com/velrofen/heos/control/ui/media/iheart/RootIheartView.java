package com.velrofen.heos.control.ui.media.iheart;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.R;

/**
 * Root iHeart list with a brand overlay image and a menu button.
 */
public class RootIheartView extends BaseDataListView {
    public RootIheartView(Context context) {
        super(context);
    }

    public RootIheartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(int hash) {
        super.initViews(hash);
        // The overlay is set after the base views are initialized.
        setOverlayImage(R.drawable.iheart_overlay);
        addMenuButton();
    }
}
