/*
 * Lists media with artist and title text and listens to its TidalTrackMenu data set while
 * attached. The listener is set in onAttach and cleared in onHide, so the data set keeps no
 * reference to a hidden view.
 */
package com.velrofen.heos.control.ui.media.tidal;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;
import unnamed.TextInfo;

public class MoreTidalView extends BaseDataListView implements TidalTrackMenu.ActionListener {

    public MoreTidalView(Context context) {
        super(context);
    }

    public MoreTidalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isVerticalLayout() {
        // Source id 0 selects the vertical layout; any other id uses the base layout.
        return (getSourceId() == 0);
    }

    @Override
    public TidalTrackMenu getDataSet() {
        return (TidalTrackMenu) super.getDataSet();
    }

    @Override
    public void onHide() {
        getDataSet().setListener(null);
        super.onHide();
    }

    @Override
    protected TextInfo createTextInfo(Media component) {
        return TextInfo.of(component.getArtistName(), component.getTitle());
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
    }

    @Override
    public void initViews(int landscape) {
        super.initViews(landscape);
        addMenuButton();
    }

}
