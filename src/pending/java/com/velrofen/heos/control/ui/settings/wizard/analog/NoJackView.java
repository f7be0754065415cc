package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.Logger;
import com.velrofen.heos.control.ProgressTask;
import com.velrofen.heos.control.ResourceText;
import com.velrofen.heos.control.TaskActions;
import com.velrofen.heos.control.device.Device;
import com.velrofen.heos.control.device.DeviceChangeListener;
import com.velrofen.heos.control.device.DeviceConnection;
import com.velrofen.heos.control.device.DeviceConnections;
import com.velrofen.heos.control.device.DeviceEventType;
import com.velrofen.heos.control.device.DeviceRegistry;
import com.velrofen.heos.control.device.ListenerRegistry;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ScreenContext;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone_production_china.R;

import java.util.Locale;

/**
 * Wizard step that waits for a configured device to report in, then passes its id to the
 * controller.
 */
public class NoJackView extends BaseDataView implements DeviceChangeListener {
	/**
	 * Subclasses supply the navigation, the info text, and what happens once a device is ready or
	 * the wait fails.
	 */
	public static abstract class NoJackController extends SettingsPage {

		@Override
		public BaseDataView buildView() {
			return createView();
		}

		public abstract void goBack();

		public abstract void goForward();

		public abstract String getMessage();

		public abstract void onDeviceReady(int deviceId);

		public NoJackView createView() {
			NoJackView view = (NoJackView) getInflater().inflate(getLayoutId(), null);
			view.initialize(getLayoutId());

			return view;
		}

		public int getLayoutId() {
			return R.layout.wizard_view_analog_no_jack;
		}

		@Override
		public int getScreenFlags() {
			return 1;
		}

		@Override
		public String getTitle() {
			return ResourceText.getString(R.string.add_device);
		}
	}
	private int deviceId;

	private AutoFitTextView nextButton;

	@Override
	public void onDeviceChanged(int deviceId, DeviceEventType event) {
		Device device = DeviceRegistry.getDevice(deviceId);
		DeviceConnection connection = DeviceConnections.getConnection(deviceId);
		// A device id of 0 means "no device", so it is never accepted. The device also needs both
		// a registry entry and a connection.
		if ((deviceId != 0) && device != null && connection != null) {
			ConfigDevice.NetworkInterfaces netInterface = device.getNetworkInterface();
			Logger.log("NoJack", String.format(Locale.US, "hostUpdate netInterface=%d", netInterface.ordinal()));

			// Unconfigured devices are ignored here, so the step only finishes on a later event
			// for a configured device.
			if (device.isConfigured()) {
				if (!device.isConnected()) {
					DeviceConnections.connect(deviceId);
				}
				// Keeping the id lets a later Next click finish at once instead of waiting again.
				this.deviceId = deviceId;
				checkIfDone2();
			}
		}
	}

	@Override
	public int getEventMask() {
		// Only these two event kinds are delivered to onDeviceChanged.
		return DeviceEventType.PLAYER_ADD_COMPLETE.getMask() | DeviceEventType.CONFIG_IN.getMask();
	}

	@Override
	public String getInfoText() {
		return getController().getMessage();
	}

	@Override
	public int getStyle() {
		return 0;
	}

	@Override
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
	public void initialize(int layoutId) {
		super.initialize(layoutId);

		nextButton = (AutoFitTextView) findViewById(R.id.next);
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// If a device is already known, Next finishes now. Otherwise it shows progress
				// task 16 for 60000 ms (60 s).
				if (!checkIfDone2()) {
					// Wait for the device to show up; report no device when the wait runs out
					ProgressTask task = new ProgressTask(16) {
						@Override
						public long getTimeout() {
							return 60000;
						}
					}.setTimeoutAction(new TaskActions.Action() {
						@Override
						public void run() {
							getController().onDeviceReady(0);
						}
					});
					ProgressTask.show(task);
				}
			}
		});

		initHeader();
		initFooter();
	}

	/**
	 * Called from both a device event and a Next click. Task 16 is dismissed before reporting, so
	 * the wait started by Next closes with it.
	 */
	private boolean checkIfDone2() {
		if (deviceId != 0) {
			Logger.log("NoJack", String.format(Locale.US, "checkIfDone(%d)", deviceId));

			ProgressTask.dismiss(16);

			getController().onDeviceReady(deviceId);
			return true;
		}

		return false;
	}

	@Override
	public void dispose() {
		nextButton.setOnClickListener(null);
		nextButton = null;

		super.dispose();
	}

	@Override
	public boolean onBackPressed() {
		getController().goBack();
		return false;
	}

	@Override
	protected void onBackClicked() {
		getController().goBack();
	}

	@Override
	protected void onNextClicked() {
		getController().goForward();
	}

	@Override
	public void activate(ScreenContext ctx) {
		super.activate(ctx);
		// Device events arrive only between activate and deactivate.
		ListenerRegistry.register(this);
	}

	@Override
	public void deactivate() {
		// Closes any wait started by Next before the screen stops listening for devices.
		ProgressTask.dismiss(16);
		ListenerRegistry.unregister(this);
		super.deactivate();
	}

	public NoJackController getController() {
		return (NoJackController) super.getScreenContext();
	}

	@Override
	public ScreenContext getScreenContext() {
		return getController();
	}
}
