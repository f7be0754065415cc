/*
 * Lists an artist's content, narrows the data set to ArtistPage and adds the menu button after the
 * base views are set up.
 */
package com.velrofen.heos.control.ui.media.juke;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.ArtistPage;

public class ArtistView extends BaseDataListView {

	public ArtistView(Context context) {
		super(context);
	}

	public ArtistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ArtistPage getDataSet() {
		// The cast throws ClassCastException if this view is attached to any page type other than
		// ArtistPage.
		return (ArtistPage)super.getDataSet();
	}

	@Override
	public void initViews(int screenId) {
		super.initViews(screenId);
		addMenuButton();
	}
}
