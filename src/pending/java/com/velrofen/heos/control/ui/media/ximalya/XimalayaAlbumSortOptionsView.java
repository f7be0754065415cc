package com.velrofen.heos.control.ui.media.ximalya;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BindableItem;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.StringResources;

/**
 * Sort options page for Ximalaya albums: a header plus hot, top and new choices.
 */
public class XimalayaAlbumSortOptionsView extends BaseDataListView {

	public XimalayaAlbumSortOptionsView(Context context) {
		super(context);
	}

	public XimalayaAlbumSortOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public XimalayaFilterOptions getDataSet() {
		return (XimalayaFilterOptions)super.getDataSet();
	}

	MenuItem2 hotOption;
	MenuItem2 topOption;
	MenuItem2 newOption;

	@Override
	public void attach(Page page) {
		super.attach(page);

		BindableItem title = new MenuItem2(StringResources.getString(AppResources.StringIds.sortTitle), 0);
		title.setItemCode(AppResources.LayoutIds.sortHeaderItem);
		addItem(title);

		hotOption = new MenuItem2(StringResources.getString(AppResources.StringIds.filterHot), 0);
		ContentRequestParams.Filter hotFilter = ContentRequestParams.Filter.FILTER_HOT;
		hotOption.setItemAction(new SortFilterAction(hotFilter));
		addItem(hotOption);

		topOption = new MenuItem2(StringResources.getString(AppResources.StringIds.filterTop), 0);
		ContentRequestParams.Filter topFilter = ContentRequestParams.Filter.FILTER_TOP;
		topOption.setItemAction(new SortFilterAction(topFilter));
		addItem(topOption);

		newOption = new MenuItem2(StringResources.getString(AppResources.StringIds.filterNew), 0);
		ContentRequestParams.Filter newFilter = ContentRequestParams.Filter.FILTER_NEW;
		newOption.setItemAction(new SortFilterAction(newFilter));
		addItem(newOption);

		// Any filter other than hot or top, including null, marks "new" as selected.
		ContentRequestParams.Filter selectedFilter = getDataSet().getFilter();
		if ( selectedFilter == hotFilter ) {
			hotOption.setSelected(true);
		} else if ( selectedFilter == topFilter ) {
			topOption.setSelected(true);
		} else {
			newOption.setSelected(true);
		}
	}

    @Override
    public void initViews(int viewID) {
        super.initViews(viewID);
        addMenuButton();
    }

	private class SortFilterAction implements Runnable {

		private ContentRequestParams.Filter sortFilter;

		public SortFilterAction(ContentRequestParams.Filter filter) {
			sortFilter = filter;
		}

		@Override
		public void run() {
			if ( sortFilter == ContentRequestParams.Filter.FILTER_HOT ) {
				hotOption.setSelected(true);
				newOption.setSelected(false);
				topOption.setSelected(false);
				getDataSet().getListener().onFilterSelected(ContentRequestParams.Filter.FILTER_HOT);
			} else if ( sortFilter == ContentRequestParams.Filter.FILTER_NEW ) {
				hotOption.setSelected(false);
				newOption.setSelected(true);
				topOption.setSelected(false);
				getDataSet().getListener().onFilterSelected(ContentRequestParams.Filter.FILTER_NEW);
			} else {
				hotOption.setSelected(false);
				newOption.setSelected(false);
				topOption.setSelected(true);
				getDataSet().getListener().onFilterSelected(ContentRequestParams.Filter.FILTER_TOP);
			}
			onRefresh();
		}

	}
}
