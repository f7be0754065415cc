/*
 * Genre list page for narrowing a search, built around the genre id chosen so far. As each item is
 * styled, a GenreItem whose MD_ID metadata matches that id gets its start icon shown and becomes
 * selectedItem. XimalayaSearchFilterView later clears or replaces that selection on click. The
 * listener it holds is the one told about a new genre id.
 */
package com.velrofen.heos.control.ui.media.ximalya;

import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources;

import unnamed.BindableItem;
import unnamed.BrowseRequest;
import unnamed.GenreItem;
import unnamed.StringUtils;

public class XimalayaSearchFilter extends MediaListPresenter {

	private  SearchQueryListener listener;
	BindableItem selectedItem;
	private Genre genre = null;
	/**
	 * Holds the controller's currentQuery at the time the page is built; an empty string means no
	 * genre was chosen.
	 */
	private String genreId;

	public XimalayaSearchFilter(BrowseRequest dataset, String genreId)
	{
		super(dataset);
		this.genreId = genreId;
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.ximalaya_search_filter_view;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	protected void onItemStyled(BindableItem item) {
		if(item instanceof GenreItem){
			String id = ((GenreItem)item).getGenre().getMetadata(Media.MetadataKey.MD_ID);
			// Only genre items are compared; every item, matched or not, still gets the base
			// styling afterwards.
			if(StringUtils.areEqual(id,genreId)) {
				item.setStartIconVisible(true);
				selectedItem = item;
			}
		}
		super.onItemStyled(item);
	}

	public SearchQueryListener getListener()
	{
		return listener;
	}

	public BindableItem getSelectedItem() {
		return selectedItem;
	}

	@Override
	public XimalayaSearchFilterView getView() {
		XimalayaSearchFilterView filterView = (XimalayaSearchFilterView) createLayoutInflater().inflate(getLayoutId(), null);
		filterView.initViews(getLayoutId());
		return filterView;
	}


	public void setListener(SearchQueryListener listener)
	{
		this.listener = listener;
	}

	public void setSelectedItem(BindableItem selectedItem) {
		this.selectedItem = selectedItem;
	}

	public interface SearchQueryListener {
		void onSearchChanged(String query);
	}
}
