/*
 * List view for the genre filter page. A genre tap moves the start-icon mark, stores the new
 * selection and reports the genre id, while the clear button hides the mark and reports an empty
 * string. Both paths refresh the list afterwards so the icon changes are drawn. Taps on anything
 * other than a GenreItem go to the base click handling.
 */
package com.velrofen.heos.control.ui.media.ximalya;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BindableItem;
import unnamed.GenreItem;
import unnamed.Page;
import unnamed.StringResources;

public class XimalayaSearchFilterView extends BrowseContentView {

	public XimalayaSearchFilterView(Context context)
	{
		super(context);
	}

	public XimalayaSearchFilterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public XimalayaSearchFilter getDataSet()
	{
		return (XimalayaSearchFilter) super.getDataSet();
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		getDataSet().setListener(this);
	}

	@Override
	public void initViews(int defaultLayoutId) {
		super.initViews(defaultLayoutId);

		addMenuButton();

		addTextButton(StringResources.getString(AppResources.StringIds.clear_filter),
				new ClearFilterClickListener(), AppResources.ViewIds.filter_button, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		BindableItem item = (BindableItem) parent.getAdapter().getItem(position);
		if(item instanceof GenreItem){
			Genre genre = ((GenreItem)item).getGenre();
			String genreId = genre.getMetadata(Media.MetadataKey.MD_ID);

			// The previous genre loses its mark before the new one gets it; a null old item means
			// none was marked yet.
			BindableItem oldItem = getDataSet().getSelectedItem();
			if(oldItem != null)
				oldItem.setStartIconVisible(false);

			item.setStartIconVisible(true);
			getDataSet().setSelectedItem(item);
			// Needs a listener on the dataset; the genre id reported is the tapped item's MD_ID
			// metadata.
			getDataSet().getListener().onSearchChanged(genreId);
			onRefresh();
		}else{
			super.onItemClick(parent, view, position, id);
		}
	}

	private class ClearFilterClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			BindableItem oldItem = getDataSet().getSelectedItem();
			if(oldItem != null){
				oldItem.setStartIconVisible(false);
			}
			// The empty string tells the listener that no genre is chosen; with the controller as
			// listener, it also makes the filter count read 0 on the next attach.
			getDataSet().getListener().onSearchChanged("");
			onRefresh();
		}
	}
}
