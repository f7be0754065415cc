/*
 * Lists the TuneStationPage tabs. It registers itself as the page's variety listener while
 * attached and removes itself on detach, so variety changes reach this view only in that window.
 */
package com.velrofen.heos.control.ui.media.iheart;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class TuneStationView extends BaseDataListView implements TuneStationPage.VarietyListener {
	
	public TuneStationView(Context context) {
		super(context);
	}

	public TuneStationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public TuneStationPage getDataSet() {
		// Casts the data set, so this view must be attached to a TuneStationPage.
		return (TuneStationPage)super.getDataSet();
	}

	@Override
	public void onDetach() {
		// Clearing the listener first stops the page from calling back into a view that is being
		// detached.
		getDataSet().setListener(null);
		super.onDetach();
	}

	@Override
	public void onAttach(Page dataSet) {
		super.onAttach(dataSet);
		// Registering after the parent attach lets getDataSet return the page just attached.
		getDataSet().setListener(this);
	}

	@Override
	public void initViews(int screenId) {
		super.initViews(screenId);
		addMenuButton();
	}
}
