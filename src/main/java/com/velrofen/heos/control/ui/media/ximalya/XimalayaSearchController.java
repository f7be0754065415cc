/*
 * Tabbed search page that receives genre choices from the search filter and passes them on to its
 * tabs. initialQuery is the snapshot taken when the filter page opens, and currentQuery is the
 * latest choice. XimalayaSearchView compares the two on attach to decide whether to search again.
 */
package com.velrofen.heos.control.ui.media.ximalya;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources;

import unnamed.StringResources;
import unnamed.TabbedSearchPage;

public class XimalayaSearchController extends TabbedSearchPage implements XimalayaSearchFilter.SearchQueryListener {

	String initialQuery;
	String currentQuery;

	protected XimalayaSearchController()
	{
		super(null);
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.ximalaya_search_view;
	}

	public String getCurrentQuery() {
		return currentQuery;
	}

	public String getInitialQuery() {
		return initialQuery;
	}

	@Override
	public String getTitle() {
		return StringResources.getString(AppResources.StringIds.ximalaya_search_title);
	}

	@Override
	public XimalayaSearchView getView() {
		XimalayaSearchView searchAudiblesView = (XimalayaSearchView) createLayoutInflater().inflate(getLayoutId(), null, false);
		searchAudiblesView.initViews(getLayoutId());
		return searchAudiblesView;
	}

	public void setInitialQuery(String initialQuery)
	{
		this.initialQuery = initialQuery;
	}


	/**
	 * Requires at least two tabs, each a MediaListPresenter. Both data sources get the same query
	 * under search_query_tag before currentQuery changes, and an empty string stands for no genre.
	 */
	@Override
	public void onSearchChanged(String query) {
		((MediaListPresenter)getItem(0)).getDataSource().putTag(AppResources.ViewIds.search_query_tag,
				query);
		((MediaListPresenter)getItem(1)).getDataSource().putTag(AppResources.ViewIds.search_query_tag,
				query);
		currentQuery = query;
	}
}
