/*
 * Lists voice-capable devices and lets the user sign new ones in or remove signed-in ones, working
 * through a DeviceListPage. The page reports devices through the Listener callbacks, which add or
 * remove MenuItem2 rows keyed by a device id extra. onRefresh rebuilds each row's look and tap
 * action from the device's current sign-in state. A signed-out row toggles a checked extra that
 * feeds the connect button, and a signed-in row offers single removal; the remove button appears
 * whenever at least one row is signed in.
 */
package com.velrofen.heos.control.ui.settings.wizard.avs;

import Aios.Avs.Proto.Avs;
import Aios.Avs.Proto.Avs$SignInState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.tips.voice.TipsAlexaFaqView;
import com.velrofen.heos.control.ui.v3.common.ButtonTertiaryOutlined;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionButton;
import unnamed.ActionButton.ButtonAction;
import unnamed.ActionButton.ButtonType;
import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.BindableItem;
import unnamed.ContentCategory;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.ScreenStateBundle;

public class DeviceListView extends BaseDataListView implements DeviceListPage.Listener {

	private View connectButton;
	private ButtonTertiaryOutlined alexaFaqButton;
	private ButtonTertiaryOutlined addDeviceButton;
	private View removeButton;
	private View refreshButton;

	public DeviceListView(Context context) {
		super(context);
	}

