package com.velrofen.heos.control.ui.media.awa;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

/**
 * Root AWA browse list with the service overlay image and a menu button.
 */
public class RootAwaView extends BaseDataListView {
	public RootAwaView(Context context) {
		super(context);
	}

	public RootAwaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initViews(int layout) {
		super.initViews(layout);
		setOverlayImage(AppResources.ColorIds2.awa_overlay);
		addMenuButton();
	}
}
