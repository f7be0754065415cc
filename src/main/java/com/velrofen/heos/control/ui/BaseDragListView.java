/*
 * List view base that uses a DragListView and is its DragListener only while attached, set after
 * the base attach and cleared before the base detach.
 */
package com.velrofen.heos.control.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.velrofen.heos.phone.R;

import unnamed.Page;

public abstract class BaseDragListView
		extends BaseDataListView
		implements DragListView.DragListener
{
	public BaseDragListView(Context context, AttributeSet attr)
	{
		super(context, attr);
	}

	@Override
	protected AbsListView findListView()
	{
		return (DragListView) findViewById(R.id.list_view);
	}

	protected DragListView getDragListView()
	{
		// Cast of the list found by findListView; it is null before initViews and after onCancel.
		return (DragListView) super.getListView();
	}

	@Override
	public void onDetach()
	{
		getDragListView().setListener(null);
		super.onDetach();
	}

	@Override
	public void onAttach(Page page)
	{
		super.onAttach(page);
		getDragListView().setListener(this);
	}
}
