package com.velrofen.heos.control.ui.media.juke;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

public class RootJukeView extends BaseDataListView
{
	public RootJukeView(Context context) {
		super(context);
	}

	@Override
	public void initViews(int viewId)
	{
		super.initViews(viewId);
		// Uses the juke overlay colour and adds the menu button after the base views are
		// initialised, so both apply to views the superclass has already set up.
		setOverlayImage(AppResources.ColorIds2.juke_overlay);
		addMenuButton();
	}
	
	public RootJukeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
