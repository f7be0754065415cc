package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceDetector;
import unnamed.DeviceStateCache;
import unnamed.FeatureFlags;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.UserSessionManager;

public class StartView extends BaseDataListView implements UserSessionManager.UserChangeListener
{
	private DynamicPlayerDetector detectorTask;

	public StartView(Context context)
	{
		super(context);
	}

	public StartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private void refreshDeviceState()
	{
		FeatureFlags.refresh();
		DeviceStateCache.refresh();
	}

	// INSTANCE METHODS

	@Override
	public void onUserChanged(User loggedUser)
	{
		// The email is refreshed before onRefresh so the list redraws with the new user's data.
		getDataSet().updateUserEmail();
		refreshDeviceState();
		onRefresh();
	}

	@Override
	public SettingsStartPage getDataSet()
	{
		return (SettingsStartPage) super.getDataSet();
	}

	@Override
	public void onDetach()
	{
		// Unregisters before super.onDetach so no config event reaches this view after it has
		// detached.
		DetectorRegistry.unregister(detectorTask);
		UserSessionManager.removeListener(this);
		super.onDetach();
	}

	@Override
	public void onCancel()
	{
		detectorTask = null;
		super.onCancel();
	}

	@Override
	public void onShow(Page prevPage)
	{
		super.onShow(prevPage);
		getDataSet().buildItems();

		getDataSet().setPasswordEnabled(!PlayerManager.hasNoPlayers());
		getDataSet().updateUserEmail();
		getDataSet().updateVersion();
		onRefresh();

		// The detector is created in initViews and cleared in onCancel, so registration here
		// relies on initViews having run before the page is shown.
		DetectorRegistry.register(detectorTask);
		UserSessionManager.addListener(this);

	}

	@Override
	public void initViews(int pageLayoutId)
	{
		super.initViews(pageLayoutId);

		detectorTask = new DynamicPlayerDetector();
		addMenuButton();
	}


	/**
	 * Detector task that refreshes the settings items on configuration changes, only while this view is active.
	 */
	private class DynamicPlayerDetector extends DeviceDetector
	{
		@Override
		public boolean allowDetection()
		{
			// Detection is allowed only while the view itself is active as well.
			return super.allowDetection() && StartView.this.isActive();
		}


		@Override
		public int getInterval()
		{
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			return false;
		}

		@Override
		public int getEventMask()
		{
			return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask() | ConfigEventType.CONFIG_DISCOVERY_CHANGE.getMask() | ConfigEventType.CONFIG_UPDATED.getMask();
		}

		@Override
		public void onConfigEvent(int configurationType, ConfigEventType configEvent)
		{
			// The password item is enabled only when at least one device is configured; onShow
			// makes the same check through PlayerManager.
			getDataSet().setPasswordEnabled(!DeviceConfigProvider.hasNoDevices());
			getDataSet().updateAlexaItem();
			onRefresh();
		}

		@Override
		public String getName()
		{
			return "Settings:Root:DynamicPlayerDetector";
		}
	}
}
