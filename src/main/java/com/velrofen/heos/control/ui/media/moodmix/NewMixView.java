/*
 * Shows the data list of a MoodMixScreen with a menu button and a save button on the right;
 * tapping save asks that screen to validate and save the mix.
 */
package com.velrofen.heos.control.ui.media.moodmix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.Page;

public class NewMixView extends BaseDataListView implements MoodMixScreen.DoneListener {
	private ImageView addButton;

	public NewMixView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public NewMixView(Context context) {
		super(context);
	}

	private class AddClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			getDataSet().validateAndSave();
		}
	}

	@Override
	public MoodMixScreen getDataSet() {
		return (MoodMixScreen) super.getDataSet();
	}

	/**
	 * Unregistering before the parent detaches stops the screen from calling back into a view that
	 * is no longer attached; onAttach registers this view again only after the parent's attach has
	 * run.
	 */
	@Override
	public void onDetach() {
		getDataSet().setDoneListener(null);
		super.onDetach();
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		getDataSet().setDoneListener(this);
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		addMenuButton();
		addButton = addRightButton(AppResources.ColorIds2.save_icon, new AddClickListener(), AppResources.ViewIds.right_button, 0);
	}
}
