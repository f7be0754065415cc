/*
 * Shows the subwoofer toggle, low-pass entry and optional level offset of SubwooferSettingsPage.
 * The view listens for page refreshes between attach and detach.
 */
package com.velrofen.heos.control.ui.settings.drive;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

public class SubwooferSettingsView extends BaseDataListView implements SubwooferSettingsPage.SubwooferListener {

	public SubwooferSettingsView(Context context) {
		super(context);
	}

	public SubwooferSettingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public SubwooferSettingsPage getDataSet() {
		return (SubwooferSettingsPage) super.getDataSet();
	}

	@Override
	public void onDetach() {
		getDataSet().setListener(null);

		super.onDetach();
	}

	@Override
	public void onAttach(Page dset) {
		super.onAttach(dset);

		getDataSet().setListener(this);
		// refresh syncs the switch, low-pass subtitle and level offset with the device, then
		// notifies this view. It does nothing if no audio config was available.
		getDataSet().refresh();
	}

	@Override
	public void initViews(int resId) {
		super.initViews(resId);

		addMenuButton();
	}

}
