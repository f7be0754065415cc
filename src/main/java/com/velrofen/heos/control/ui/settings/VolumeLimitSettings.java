/*
 * Lists five volume limit levels for one player: off and 95, 90, 85 and 80 percent. Tapping a
 * level sends its percentage to the device and, if that succeeds, checks that row.
 * refreshSelection maps the device's current limit onto the nearest listed level. Every selection
 * change notifies the listener.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.phone.AppResources.ColorIds;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.MenuItem2;
import unnamed.StringResources;

public class VolumeLimitSettings extends BasePage2
{

	/**
	 * Holds the percentage to send and the row to check; the index must match the row's position
	 * in the order added below.
	 */
	class VolumeLimitTask implements Runnable
	{

		private int percent;
		private int index;

		public VolumeLimitTask(int percent, int index)
		{
			this.percent = percent;
			this.index = index;
		}

		@Override
		public void run()
		{
			DeviceConfigWrapper player = DeviceConfigProvider.getDevice(playerId);
			if (player != null)
			{
				int result = player.setVolumeLimit(percent);
				if (!ErrorController.isSuccessCode(result))
				{
					ErrorController.showError(ErrorController.createErrorFromCode(result));
				}
				else
				{
					selectLevel(index);
				}
			}
		}

	}

	public interface VolumeLimitListener
	{
		void onChanged();
	}

	private int playerId;
	private VolumeLimitListener listener;

	public VolumeLimitSettings(int playerId)
	{
		this.playerId = playerId;

		// Off is sent as a 100 percent limit.
		addItem(new MenuItem2(StringResources.getString(StringIds.off), 0).setLayoutId(LayoutIds.checkable_menu_item).setItemAction(new VolumeLimitTask(100, 0)));
		addItem(new MenuItem2("95%", 0).setLayoutId(LayoutIds.checkable_menu_item).setItemAction(new VolumeLimitTask(95, 1)));
		addItem(new MenuItem2("90%", 0).setLayoutId(LayoutIds.checkable_menu_item).setItemAction(new VolumeLimitTask(90, 2)));
		addItem(new MenuItem2("85%", 0).setLayoutId(LayoutIds.checkable_menu_item).setItemAction(new VolumeLimitTask(85, 3)));
		addItem(new MenuItem2("80%", 0).setLayoutId(LayoutIds.checkable_menu_item).setItemAction(new VolumeLimitTask(80, 4)));

	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.volume_limit_view;
	}

	@Override
	public VolumeLimitView getView()
	{
		VolumeLimitView view = (VolumeLimitView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	public void refreshSelection()
	{
		DeviceConfigWrapper player = DeviceConfigProvider.getDevice(playerId);
		if (player != null)
		{
			int volumeLimit = player.getVolumeLimit();
			// Select the smallest listed limit that is not below the device's value
			int index = 0;
			// Example: a limit of 87 passes the checks for 80 and 85 but not 90, so the 90% row is
			// chosen. A limit of 100 or more selects Off, and 80 or less selects 80%.
			if (volumeLimit < 100)
			{
				index = 4;
				if (volumeLimit > 80)
				{
					index = 3;
				}
				if (volumeLimit > 85)
				{
					index = 2;
				}
				if (volumeLimit > 90)
				{
					index = 1;
				}
			}
			selectLevel(index);
		}
		else
		{
			// When the player is missing the Off row is shown as selected.
			selectLevel(0);
		}
	}

	private void selectLevel(int index)
	{
		// Every row is unchecked and reset first, so only the chosen row ends up checked.
		for (BindableItem item : getItems())
		{
			item.setChecked(false);
			((MenuItem2) item).setTextColor(0);
		}
		MenuItem2 item = (MenuItem2) getItem(index);
		if (item != null)
		{
			item.setChecked(true);
			item.setTextColor(ColorIds.selected_item_text);
		}
		notifyListener();
	}

	private void notifyListener()
	{
		if (listener != null)
		{
			listener.onChanged();
		}
	}

	public void setListener(VolumeLimitListener listener)
	{
		this.listener = listener;
	}

	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.volume_limit_title);
	}

}
