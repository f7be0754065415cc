/*
 * Offers three mutually exclusive device control choices (local only, cloud only, or both) as menu
 * rows, and saves the picked one to the app preferences. The constructor reads the stored option
 * and checks the matching row. Each row carries its choice as an integer extra under key 1 (0, 1
 * or 2), and its click listener writes that value back through
 * AppPreferences.setDeviceControlOption. After a click, the optional callback's onRefresh lets the
 * shown view redraw.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.AiosController;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.MenuItem2;
import unnamed.AppPreferences;
import unnamed.BasePage2;
import unnamed.StringResources;
import unnamed.BindableItem;

public class CloudControlOptionsPage extends BasePage2
{
	public interface CloudControlCallback
	{
		public void onRefresh();
	}
	
	public CloudControlOptionsPage()
	{
		// If the stored option matches none of the three, every row starts unchecked.
		AiosController.DeviceControl option = AppPreferences.getDeviceControlOptions();
		
		MenuItem2 localItem = new MenuItem2(
				StringResources.getString(AppResources.StringIds.device_control_local_only), 0);		
		// Key 1 holds the value saved on click; it is autoboxed to Integer, which the cast in run
		// relies on.
		localItem.putExtraValue(1, 0);
		localItem.setItemCode(AppResources.LayoutIds.cloud_control_option_item);
		localItem.setItemAction(new CloudControlClickListener(localItem));		
		if (option == AiosController.DeviceControl.LOCAL_ONLY)
		{
			localItem.setUseAccentColor(true);
			localItem.setChecked(true); 
		}
		
		addItem(localItem);
						
		MenuItem2 cloudItem = new MenuItem2(
				StringResources.getString(AppResources.StringIds.device_control_cloud_only), 0);		
		cloudItem.putExtraValue(1, 1);
		cloudItem.setItemCode(AppResources.LayoutIds.cloud_control_option_item);
		cloudItem.setItemAction(new CloudControlClickListener(cloudItem));		
		if (option == AiosController.DeviceControl.CLOUD_ONLY)
		{
			cloudItem.setUseAccentColor(true);
			cloudItem.setChecked(true); 
		}
		
		addItem(cloudItem);
		
		MenuItem2 bothItem = new MenuItem2(
				StringResources.getString(AppResources.StringIds.device_control_both), 0);
		bothItem.putExtraValue(1, 2);
		bothItem.setItemCode(AppResources.LayoutIds.cloud_control_option_item);
		bothItem.setItemAction(new CloudControlClickListener(bothItem));
		if (option == AiosController.DeviceControl.BOTH)
		{
			bothItem.setUseAccentColor(true);
			bothItem.setChecked(true); 
		}
		
		addItem(bothItem);
	}
		
	@Override
	public int getLayoutId()
	{
		return AppResources.LayoutIds.cloud_control_options_view;
	}
	
	@Override
	public BaseDataView getView()
	{
		CloudControlOptionsView view = (CloudControlOptionsView)createLayoutInflater().inflate(getLayoutId(), null); 
		view.initViews(getLayoutId());
		return view; 	
	}
		
	private CloudControlCallback callback;
	public void setCallback(CloudControlCallback cb)
	{
		callback = cb;
	}
	
	/**
	 * Gives radio-group behaviour: a click checks and accents its own row and clears the rest, so
	 * at most one row stays checked.
	 */
	private class CloudControlClickListener implements Runnable
	{
		private MenuItem2 clickedItem;
		
		public CloudControlClickListener(MenuItem2 clicked)
		{
			clickedItem = clicked;
		}
		
		@Override
		public void run()
		{
			// Walks every item, so any MenuItem2 row added later is also unchecked when another
			// row is clicked.
			for (BindableItem child : getItems())
			{
				if (child instanceof MenuItem2)
				{
					MenuItem2 current = (MenuItem2)child;
					if (current == clickedItem)
					{
						current.setUseAccentColor(true);
						child.setChecked(true);  
					
						// Only the clicked row's value is saved; clicking the cloud row, for
						// example, stores 1.
						AppPreferences.setDeviceControlOption((Integer)child.getExtraValue(1)); 
					}
					else
					{
						current.setUseAccentColor(false);
						child.setChecked(false); 
					}
				}
			}
			
			// Runs after all rows are updated, so the view redraws the final checked state; with
			// no callback set, nothing redraws here.
			if (callback != null) { callback.onRefresh(); }
		}
	}
	
	@Override
	public String getTitle()
	{
		return StringResources.getString(AppResources.StringIds.cloud_control_options);
	}
}
