/*
 * Shows the high-pass cutoff list of HighPassFilterSettingsPage. The view listens to the page
 * while attached, and refresh marks the device's current cutoff.
 */
package com.velrofen.heos.control.ui.settings.drive;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class HighPassFilterSettingsView extends BaseDataListView implements HighPassFilterSettingsPage.HighPassFilterListener {

	public HighPassFilterSettingsView(Context context) {
		super(context);
	}

	public HighPassFilterSettingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public HighPassFilterSettingsPage getDataSet() {
		return (HighPassFilterSettingsPage) super.getDataSet();
	}

	@Override
	public void onDetach() {
		// Dropped before the base detach so later selections no longer call back into this view.
		getDataSet().setListener(null);

		super.onDetach();
	}

	@Override
	public void onAttach(Page dset) {
		super.onAttach(dset);

		// Must come before refresh, because the page's selectCutoff calls onRefresh on its
		// listener with no null check.
		getDataSet().setListener(this);
		getDataSet().refresh();
	}

	@Override
	public void initViews(int resId) {
		super.initViews(resId);

		addMenuButton();
	}

}
