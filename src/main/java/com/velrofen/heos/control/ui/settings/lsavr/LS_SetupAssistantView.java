/*
 * Data-list view for the setup assistant page. getDataSet narrows the inherited data set to
 * SetupAssistantPage, and initViews adds a menu button after the base views are built.
 */
package com.velrofen.heos.control.ui.settings.lsavr;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.SetupAssistantPage;

public class LS_SetupAssistantView extends BaseDataListView {
    
	public LS_SetupAssistantView(Context context) {
		super(context);
	}

	@Override
	public SetupAssistantPage getDataSet() {
		return (SetupAssistantPage) super.getDataSet();
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		
		addMenuButton();
	}

	
	public LS_SetupAssistantView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
