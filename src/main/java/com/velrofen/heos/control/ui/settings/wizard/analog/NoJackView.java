/*
 * Wizard step for analog setup that waits for a newly added device to become usable and then
 * reports it to the controller. While the view is attached, an anonymous DeviceDetector registered
 * with DetectorRegistry forwards player-add and config events to onDeviceChanged. That method
 * records the device id once the device needs no wireless profile. The Next button finishes at
 * once through checkIfDone2, or shows a 60-second Tracker under id 16 whose timeout reports device
 * 0, and a later device event can still finish the step. Subclasses of NoJackController decide
 * what back, forward and a ready device do.
 */
package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrelor.aios.aci.ConfigDevice;
import unnamed.Logger4;
import unnamed.PendingTasks;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DevicePlayer;
import unnamed.PlayerManager;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class NoJackView extends BaseDataView {
	public static abstract class NoJackController extends SettingsPage {

		@Override
		public BaseDataView getView() {
			return createView();
		}

		public abstract void goBack();

		public abstract void goForward();

		public abstract String getMessage();

		public abstract void onDeviceReady(int deviceId);

		public NoJackView createView() {
			NoJackView view = (NoJackView) createLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());

			return view;
		}

		public int getLayoutId() {
			return R.layout.wizard_view_analog_no_jack;
		}

		@Override
		public int getIndex() {
			return 1;
		}

		@Override
		public String getTitle() {
			return StringResources.getString(R.string.add_device);
		}
	}
	private int deviceId;

	private AutoFitTextView nextButton;

	/** Hands the registry's device events to this view. */
	private final DeviceDetector deviceListener = new DeviceDetector() {
		@Override public int getCount() { return getEventMask(); }
		@Override public int getPosition() { return getStyle(); }
		@Override public boolean isExpandable() { return isClosable(); }
		@Override public void bind(int deviceId, ConfigEventType event) { onDeviceChanged(deviceId, event); }
		@Override public String getName() { return getInfoText(); }
	};

	public void onDeviceChanged(int deviceId, ConfigEventType event) {
		DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
		DevicePlayer connection = PlayerManager.getPlayerById(deviceId);
		// Id 0 means "no device" to checkIfDone2 and the timeout, so it is ignored here, as are
		// ids unknown to either registry.
		if ((deviceId != 0) && device != null && connection != null) {
			ConfigDevice.NetworkInterfaces netInterface = device.getNetworkInterface();
			Logger4.log("NoJack", String.format(Locale.US, "hostUpdate netInterface=%d", netInterface.ordinal()));

			// Only a device that needs no wireless profile counts as ready. A disconnected player
			// is refreshed first, then the id is stored and the step may finish immediately.
			if (!device.needWirelessProfile()) {
				if (!connection.isConnected()) {
					PlayerManager.refresh(deviceId);
				}
				this.deviceId = deviceId;
				checkIfDone2();
			}
		}
	}

	public int getEventMask() {
		// Both event kinds are OR-ed into one bit mask, which the listener reports through
		// getCount.
		return ConfigEventType.PLAYER_ADD_COMPLETE.getMask() | ConfigEventType.CONFIG_IN.getMask();
	}

	public String getInfoText() {
		return getController().getMessage();
	}

	public int getStyle() {
		return 0;
	}

	public boolean isClosable() {
		return false;
	}

	public NoJackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoJackView(Context context) {
		super(context);
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);

		nextButton = findViewById(R.id.next);
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// If a device already arrived before the tap, the step completes now and no wait
				// is shown.
				if (!checkIfDone2()) {
					// Wait for the device to show up; report no device when the wait runs out
					Tracker task = new Tracker(16) {
						@Override
						public long getTimeoutMs() {
							return 60000;
						}
					}.setTimeoutAction(new PendingTasks.Task() {
						@Override
						public void run() {
							// Passing 0 tells the controller that no device appeared within the 60
							// seconds.
							getController().onDeviceReady(0);
						}
					});
					Tracker.show(task);
				}
			}
		});

		addMenuButton();
		addSettingsButton();
	}

	private boolean checkIfDone2() {
		if (deviceId != 0) {
			Logger4.log("NoJack", String.format(Locale.US, "checkIfDone(%d)", deviceId));

			// Closes the wait tracker under the same id 16 that the Next button shows.
			Tracker.dismiss(16);

			getController().onDeviceReady(deviceId);
			return true;
		}

		return false;
	}

	@Override
	public void onCancel() {
		// The listener and reference are dropped so the button no longer calls into this view
		// after cancellation.
		nextButton.setOnClickListener(null);
		nextButton = null;

		super.onCancel();
	}

	public boolean onBackPressed() {
		getController().goBack();
		return false;
	}

	@Override
	protected void navigateBack() {
		getController().goBack();
	}

	@Override
	protected void openSettings() {
		// Here the settings action moves the wizard forward.
		getController().goForward();
	}

	@Override
	public void onAttach(Page ctx) {
		super.onAttach(ctx);
		// Paired with the unregister call in onDetach, so device events reach this view only while
		// it is attached.
		DetectorRegistry.register(deviceListener);
	}

	@Override
	public void onDetach() {
		// Any wait still shown under id 16 is closed before the listener is removed.
		Tracker.dismiss(16);
		DetectorRegistry.unregister(deviceListener);
		super.onDetach();
	}

	public NoJackController getController() {
		// Assumes the attached page is a NoJackController; another type makes this cast throw.
		return (NoJackController) super.getPlayable();
	}

	@Override
	public Page getPlayable() {
		// Returns the same object as getController, typed as a Page.
		return getController();
	}
}
