package com.velrofen.heos.control.ui.media.rdio;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

/**
 * Root browse screen for Rdio: the list view with the Rdio overlay image and the menu button.
 */
public class RootRdioView extends BaseDataListView {

	public RootRdioView(Context context) {
		super(context);
	}

	public RootRdioView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initViews(int state) {
		super.initViews(state);
		// The overlay is set after the base views exist.
		setOverlayImage(AppResources.ColorIds2.rdio_overlay);
		addMenuButton();
	}

}
