/*
 * Shows a vertical list view for an Amazon "more" screen, adding a menu button once the base views
 * are built.
 */
package com.velrofen.heos.control.ui.media.amazon;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.EntryPlayable;

public class MoreAmazonView extends BaseDataListView
{

	public MoreAmazonView(Context context)
	{
		super(context);
	}

	public MoreAmazonView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected boolean isVerticalLayout()
	{
		return true;
	}

	@Override
	public EntryPlayable getDataSet()
	{
		return (EntryPlayable) super.getDataSet();
	}

	@Override
	public void initViews(int height)
	{
		super.initViews(height);
		// The button is added after super.initViews so that it goes into the layout the base class
		// has just created.
		addMenuButton();
	}

}
