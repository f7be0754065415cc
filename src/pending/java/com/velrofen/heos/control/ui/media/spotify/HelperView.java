package com.velrofen.heos.control.ui.media.spotify;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataView;

/**
 * The view of SpotifyHelperPage: the Spotify helper layout (spotify_helper_layout) with the menu
 * button, as the other service pages show it.
 */
public class HelperView extends BaseDataView {

	public HelperView(Context context) {
		super(context);
	}

	public HelperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initViews(int layout) {
		super.initViews(layout);

		addMenuButton();
	}
}
