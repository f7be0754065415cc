/*
 * Lists four quick-select slots of the page's player, each titled with zone 0's name and the
 * slot's source name. A tap runs that item's QuickSelectAction, which asks the device config to
 * select the slot and may then show a one-time notice. A long press saves the device's current
 * state into the slot and confirms it with a toast. Every step looks the device config up again by
 * the page's player id, and onAttach clears and rebuilds the list each time.
 */
package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources.StringId;

import unnamed.Page;

import java.util.Locale;

import unnamed.StringResources;
import unnamed.AppPreferences;

import unnamed.QuickSelectPage;

import unnamed.BindableItem;
import unnamed.MenuItem2;

import unnamed.DeviceConfigWrapper;
import unnamed.DeviceConfigProvider;
import unnamed.QuickSelectConfig;
import unnamed.AvrZoneWrapper;

import unnamed.ErrorMessage;
import unnamed.ErrorController;
import unnamed.ActionButton;

public class AVRQuickSelectView extends BaseDataListView implements AdapterView.OnItemLongClickListener  {
	
	private MenuItem2 quickItem1;
	private MenuItem2 quickItem2;
	private MenuItem2 quickItem3;
	private MenuItem2 quickItem4;
	
	public AVRQuickSelectView(Context context, AttributeSet attribs) {
		super(context, attribs);
	}
	
	/**
	 * Returns null when the provider has no device for the page's player id; callers then stop
	 * without any message.
	 */
	private QuickSelectConfig getSourceList() {
		QuickSelectConfig sourceList = null;
		
		DeviceConfigWrapper p = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
		if (p != null) {
			sourceList = p.getQuickSelectConfig();
		}
		return sourceList;
	}

	/**
	 * Reads titles of the items built by buildQuickSelectItems; a slot outside 1 to 4 yields an
	 * empty string.
	 */
	private String getSourceName(int which) {
		String sourceName = "";
		if (which == 1) {
			sourceName = quickItem1.getTitle();
		} else if (which == 2) {
			sourceName = quickItem2.getTitle();
		} else if (which == 3) {
			sourceName = quickItem3.getTitle();
		} else if (which == 4) {
			sourceName = quickItem4.getTitle();
		}
		return sourceName;
	}
	
	private void buildQuickSelectItems() {
		QuickSelectConfig sourceList = getSourceList();
		AvrZoneWrapper path = null;
		
		DeviceConfigWrapper p = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
		if (p != null) {
			path = p.getAvrZoneConfig();
		}
		
		// If either config is missing the list stays empty, since onAttach cleared it just before.
		if (path == null || sourceList == null) return;
		
		// Tag 1 holds the quick select slot of each item
		quickItem1 = new MenuItem2(String.format("%s - %s", path.getZoneName(0), sourceList.getName(1)), 0);
		quickItem1.putExtraValue(1, 1);
		quickItem1.setAction(new QuickSelectAction(1));
		addItem(quickItem1);

		quickItem2 = new MenuItem2(String.format("%s - %s", path.getZoneName(0), sourceList.getName(2)), 0);
		quickItem2.putExtraValue(1, 2);
		quickItem2.setAction(new QuickSelectAction(2));
		addItem(quickItem2);

		quickItem3 = new MenuItem2(String.format("%s - %s", path.getZoneName(0), sourceList.getName(3)), 0);
		quickItem3.putExtraValue(1, 3);
		quickItem3.setAction(new QuickSelectAction(3));
		addItem(quickItem3);

		quickItem4 = new MenuItem2(String.format("%s - %s", path.getZoneName(0), sourceList.getName(4)), 0);
		quickItem4.putExtraValue(1, 4);
		quickItem4.setAction(new QuickSelectAction(4));
		addItem(quickItem4);
	}
	
	@Override
	public void onAttach(Page extras) {
		super.onAttach(extras);

		// Clearing first keeps a second attach from adding the four items twice.
		clearItems();
		getListView().setOnItemLongClickListener(this);
		buildQuickSelectItems();
	}
	
	@Override
	public void onHide() {
		super.onHide();
	}
	
	@Override
	public QuickSelectPage getDataSet() {
		return (QuickSelectPage) super.getDataSet();
	}
	

	/**
	 * Bound to one slot number from 1 to 4 and run as the item's action.
	 */
	private class QuickSelectAction implements Runnable {
		int index;
		public QuickSelectAction(int index) {
			this.index = index;
		}
		
		@Override
		public void run() {
			
			QuickSelectConfig sourceList = getSourceList();
			if (sourceList == null) {
				return;
			}
			
			// select returns an error code; a failure is shown and the notice is skipped.
			int error = sourceList.select(index);
			if (!ErrorController.isSuccess(error)) {
				ErrorController.showError(ErrorController.createErrorFromCode(error));
				return;
			}

			// The notice appears after every successful select until its dismiss button turns the
			// preference off.
			if (AppPreferences.isQuickSelectNoticeEnabled()) {

				// Keeps the default-device text when no device is found or it is an AVR family or
				// LS AVR device; other devices get the other-device text.
				String avrName, sourceName = StringResources.get(StringId.quickSelectDefaultDevice);

				DeviceConfigWrapper p = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
				if (p != null) { 
					if (p.isAvrFamily() || p.isLsAvr()) {
						sourceName = StringResources.get(StringId.quickSelectDefaultDevice);
					} else {
						sourceName = StringResources.get(StringId.quickSelectOtherDevice);
					}
				}
					
				avrName = StringResources.get(StringId.quickSelectNoticeFormat);
				// The chosen device text is inserted into the notice format using the US locale.
				avrName = String.format(java.util.Locale.US, avrName, sourceName);
				ErrorMessage notice = new ErrorMessage(StringResources.get(StringId.quickSelectNoticeTitle), avrName);
				ActionButton sr = new ActionButton(StringResources.get(StringId.noticeDismiss),
					new ActionButton.ButtonAction() {
						@Override
						public void onClick() {
							AppPreferences.setQuickSelectNoticeEnabled(false);
						}
					},
					ActionButton.ButtonType.POSITIVE
				);
				ErrorController.showError(notice.addButton(sr));
			}
		}
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		BindableItem item = (BindableItem) getOrCreateAdapter().getItem(position);

		if (item instanceof MenuItem2) {
			// Tag 1 holds the slot number stored by putExtraValue, unboxed here from Integer.
			int which = (Integer) ((MenuItem2)item).getTag(1);

			QuickSelectConfig sourceList = getSourceList();
			if (sourceList == null) {
				return true;
			}

			// Saving goes to the same slot; on error the message is shown and the press is still
			// consumed.
			int error = sourceList.save(which);
			if (!ErrorController.isSuccess(error)) {
				ErrorController.showError(ErrorController.createErrorFromCode(error));
				return true;
			}
			
			// The toast names the slot by its item title inside the saved-format string, formatted
			// in the default locale.
			String sourceName = getSourceName(which);
			sourceName = String.format(Locale.getDefault(), StringResources.get(StringId.quickSelectSavedFormat), sourceName);
			Toast toast = Toast.makeText(getContext(), sourceName, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			// Returning true consumes the long press so the item's normal click does not also
			// fire.
			return true;
		}

		// Items that are not MenuItem2 leave the long press unhandled.
		return false;
	}
	
	@Override
	public void initViews(int layoutId) {
		// The list helpers are set up only after the base class has initialised the layout.
		super.initViews(layoutId);
		initList();
		initListExtras();
	}

}
