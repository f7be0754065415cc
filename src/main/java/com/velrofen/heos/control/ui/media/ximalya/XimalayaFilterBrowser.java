/*
 * Presents a browsable media list that keeps a current filter choice, and it also acts as the
 * listener for filter changes. When a filter is picked, it is written onto the data source under
 * sort_filter_tag and kept in selectedFilter. requestFilter is a separate value that callers set
 * and read, and both values start at FILTER_HOT. resetPosition runs the base reset and then passes
 * the resulting position to onPositionChanged, which does nothing here.
 */
package com.velrofen.heos.control.ui.media.ximalya;

import com.velrelor.aios.aci.ContentRequestParams.Filter;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources;

import unnamed.BrowseRequest;
import unnamed.StringResources;

public class XimalayaFilterBrowser extends MediaListPresenter implements
		XimalayaFilterOptions.FilterChangeListener {

	/**
	 * Kept apart from selectedFilter; only setRequestFilter changes it.
	 */
	private Filter requestFilter = Filter.FILTER_HOT;

	private Filter selectedFilter = Filter.FILTER_HOT;

	public XimalayaFilterBrowser(BrowseRequest dataset)
	{
		super(dataset);
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.browse_ximalaya_view;
	}

	@Override
	public String getTitle() {
		return super.getTitle();
	}

	@Override
	public BrowseXimalayaView getView() {
		BrowseXimalayaView browseXimalayaView = (BrowseXimalayaView) createLayoutInflater().inflate(getLayoutId(), null);
		browseXimalayaView.initViews(getLayoutId());

		return browseXimalayaView;
	}

	@Override
	public void onFilterSelected(Filter filterSelected) {
		// The pick goes on the shared data source so its loader can read it. XimalayaSortBrowser
		// writes a SortField under this same key, so whichever value is written last wins.
		getDataSource().putTag(AppResources.ViewIds.sort_filter_tag,
				filterSelected);
		selectedFilter = filterSelected;
	}

	@Override
	protected String getHeaderOverride() {
		return StringResources.getString(AppResources.StringIds.ximalaya_header);
	}

	public Filter getSelectedFilter()
	{
		return selectedFilter;
	}

	public Filter getRequestFilter() { return requestFilter; }

	public void setRequestFilter(Filter requestFilter)
	{
		this.requestFilter = requestFilter;
	}

	/**
	 * Called when the page is put back at position 0 (resetPosition: the top of its stack); the
	 * genre albums page turns its filter on then.
	 */
	public void onPositionChanged(int position) {
	}

	@Override
	public unnamed.BaseFragmentPage resetPosition() {
		super.resetPosition();
		onPositionChanged(getPosition());
		return this;
	}
}
