/*
 * Data-list view for a speaker setup page that adds menu and settings buttons once its views are
 * built.
 */
package com.velrofen.heos.control.ui.settings.lsavr;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;
import unnamed.SpeakerSetupPage;

public class LS_SetupSpeakersView extends BaseDataListView {
    
	public LS_SetupSpeakersView(Context context) {
		super(context);
	}

	@Override
	public SpeakerSetupPage getDataSet() {
		return (SpeakerSetupPage) super.getDataSet();
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		
		// On every attach the page rebuilds its items and the list is redrawn at once, after the
		// base attach has run.
		getDataSet().refreshItems();
		onRefresh();
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		
		addMenuButton();
		addSettingsButton();
	}
	
	public LS_SetupSpeakersView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