	@Override
	public void onRefresh() {
		boolean hasMarked = false;
		// Every row is restyled before the base refresh runs, so the redrawn list reflects the new
		// states.
		for (BindableItem givenMenuItem : this.getItems2()) {
			MenuItem2 item = (MenuItem2) givenMenuItem;
			hasMarked |= updateItemState(item);
		}
		super.onRefresh();
		// hasMarked is true when at least one row was signed in, so bulk removal is offered only
		// when there is something to remove.
		removeButton.setVisibility(hasMarked ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets a row's background, indicator, button and tap action from the device's sign-in state,
	 * and returns true only for a signed-in device. A row whose device is unknown keeps its old
	 * state and returns false.
	 */
	private boolean updateItemState(final MenuItem2 item) {
		Integer deviceId = (Integer) item.getExtraValue(ViewIds.deviceId);
		if (deviceId == null) {
			// A row without an id is looked up as device 0.
			deviceId = Integer.valueOf(0);
		}

		final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
		boolean marked = false;
		if (device != null) {
			final Avs$SignInState signInState = device.getSignInState();

			// Signed in and signed out are the two selectable states; any other state falls to the
			// branch below.
			marked = signInState == Avs$SignInState.SIGN_IN_SIGNED_IN;
			if (signInState == Avs$SignInState.SIGN_IN_SIGNED_IN || signInState == Avs$SignInState.SIGN_IN_SIGNED_OUT) {
				item.putViewAttribute(6, Boolean.FALSE, ViewIds.statusIndicator);
				// A final copy of the id is needed for capture by the confirmation callback.
				final int id = deviceId;
				if (marked) {
					item.setBackgroundRes(0);
					item.putViewAttribute(5, Boolean.TRUE, ViewIds.itemButton);
					item.putViewAttribute(4, getResources().getString(StringIds.removeLabel), ViewIds.itemButton);
					item.setItemAction(new Runnable() {
						@Override
						public void run() {
							ErrorController.showError(new ErrorMessage(getResources().getString(StringIds.removeDeviceMessage))
							.addAction(new ActionButton(getResources().getString(StringIds.removeLabel), new ButtonAction() {
								@Override
								public void onConfirmed() {
									super.onConfirmed();
									// Only the tapped device is removed, and only after the user
									// confirms.
									getDataSet().onDeviceRemoved(id);
								}
							}, ButtonType.POSITIVE))
							.addAction(new ActionButton(getResources().getString(StringIds.cancelLabel), null, ButtonType.NEGATIVE)));
						}
					});
				}
				else {
					Boolean checkedValue = (Boolean) item.getExtraValue(ViewIds.checked);
					// A missing checked extra counts as unchecked.
					final boolean checked = checkedValue != null && checkedValue;
					item.setBackgroundRes(checked ? ColorIds2.checkedItemBackground : ColorIds2.uncheckedItemBackground);
					item.putViewAttribute(5, Boolean.FALSE, ViewIds.itemButton);
					item.putViewAttribute(4, getResources().getString(StringIds.removeLabel), ViewIds.itemButton);
					item.setItemAction(new Runnable() {
						@Override
						public void run() {
							// checked is the value captured when this action was built; the
							// onRefresh below rebuilds the action, so the next tap sees the
							// flipped value.
							if (checked) {
								item.putExtraValue(ViewIds.checked, Boolean.FALSE);
								item.setBackgroundRes(ColorIds2.uncheckedItemBackground);
							}
							else {
								item.putExtraValue(ViewIds.checked, Boolean.TRUE);
								item.setBackgroundRes(ColorIds2.checkedItemBackground);
							}
							onRefresh();
							// Connect is enabled while at least one row is checked, e.g. checking
							// one row enables it and unchecking that same row disables it again.
							connectButton.setEnabled(!getCheckedIds().isEmpty());
						}
					});
				}
			}
			else {
				// neither signed in nor signed out: the item is not selectable
				item.putViewAttribute(6, Boolean.TRUE, ViewIds.statusIndicator);
				item.putViewAttribute(5, Boolean.FALSE, ViewIds.itemButton);
				item.setBackgroundRes(0);
				item.setItemAction(null);
			}
		}
		return marked;
	}

	@Override
	public void onDetach() {
		// The listener is cleared first so nothing that onShow triggers calls back into a detached
		// view.
		getDataSet().setListener(null);
		getDataSet().onShow();
		super.onDetach();
	}

	@Override
	public DeviceListPage getDataSet() {
		return (DeviceListPage) super.getDataSet();
	}

	public boolean onBackPressed() {
		getDataSet().onStart();
		return false;
	}

	@Override
	public void onCancel() {
		removeButton.setOnClickListener(null);
		removeButton = null;
		addDeviceButton.setOnClickListener(null);
		addDeviceButton = null;
		connectButton.setOnClickListener(null);
		connectButton = null;
		refreshButton.setOnClickListener(null);
		refreshButton = null;
		super.onCancel();
	}

	@Override
	public void onAttach(Page newPage) {
		super.onAttach(newPage);
		// Connect starts disabled because no row is checked yet.
		connectButton.setEnabled(false);
		// The listener is registered before the refresh so devices it reports reach
		// onDeviceSelected.
		getDataSet().setListener(this);
		getDataSet().refreshDevices();
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);

		this.connectButton = findViewById(ViewIds.connectButton);
		this.connectButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only checked rows that carry a device id are passed on.
				getDataSet().onDevicesAdded(getCheckedIds());
			}
		});

		this.alexaFaqButton = findViewById(ViewIds.alexaFaqButton);
		this.alexaFaqButton.setLabelResId(StringIds.alexaFaqLabel);
		// The FAQ button logs an analytics event and then pushes the FAQ menu.
		this.alexaFaqButton.setOnClickListener((View v) -> {
			ScreenStateBundle bundle = new ScreenStateBundle(AnalyticsScreen.screenVoiceAmazonAlexaAlexaFAQs);
			Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, bundle);
			ViewHandlerProvider.pushView(new TipsAlexaFaqView.AlexaFaqMenu());
		});

		this.addDeviceButton = findViewById(ViewIds.addDeviceButton);
		this.addDeviceButton.setLabelResId(StringIds.addDeviceLabel);
		this.addDeviceButton.setOnClickListener((View v) -> {
			onAddClicked(v);
		});

		this.removeButton = findViewById(ViewIds.removeButton);
		this.removeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ErrorController.showError(new ErrorMessage(getResources().getString(StringIds.removeDevicesMessage))
				.addAction(new ActionButton(getResources().getString(StringIds.removeDevicesLabel), new ButtonAction() {
					@Override
					public void onConfirmed() {
						super.onConfirmed();
						// The ids are collected at confirmation time, so devices that signed in
						// after the dialog opened are included.
						getDataSet().onDevicesRemoved(getMarkedIds());
					}
				}, ButtonType.POSITIVE))
				.addAction(new ActionButton(getResources().getString(StringIds.cancelLabel), null, ButtonType.NEGATIVE)));
			}
		});
		// The button stays hidden until onRefresh finds a signed-in row.
		this.removeButton.setVisibility(View.GONE);

		this.refreshButton = findViewById(ViewIds.refreshButton);
		this.refreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getDataSet().onStart();
			}
		});

		this.addMenuButton();
	}

	private void onAddClicked(View v) {
		getDataSet().onStop();
	}

	/**
	 * Returns the ids of rows whose checked extra is TRUE, in list order; checked rows without an
	 * id are skipped.
	 */
	private List<Integer> getCheckedIds() {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0, size = this.getItems2().size(); i < size; i++) {
			BindableItem item = this.getItems2().get(i);
			Boolean checked = (Boolean) item.getExtraValue(ViewIds.checked);
			if (checked != null && checked) {
				Integer deviceId = (Integer) item.getExtraValue(ViewIds.deviceId);
				if (deviceId != null) {
					ids.add(deviceId);
				}
			}
		}
		return ids;
	}

	/**
	 * Collects ids of items whose device is currently signed in; items without a device id are
	 * skipped.
	 */
	private List<Integer> getMarkedIds() {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0, size = this.getItems2().size(); i < size; i++) {
			BindableItem item = this.getItems2().get(i);
			Integer deviceId = (Integer) item.getExtraValue(ViewIds.deviceId);
			if (deviceId != null) {
				DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
				if (device != null && device.getSignInState() == Avs$SignInState.SIGN_IN_SIGNED_IN) {
					ids.add(deviceId);
				}
			}
		}
		return ids;
	}

	public DeviceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDeviceSelected(final int deviceId) {
		// The row is added only after the sign-in state lookup answers, and its look is then set
		// by onRefresh from the device's current state.
		new SignInStateGetter(deviceId, new SignInStateGetter.SignInStateCallback() {
			@Override
			public void onResult(Avs$SignInState signInState) {
				// The answer can arrive after the view has left the screen; it is dropped then,
				// and also when the device is no longer known.
				if (isAttached()) {
					DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
					if (device != null) {
						String deviceName = device.getDeviceName();
						BindableItem selectedItem = new MenuItem2(deviceName, 0);
						selectedItem.setItemCode(LayoutIds.deviceListItem);
						selectedItem.putExtraValue(ViewIds.deviceId, Integer.valueOf(deviceId));
						addItem(selectedItem);
						onRefresh();
					}
				}
			}
		});
	}

	@Override
	public void onDeviceDeselected(int deviceId) {
		// Only the first row with a matching id is removed.
		for (int i = 0, size = getItems2().size(); i < size; ++i) {
			BindableItem item = getItems2().get(i);
			Integer id = (Integer) item.getExtraValue(ViewIds.deviceId);
			if (id != null && id == deviceId) {
				removeItemAt(i);
				onRefresh();
				// The loop must stop here because the removal shifts later indexes and the cached
				// size no longer matches the list.
				break;
			}
		}
	}
}
