package com.velrofen.heos.control.ui.media.ximalya;

import com.velrelor.aios.aci.ContentRequestParams.Filter;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.IndexedItemList;

public class XimalayaFilterOptions  extends IndexedItemList {

	private Filter filter;

	public XimalayaFilterOptions(Filter filter)
	{
		this.filter = filter;
	}

	private XimalayaFilterOptions.FilterChangeListener listener;

	/**
	 * Builds the album sort options view from this page's layout id.
	 */
	@Override
	public BaseDataView getView() {
		XimalayaAlbumSortOptionsView v = (XimalayaAlbumSortOptionsView) getInflater().inflate(getLayoutId(), null, false);
		v.initViews(getLayoutId());
		return v;
	}

	public int getLayoutId()
	{
		return AppResources.LayoutIds.ximalaya_album_sort_options_view;
	}

	@Override
	public String getTitle() {
		// Title is an empty string, unlike the single-space titles of the browse pages.
		return "";
	}

	public FilterChangeListener getListener()
	{
		return listener;
	}

	public void setListener(FilterChangeListener listener)
	{
		this.listener = listener;
	}

	public Filter getFilter()
	{
		return filter;
	}

	/**
	 * Receives the filter chosen on this options page.
	 */
	public interface FilterChangeListener {
		void onFilterSelected(Filter filterSelected);
	}
}
