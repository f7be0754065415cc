package com.velrofen.heos.control.ui.media.awa;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.AwaBrowseSource;
import unnamed.HeaderInfo;
import unnamed.Page;

/**
 * Popup "more" menu for an AWA track, driven by MoreAwaPresenter, which calls onRefresh after the
 * library state changes.
 */
public class MoreAwaView extends BaseDataListView implements MoreAwaPresenter.RefreshListener {

	public MoreAwaView(Context context) {
		super(context);

	}

	public MoreAwaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean isVerticalLayout() {
		// A source id of 0 selects the vertical layout.
		return getSourceId() == 0;
	}

	@Override
	public MoreAwaPresenter getDataSet() {
		return (MoreAwaPresenter) super.getDataSet();
	}

	@Override
	protected HeaderInfo createTextInfo(Media item) {
		return HeaderInfo.ofThreeLines(item.getTitle(),
				item.getArtistName(), item.getAlbumName());
	}

	@Override
	public void unbind() {
		getDataSet().setRefreshListener(null);
		super.unbind();
	}

	@Override
	protected boolean allowsWrap() {
		return true;
	}

	@Override
	protected void navigateBack() {
		// A library track that has been removed from the collection closes two browse screens so
		// the stale list is left behind.
		if (getDataSet().isFlagSet(AppResources.ViewIds.track_from_library)
				&& !getDataSet().isInCollection()) {
			AwaBrowseSource.closeBrowseScreens(2);
		}
		super.navigateBack();
	}

	@Override
	public void bind(Page page) {
		super.bind(page);
		// Registered after the base bind so refreshes only reach a fully bound view; unbind clears
		// it again.
		getDataSet().setRefreshListener(this);
	}

	@Override
	public void initViews(int layout) {
		super.initViews(layout);
		addMenuButton();
	}
}
