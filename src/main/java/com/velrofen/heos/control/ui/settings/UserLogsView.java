/*
 * Shows log messages live: while attached it is set as the registry's log listener, and each
 * message appends a list item and redraws. Detaching clears the listener.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.GroupRegistry;
import unnamed.LogMessageItem;
import unnamed.Page;

public class UserLogsView extends BaseSettingsListView implements GroupRegistry.LogListener
{

	public UserLogsView(Context context)
	{
		super(context);
	}

	public UserLogsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onLog(String message)
	{
		addItem(new LogMessageItem(message));
		onRefresh();
	}

	@Override
	public void onDetach()
	{
		GroupRegistry.setLogListener(null);

		super.onDetach();
	}


	@Override
	public void onCancel()
	{
		super.onCancel();
	}

	@Override
	public void onAttach(Page priorView)
	{
		super.onAttach(priorView);

		// Registered only after the base attach has finished, so list updates start from the
		// attached list.
		GroupRegistry.setLogListener(this);

		// Scroll to the newest entry
		getListView().setSelection(getItems2().size());
	}
}
