/*
 * List view for a MediaDetailPage that registers itself as the page's listener when attached and
 * clears that registration on detach, so the page stops calling a view that is gone. It uses a
 * vertical layout only when the source id is 0 and adds a menu button after base setup.
 */
package com.velrofen.heos.control.ui.media.rhapsody;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class MoreView extends BaseDataListView implements MediaDetailPage.MediaDetailListener {

    public MoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreView(Context context) {
        super(context);
    }

    @Override
    protected boolean isVerticalLayout() {
        return getSourceId() == 0;
    }

    @Override
    public MediaDetailPage getDataSet() {
        return (MediaDetailPage) super.getDataSet();
    }

    @Override
    public void onDetach() {
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onAttach(Page dataSet) {
        super.onAttach(dataSet);
        getDataSet().setListener(this);
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        addMenuButton();
    }

}
