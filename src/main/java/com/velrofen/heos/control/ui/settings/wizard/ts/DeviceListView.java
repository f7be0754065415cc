/*
 * Shows the troubleshooting list of devices and lets the user pick one to carry into the next
 * wizard step. The Next button is enabled only while the data set reports a selected device. Its
 * click stores the selection in preferences, logs it, and hands it to the shared troubleshooter
 * before advancing. The view registers itself as the data set's selection listener on attach and
 * drops that link before items are cleared. initViews must run before onRefresh or onAttach, since
 * both use the button it looks up.
 */
package com.velrofen.heos.control.ui.settings.wizard.ts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AppLog;
import unnamed.AppPreferences;
import unnamed.Page;
import unnamed.DeviceEntry;
import unnamed.ServiceLocator;

public class DeviceListView extends BaseDataListView implements TroubleshootDeviceListView.SelectionListener {
	private DiscoveryTroubleshooter controller;
	private TextView actionButton;
	
	
	public DeviceListView(Context context) {
		super(context);
	}
	
	public DeviceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override public void onRefresh() {
		super.onRefresh();
		// Keeps the click handler from seeing a null selection, since onClick reads the selected
		// device's fields without a check.
		actionButton.setEnabled(getDataSet().getSelectedDevice() != null);
	}
	
	@Override public TroubleshootDeviceListView getDataSet() {
		return (TroubleshootDeviceListView)super.getDataSet();
	}
	
	@Override public void clearItems() {
		// Unregisters first, so the data set no longer notifies this view while its items are
		// being cleared.
		getDataSet().setListener(null);
		super.clearItems();
	}
	
	@Override public boolean canGoBack() {
		return false;
	}
	
	@Override 
	public void onCancel() {
		// After this the button and controller are null, so the view must not be refreshed or
		// attached again.
		controller = null;
		actionButton.setOnClickListener(null);
		actionButton = null;
		super.onCancel();
	}
	
	@Override 
	public void onAttach(Page page) {
		super.onAttach(page);
		onRefresh();
		getDataSet().setListener(this);
	}
	
	@Override public void initViews(int resId) {
		super.initViews(resId);

	
		controller = (DiscoveryTroubleshooter)ServiceLocator.get(DiscoveryTroubleshooter.class);
		
		actionButton = (TextView)findViewById(AppResources.ViewIds.action_button);
		actionButton.setText(AppResources.StringIds.next);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeviceEntry selected = getDataSet().getSelectedDevice();
				AppPreferences.setTroubleshootingSelected(selected.deviceId);
				AppPreferences.setTroubleshootingSelectedCode(selected.code);
				AppLog.e("Troubleshooting", String.format(Locale.US, "Selected device %s {ErrorCode: %d}", selected.deviceName, selected.code));
				controllerOf(DeviceListView.this).setDevice(selected);
				controllerOf(DeviceListView.this).advance();
			}
		});
		addSettingsButton();
	}

	static DiscoveryTroubleshooter controllerOf(DeviceListView view) {
		return view.controller;
	}

	@Override
	protected void openSettings() {
		controller.onFalsePositiveConfirmed();
	}
}
