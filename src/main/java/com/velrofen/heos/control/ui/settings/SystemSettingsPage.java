/*
 * Builds the system settings menu: a row that opens the check-my-system list, plus app info and
 * network status rows that are enabled only while DeviceConfigProvider reports at least one
 * device. buildItems clears and rebuilds all rows, so calling it again refreshes the enabled
 * states. It ends by notifying the optional done listener.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.AboutPage;
import unnamed.DeviceConfigProvider;
import unnamed.BasePage2;
import unnamed.VersionPage;
import unnamed.MenuItem2;
import unnamed.StringResources;
import unnamed.SubtitledItem;

public class SystemSettingsPage extends BasePage2
{
	public SystemSettingsPage()
	{
		// Runs before any done listener can be set, so this first build notifies no one.
		buildItems();
	}

	@Override
	public int getLayoutId()
	{
		return AppResources.LayoutIds.check_my_system_view;
	}
	
	@Override
	public CheckMySystemView getView()
	{
		// The cast requires the layout's root to be a CheckMySystemView; any other root throws
		// ClassCastException.
		CheckMySystemView view = (CheckMySystemView)createLayoutInflater().inflate(getLayoutId(), null); 
		view.initViews(getLayoutId());
		return view; 	
	}
		
	public void buildItems()
	{
		clear();
		addItem(new SubtitledItem(StringResources.getString(AppResources.StringIds.check_my_system_list), "")
			.setEndIconVisible(true)
			.setItemAction(new Runnable() 
			{
				@Override
				public void run() 
				{
					// getPosition resolves to the enclosing page, since Runnable declares no such
					// method; the new page's child at that position is pushed.
					ViewHandlerProvider.pushView((new VersionPage()).getChild(getPosition()));
				}
			}));
	
		// Read once per build, so the rows keep this enabled state until buildItems runs again.
		boolean hasDevices = !DeviceConfigProvider.hasNoDevices();
	
		SubtitledItem appItem = (SubtitledItem)new SubtitledItem(StringResources.getString(AppResources.StringIds.app_info), "")
		.setEndIconVisible(true)
		.setItemAction(new Runnable()
		{
			@Override
			public void run()
			{
				ViewHandlerProvider.pushView((new AboutPage()).getChild(getPosition())); 
			}
		});
			
		appItem.setEnabled(hasDevices);
		addItem(appItem);

		MenuItem2 netOptItem = 
			(MenuItem2)new MenuItem2(StringResources.getString(AppResources.StringIds.network_status), 0)
				.setEndIconVisible(true)
				.setItemAction(new Runnable()
				{
					@Override
					public void run()
					{
						ViewHandlerProvider.pushView((new NetworkStatusSettings())
							.getChild(getPosition())); 						
					}
				});
			
		netOptItem.setEnabled(hasDevices);
		addItem(netOptItem);
		
		// Fires after all three rows are added, so the listener sees the finished list.
		if (doneListener != null) { doneListener.onDone(); }
	}
	
	public interface SettingsDoneCallback
	{
		public void onDone();
	}
	
	private SettingsDoneCallback doneListener;
	public void setDoneListener(SettingsDoneCallback callback)
	{
		doneListener = callback;
	}
	
	@Override
	public String getTitle()
	{
		return StringResources.getString(AppResources.StringIds.check_my_system);
	}
}
