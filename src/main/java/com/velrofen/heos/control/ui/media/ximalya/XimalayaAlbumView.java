/*
 * Album track browser that lets the user change the sort order. The text button records the
 * selected sort field as the request field and pushes a sort options page with the browser as
 * listener. When the view is attached again and the selection differs from the recorded field, the
 * items and page data are cleared and the track request restarts.
 */
package com.velrofen.heos.control.ui.media.ximalya;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.Page;
import unnamed.StringResources;

public class XimalayaAlbumView extends BrowseXimalayaView {

	public XimalayaAlbumView(Context context) {
		super(context);
	}

	public XimalayaAlbumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public XimalayaSortBrowser getDataSet() {
		return (XimalayaSortBrowser)super.getDataSet();
	}

	@Override
	protected boolean allowsWrap() {
		return true;
	}

	protected View.OnClickListener albumActionListener = new View.OnClickListener() {
		@Override
		public void onClick(View paramAnonymousView) {
			XimalayaSortBrowser sortBrowser = getDataSet();
			ContentRequestParams.SortField sortField = sortBrowser.getSelectedSortField();
			SortOptionsViewFactory filterOptions = new SortOptionsViewFactory(sortField);
			filterOptions.resetPosition();
			filterOptions.setListener(sortBrowser);
			sortBrowser.setRequestSortField(sortBrowser.getSelectedSortField());
			ViewHandlerProvider.pushView(filterOptions);
		}
	};

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		addTextButton(StringResources.getString(AppResources.StringIds.filterLabel), albumActionListener, AppResources.ViewIds.textButton, 0);
		// The request field is set after the restart to record the order now being loaded, so a
		// later attach with no change skips the refetch.
		if (getDataSet().getRequestSortField() != getDataSet().getSelectedSortField()) {
			clearItems();
			getDataSet().clear();
			getDataSet().getDataSource().startRequest();
			getDataSet().setRequestSortField(getDataSet().getSelectedSortField());
		}
	}
}
