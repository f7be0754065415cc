/*
 * Search container for the tabbed search page. It adds a filter button and re-runs the search when
 * the genre choice changed while the filter page was open. Opening the filter copies currentQuery
 * into initialQuery, loads genres through the service helper and pushes a XimalayaSearchFilter
 * that reports back to the controller. On return, onAttach compares the two queries and submits a
 * search when they differ.
 */
package com.velrofen.heos.control.ui.media.ximalya;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.tabbed.SubTabSearchContainerView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BindableItem;
import unnamed.BrowseRequest;
import unnamed.GenreItem;
import unnamed.ItemRequest;
import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.XimalayaHelper;

public class XimalayaSearchView extends SubTabSearchContainerView {
	
	public XimalayaSearchView(Context context)
	{
		super(context);
	}

	public XimalayaSearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	@Override
	public void onAttach(Page model) {
		super.onAttach(model);
		String currentQuery = getTabbedModel().getCurrentQuery();
		// Example: initialQuery is "" when the filter opens and the user picks genre "g7", so
		// currentQuery becomes "g7". The strings differ, the search runs, and the filter button
		// reads 1.
		if(!StringUtils.areEqual(currentQuery,getTabbedModel().getInitialQuery())){
			submitSearch();
		}
		// The count is "1" for any non-empty query and "0" otherwise, because the controller holds
		// a single genre string.
		addTextButton(String.format(StringResources.getString(AppResources.StringIds.filter_count_format),
				StringUtils.isEmpty(currentQuery) ? "0" : "1"), openFilterListener,
				AppResources.ViewIds.filter_button, 0);
	}

	@Override
	public XimalayaSearchController getTabbedModel()
	{
		return (XimalayaSearchController) super.getTabbedModel();
	}

	protected View.OnClickListener openFilterListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BrowseRequest request = new ItemRequest() {
				@Override
				protected int loadRange(int offset, int limit) {
					XimalayaHelper ximalaya = ServiceProvider2.getXimalaya();
					if(null != ximalaya){
						return ximalaya.getGenres(offset, limit, this);
					}
					// Without the service helper, the load returns this error code instead of
					// fetching genres.
					return Status.Result.INVALID_NULL_ARG.getCode();
				}

				@Override
				public BindableItem createGenreItem(Genre genre) {
					BindableItem item = new GenreItem(genre);
					item.setItemCode(AppResources.LayoutIds.genre_filter_item);
					return item;
				}
			};
			XimalayaSearchFilter filter = new XimalayaSearchFilter(request, getTabbedModel().getCurrentQuery());
			filter.setListener(getTabbedModel());
			// The snapshot is taken before the filter page shows, so any change made there appears
			// as a mismatch on the next attach.
			getTabbedModel().setInitialQuery(getTabbedModel().getCurrentQuery());
			request.startRequest();
			ViewHandlerProvider.pushView(filter);
		}
	};
}
