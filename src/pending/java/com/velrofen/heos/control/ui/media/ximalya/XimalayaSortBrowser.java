package com.velrofen.heos.control.ui.media.ximalya;

import com.velrelor.aios.aci.ContentRequestParams.SortField;
import com.velrofen.heos.phone.AppResources;

import unnamed.BrowseRequest;

public class XimalayaSortBrowser extends XimalayaFilterBrowser implements
		SortOptionsViewFactory.SortListener {
	/**
	 * Sort defaults to ascending for both the request and the selected value.
	 */
	private SortField requestSortField = SortField.ASCENDING;

	private SortField selectedSortField = SortField.ASCENDING;


	public XimalayaSortBrowser(BrowseRequest dataSource)
	{
		super(dataSource);
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.ximalaya_album_view;
	}

	@Override
	public String getTitle() {
		return " ";
	}

	@Override
	public XimalayaAlbumView getView(){
		XimalayaAlbumView ximalayaView = (XimalayaAlbumView) getInflater().inflate(getLayoutId(), null, false);
		ximalayaView.initViews(getLayoutId());
		return ximalayaView;
	}

	public SortField getSelectedSortField()
	{
		return selectedSortField;
	}

	@Override
	public void onSortSelected(SortField sortField) {
		// Stored under the same tag that the album track request reads in loadRange, so the next
		// load uses this order.
		getDataSource().putTag(AppResources.ViewIds.sort_filter_tag,
				sortField);
		selectedSortField = sortField;
	}

	public SortField getRequestSortField() {
		return requestSortField;
	}

	public void setRequestSortField(SortField requestSortField) {
		this.requestSortField = requestSortField;
	}

}
