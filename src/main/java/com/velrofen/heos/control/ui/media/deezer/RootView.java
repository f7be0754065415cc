/*
 * List screen for the service's root level; after the base list setup it adds the service overlay
 * image and the menu button, and leaves all data handling to BaseDataListView.
 */
package com.velrofen.heos.control.ui.media.deezer;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources.ColorIds2;

public class RootView extends BaseDataListView {

	public RootView(Context context) {
		super(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
  @Override
  public void initViews(int viewId) {
    super.initViews(viewId);
    setOverlayImage(ColorIds2.deezerOverlay);
    addMenuButton();
  }
}
