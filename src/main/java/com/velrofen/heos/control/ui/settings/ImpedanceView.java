package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Page;

/**
 * The impedance page's list (ImpedancePage inflates it): while shown it hears the page's
 * selection changes, and on attach it shows the impedance the player reports. As the other settings lists, a
 * BaseSettingsListView (its back button).
 */
public class ImpedanceView extends BaseSettingsListView implements ImpedancePage.ImpedanceChangeListener {
	public ImpedanceView(Context context) {
		super(context);
	}

	public ImpedanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ImpedancePage getDataSet() {
		return (ImpedancePage) super.getDataSet();
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		getDataSet().setChangeListener(this);
		getDataSet().refreshImpedance();
	}

	@Override
	public void onDetach() {
		getDataSet().setChangeListener(null);
		super.onDetach();
	}
}
