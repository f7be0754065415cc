package com.velrofen.heos.control.ui.media.ximalya;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrofen.heos.control.ui.BaseDataView;

import unnamed.IndexedItemList;

/**
 * Holds the sort field chosen for this list and an optional listener; the view it inflates is
 * always a XimalayaSortOptionsView.
 */
public class SortOptionsViewFactory extends unnamed.IndexedItemList {

    private ContentRequestParams.SortField sortField;
    private SortListener listener;
    public SortOptionsViewFactory(ContentRequestParams.SortField sortField) {
        this.sortField = sortField;
    }

    public int getLayoutId() {
        return com.velrofen.heos.phone.AppResources.LayoutIds.view_ximalaya_sort_options;
    }

    public ContentRequestParams.SortField getSortField() {
        return sortField;
    }

    public SortListener getListener() {
        return listener;
    }

    @Override
    public BaseDataView getView() {
        // The cast fails if the sort-options layout does not have a XimalayaSortOptionsView at its
        // root.
        XimalayaSortOptionsView view = (XimalayaSortOptionsView) getInflater().inflate(getLayoutId(), null, false);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        // An empty title, not null, is returned for this list.
        return "";
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    public interface SortListener {
        void onSortSelected(ContentRequestParams.SortField sortField);
    }
}
