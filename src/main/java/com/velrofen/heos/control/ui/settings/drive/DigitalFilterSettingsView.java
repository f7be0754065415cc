/*
 * Shows a player's two digital filter choices held by DigitalFilterSettingsPage. The view
 * registers itself as the page's listener while attached and clears it on detach.
 */
package com.velrofen.heos.control.ui.settings.drive;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class DigitalFilterSettingsView extends BaseDataListView implements DigitalFilterSettingsPage.DigitalFilterListener {

	public DigitalFilterSettingsView(Context context) {
		super(context);
	}

	public DigitalFilterSettingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public DigitalFilterSettingsPage getDataSet() {
		return (DigitalFilterSettingsPage) super.getDataSet();
	}

	@Override
	public void onDetach() {
		// Cleared before the base detach so the page stops calling back into a view that is
		// leaving.
		getDataSet().setListener(null);

		super.onDetach();
	}

	@Override
	public void onAttach(Page dset) {
		super.onAttach(dset);

		// Registered first so the selection update made by applyFilter can reach this view through
		// onRefresh.
		getDataSet().setListener(this);
		getDataSet().applyFilter();
	}

	@Override
	public void initViews(int resId) {
		super.initViews(resId);

		addMenuButton();
	}

}
