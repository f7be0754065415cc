/*
 * Two-step wizard screen for cableless WPS setup: first an instruction step with an image and
 * texts, then a wait for the device to join. stepIndex indexes three parallel arrays of images,
 * titles and subtitles, and showStep moves the index and redraws the screen. On the last step, the
 * Next button finishes if a device id is already recorded. Otherwise it sets waiting and shows a
 * 120-second Tracker under id 16, whose timeout reports device 0. While the view is attached, the
 * registered DeviceDetector passes events to onDeviceChanged, which records a ready device and
 * completes the step only while the wait is active.
 */
package com.velrofen.heos.control.ui.settings.wizard.cableless;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class WPSView extends BaseDataView {
	public static abstract class WPSController extends SettingsPage {

		@Override
		public BaseDataView getView() {
			return createView();
		}

		public abstract void goBack();

		public abstract void goForward();

		public abstract String getMessage();

		public abstract void onDeviceReady(int deviceId);

		/**
		 * Inflates the WPS layout and runs initViews on it before handing the view out.
		 */
		public WPSView createView() {
			WPSView view = (WPSView) createLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());

			return view;
		}

		public int getLayoutId() {
			return R.layout.wizard_view_cableless_wps;
		}

		@Override
		public String getTitle() {
			return StringResources.getString(R.string.add_device);
		}

		@Override
		public int getIndex() {
			return 65536;
		}
	}

	private int deviceId;
	/**
	 * These three arrays are parallel and must keep equal length; stepIndex indexes all of them,
	 * and Next checks bounds against stepImages.
	 */
	private int[] stepImages = { R.drawable.setup_analog_press_connect, R.drawable.setup_analog_verify };
	private int[] stepTitles = { R.string.cableless_connect_wps_11, R.string.cableless_connect_wps_12 };
	private int[] stepSubtitles = { R.string.cableless_connect_wps_21, R.string.cableless_connect_wps_22 };
	/**
	 * Current instruction step, 0 or 1, changed only through showStep.
	 */
	private int stepIndex;
	/**
	 * True only while the timed wait runs; device events finish the step only then.
	 */
	private boolean waiting;
	private TextView nextButton;

	private ImageView imageView;

	private TextView secondMessageView;

	private TextView thirdMessageView;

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
		// A device is ready only when its id is nonzero, both registries know it, it is fully
		// discovered and it is not busy.
		if ((deviceId != 0) && (device != null) && (connection != null) && device.isFullyDiscovered() && !device.isBusy()) {
			if (!connection.isConnected()) {
				PlayerManager.refresh(deviceId);
			}
			
			// The id is stored even when no wait is running, so a later tap on Next finishes
			// immediately through checkIfDone.
			this.deviceId = deviceId;
			if (waiting) {
				// Cleared before checkIfDone, so later events do not finish the step a second
				// time.
				waiting = false;
				checkIfDone();
			}
		}
	}

	public int getEventMask() {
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

	public WPSView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WPSView(Context context) {
		super(context);
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);

		nextButton = (AutoFitTextView) findViewById(R.id.next);
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// With two steps, tapping on step 0 passes 0 < 1 and shows step 1; tapping on step
				// 1 moves on to the wait.
				if (stepIndex < stepImages.length - 1) {
					showStep(1);
				} else {
					if (!checkIfDone()) {
						// Wait for the device to show up; report no device when the wait runs out
						Tracker task = new Tracker(16) {
							@Override
							public long getTimeoutMs() {
								return 120000;
							}
						}.setTimeoutAction(new PendingTasks.Task() {
							@Override
							public void run() {
								// Cleared so that a device event after the timeout reported 0 does
								// not finish the step.
								waiting = false;
								getController().onDeviceReady(0);
							}
						});
						// Set before the tracker shows, so an event arriving during the wait can
						// complete the step.
						waiting = true;
						Tracker.show(task);
					}
				}
			}
		});

		imageView = findViewById(R.id.image);
		secondMessageView = findViewById(R.id.message2);
		thirdMessageView = findViewById(R.id.message3);

		addMenuButton();
		addSettingsButton();
	}

	private boolean checkIfDone() {
		if (deviceId != 0) {

			// Closes the wait tracker under the same id 16 that the Next button shows.
			Tracker.dismiss(16);

			getController().onDeviceReady(deviceId);
			return true;
		}

		return false;
	}

	@Override
	public void onCancel() {
		nextButton.setOnClickListener(null);
		nextButton = null;
		imageView = null;
		secondMessageView = null;
		thirdMessageView = null;

		super.onCancel();
	}

	public boolean onBackPressed() {
		// Back first steps back through the instructions; only from step 0 does it leave the
		// screen through the controller.
		if (stepIndex > 0) {
			showStep(-1);
		} else {
			getController().goBack();
		}
		return false;
	}

	@Override
	protected void navigateBack() {
		onBackPressed();
	}

	@Override
	protected void openSettings() {
		// Here the settings action moves the wizard forward.
		getController().goForward();
	}

	@Override
	public void onAttach(Page ctx) {
		super.onAttach(ctx);

		// showStep(0) adds 0 to the index, so this redraws the current step rather than resetting
		// it to the first.
		showStep(0);

		// Paired with the unregister call in onDetach, so device events arrive only while the view
		// is attached.
		DetectorRegistry.register(deviceListener);
	}

	@Override
	public void onDetach() {
		// Only the listener is removed here; the wait tracker is closed only by checkIfDone.
		DetectorRegistry.unregister(deviceListener);
		super.onDetach();
	}

	public WPSController getController() {
		// Assumes the attached page is a WPSController; another type makes this cast throw.
		return (WPSController) super.getPlayable();
	}

	@Override
	public Page getPlayable() {
		return getController();
	}

	// Moves the instruction step by dir and updates image and texts
	private void showStep(int dir) {
		// There is no bounds check; Next steps forward only below the last index and back steps
		// only above 0, which keeps the index in range.
		stepIndex += dir;

		imageView.setImageResource(stepImages[stepIndex]);
		secondMessageView.setText(stepTitles[stepIndex]);
		thirdMessageView.setText(stepSubtitles[stepIndex]);
	}
}
