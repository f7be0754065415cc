package com.velrofen.heos.control.ui.media.iheart;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Page;

/**
 * Same click routing as the iHeart browser; the menu button is added each time a page is set.
 */
public class LiveRadioView extends BrowseIheartView {
    public LiveRadioView(Context context) {
        super(context);
    }

    public LiveRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPage(Page page) {
        // The page has to be set before the menu button is added.
        super.setPage(page);
        addMenuButton();
    }
}
