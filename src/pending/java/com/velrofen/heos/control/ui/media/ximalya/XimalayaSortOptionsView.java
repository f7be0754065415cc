package com.velrofen.heos.control.ui.media.ximalya;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.StringResources;

public class XimalayaSortOptionsView extends BaseDataListView{

	MenuItem2 defaultSortItem;
	MenuItem2 ascendingSortItem;
	MenuItem2 descendingSortItem;

	public XimalayaSortOptionsView(Context context)
	{
		super(context);
	}

	public XimalayaSortOptionsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public SortOptionsViewFactory getDataSet()
	{
		return (SortOptionsViewFactory) super.getDataSet();
	}

	@Override
	public void bindModel(Page page) {
		super.bindModel(page);
		// The first item is a header row with no action; only the two sort rows are selectable.
		defaultSortItem = new MenuItem2(StringResources.getString(AppResources.StringIds.sort_by),
				0);
		defaultSortItem.setItemCode(AppResources.LayoutIds.sort_header_item);
		addItem(defaultSortItem);
		ascendingSortItem = new MenuItem2(StringResources.getString(AppResources.StringIds.sort_ascending),
				0);
		ascendingSortItem.setItemAction(new SortOrderSelector(ContentRequestParams.SortField.ASCENDING));
		addItem(ascendingSortItem);
		descendingSortItem = new MenuItem2(StringResources.getString(AppResources.StringIds.sort_descending),
				0);
		descendingSortItem.setItemAction(new SortOrderSelector(ContentRequestParams.SortField.DESCENDING));
		addItem(descendingSortItem);
		// Any sort field other than ASCENDING, including null, marks descending as selected.
		if(getDataSet().getSortField() == ContentRequestParams.SortField.ASCENDING){
			ascendingSortItem.setStartIconVisible(true);
		}else{
			descendingSortItem.setStartIconVisible(true);
		}
	}

	@Override
	public void initViews(int defaultLayoutId)
	{
		super.initViews(defaultLayoutId);
		addMenuButton();
	}

	private class SortOrderSelector implements Runnable {

		private ContentRequestParams.SortField sortField;

		public SortOrderSelector(ContentRequestParams.SortField sortField)
		{
			this.sortField = sortField;
		}

		@Override
		public void run() {
			// Icons are swapped before notifying the listener so the list shows the choice when
			// refreshed.
			if (sortField == ContentRequestParams.SortField.DESCENDING) {
				descendingSortItem.setStartIconVisible(true);
				ascendingSortItem.setStartIconVisible(false);
				getDataSet().getListener().onSortSelected(ContentRequestParams.SortField.DESCENDING);
			} else {
				descendingSortItem.setStartIconVisible(false);
				ascendingSortItem.setStartIconVisible(true);
				getDataSet().getListener().onSortSelected(ContentRequestParams.SortField.ASCENDING);
			}
			onRefresh();
		}
	}
}
