/*
 * Edits one player's touch controls, reading from and writing to the LedConfig found by the page's
 * player id: an enable switch, brightness and fade-out sliders, and a feedback-sound switch.
 * onShow picks help text from the play state, snapshots the device values, copies them into the
 * controls and chooses between the controls and an animation. Switch changes go to the device at
 * once. Slider drags send throttled values from a timer, plus a final value on release. On detach,
 * saveChanges compares the controls with the snapshot and logs one analytics event per changed
 * setting. Every method uses views found in initViews, so initViews must run before onShow.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.components.SeekBarWithTicks;
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch;
import com.velrofen.heos.phone.AppResources;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.Analytics;
import unnamed.ContentCategory;
import unnamed.AnimationInfo;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceSettingChange;
import unnamed.ErrorController;
import unnamed.ImageUtil;
import unnamed.LedConfig;

public class TouchControlsView extends BaseDataListView implements TouchControlsPage.TouchControlsListener
{
	private LinearLayout layoutView;
	private SeekBarWithTicks brightnessSeekBar;
	private SeekBar fadeSeekBar;
	private CustomSwitch touchSwitch;
	private CustomSwitch lockSwitch;
	private View hintContainer;
	private View lockContainer;
	private View brightnessContainer;
	private View fadeContainer;
	private AutoFitTextView helpText;
	private LottieAnimationView animationView;


	public TouchControlsView(Context context)
	{
		super(context);
	}

	public TouchControlsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Snapshot taken by loadSettings when the view is shown and compared by saveChanges on detach.
	 * These stay 0 and false when no config or LED config is found.
	 */
	int savedBrightness;
	int savedFadeout;
	boolean savedTouchEnabled;

	/**
	 * Copies the device values into the controls. The switches use setCheckedSilently so their
	 * listeners don't write the same values back. When touch is off, the dependent sliders and the
	 * lock switch are disabled and dimmed. onRefresh runs even when no config is found.
	 */
	private void refreshControls()
	{
		DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
		if (config != null)
		{
			LedConfig light = config.getLedConfig();

			if (light != null)
			{
				brightnessSeekBar.setScaledProgress(light.getTouchLedBrightness());
				fadeSeekBar.setProgress(light.getTouchLedFadeOutDelay());
				boolean isEnabled = light.isTouchLedEnabled();

				touchSwitch.setCheckedSilently(isEnabled);
				brightnessSeekBar.setEnabled(isEnabled);
				fadeSeekBar.setEnabled(isEnabled);

				if (light.isTouchFeedbackSoundsSupported())
				{
					lockContainer.setVisibility(View.VISIBLE);
					lockSwitch.setEnabled(isEnabled);
					lockSwitch.setCheckedSilently(light.getTouchFeedbackSoundsEnable());
					// 0xFF is fully opaque and 0x7F is 127 of 255, about half opacity, used for
					// the disabled state.
					ImageUtil.setViewAlpha(lockSwitch, isEnabled ? 0xFF : 0x7F);
				}
				else
				{
					lockContainer.setVisibility(View.GONE);
				}

				ImageUtil.setViewAlpha(brightnessContainer, isEnabled ? 0xFF : 0x7F);
				ImageUtil.setViewAlpha(fadeContainer, isEnabled ? 0xFF : 0x7F);
			}
		}

		onRefresh();
	}


	/**
	 * Only logs analytics and never writes to the device. A setting's value goes in its own slot:
	 * the enable flag as 0 or 1 in the third argument, brightness in the fourth, fade-out as a
	 * double in the fifth. For example, a snapshot brightness of 10 with the bar now at 15 logs
	 * one brightness event carrying 15.
	 */
	private void saveChanges()
	{
		if (savedTouchEnabled != touchSwitch.isChecked())
		{
			DeviceSettingChange event = new DeviceSettingChange(getDataSet().getPlayerId(), DeviceSettingChange.Type.TouchControlEnable.getValue(), touchSwitch.isChecked() ? 1 : 0, 0, 0.0);
			Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, event);
		}
		if (savedBrightness != brightnessSeekBar.getScaledProgress())
		{
			DeviceSettingChange event = new DeviceSettingChange(getDataSet().getPlayerId(), DeviceSettingChange.Type.TouchControlBrightness.getValue(), 0, brightnessSeekBar.getScaledProgress(), 0.0);
			Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, event);
		}
		if (savedFadeout != fadeSeekBar.getProgress())
		{
			DeviceSettingChange event = new DeviceSettingChange(getDataSet().getPlayerId(), DeviceSettingChange.Type.TouchControlFadeout.getValue(), 0, 0, fadeSeekBar.getProgress());
			Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, event);
		}
	}

	/**
	 * Writes brightness to the device and shows an error built from a failing result code. Does
	 * nothing when no config or LED config exists.
	 */
	private void applyBrightness(int value)
	{
		DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
		if (config != null)
		{
			LedConfig light = config.getLedConfig();

			if (light != null)
			{
				int result = light.setTouchLedBrightness(value);

				if (!ErrorController.isSuccess(result))
				{
					ErrorController.show(ErrorController.fromCode(result));
				}
			}
		}
	}

	/**
	 * Same flow as applyBrightness, for the fade-out delay.
	 */
	private void applyFadeout(int value)
	{
		DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
		if (config != null)
		{
			LedConfig light = config.getLedConfig();

			if (light != null)
			{
				int result = light.setTouchLedFadeOutDelay(value);

				if (!ErrorController.isSuccess(result))
				{
					ErrorController.show(ErrorController.fromCode(result));
				}
			}
		}
	}

	/**
	 * Besides taking the snapshot, hides the brightness and fade containers when the device
	 * doesn't support those settings.
	 */
	private void loadSettings()
	{
		DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
		if (config != null)
		{
			LedConfig light = config.getLedConfig();

			if (light != null)
			{
				savedBrightness = light.getTouchLedBrightness();
				savedFadeout = light.getTouchLedFadeOutDelay();
				savedTouchEnabled = light.isTouchLedEnabled();

				brightnessContainer.setVisibility(light.isTouchBrightnessSupported() ? View.VISIBLE : View.GONE);
				fadeContainer.setVisibility(light.isTouchFadeOutDelaySupported() ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	public void onDetach()
	{
		// Reads the switch and slider fields, so it must run before onCancel nulls them.
		saveChanges();
		getDataSet().setListener(null);

		// Setting the repeat count to 0 ends the infinite loop (-1) that updateLayout may have
		// started, before the reference is dropped.
		animationView.setRepeatCount(0);
		animationView = null;

		super.onDetach();
	}

	@Override
	public TouchControlsPage getDataSet()
	{
		return (TouchControlsPage) super.getDataSet();
	}

	/**
	 * Returns a looping request only for a positive resource id. Returns null otherwise, or if
	 * constructing the request throws.
	 */
	protected AnimationInfo createAnimationRequest()
	{
		int animResId = AppResources.SetupImageIdsAlt.touchControlsAnimation;
		if (animResId > 0)
		{
			try
			{
				return new AnimationInfo(animResId, true);
			}
			catch (Exception ignored)
			{

			}
		}
		return null;
	}

	/**
	 * On the two Horizon models, the touch switch decides between the controls and the animation.
	 * Every other model, or a missing config, shows the controls.
	 */
	protected void updateLayout()
	{
		DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
		// Only the two Horizon models swap the controls for the animation; without a config the
		// standard controls show.
		if (config != null && (config.getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HORIZON || config.getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_GD_HORIZON))
		{
			// If the touch animation is on, show it
			if (touchSwitch.isChecked())
			{
				layoutView.setVisibility(View.GONE);
				AnimationInfo request = createAnimationRequest();
				if (request != null)
				{
					animationView.setAnimation(request.getValue());
					// A repeat count of -1 loops forever, and mode 1 restarts the animation from
					// the beginning on each loop.
					animationView.setRepeatCount(request.isFlag() ? -1 : 0);
					animationView.setRepeatMode(1);
					animationView.setVisibility(View.VISIBLE);
					animationView.playAnimation();
				}
			}
			// The touch animation is off, show the standard controls
			else
			{
				layoutView.setVisibility(View.VISIBLE);
				animationView.setVisibility(View.GONE);
			}
		}
		else
		{
			animationView.setVisibility(View.GONE);
			layoutView.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onCancel()
	{
		// Detaches the listeners and drops the view references. touchSwitch alone is null-checked
		// before release.
		brightnessSeekBar.setProgressListener(null);
		brightnessSeekBar = null;

		fadeSeekBar.setOnSeekBarChangeListener(null);
		fadeSeekBar = null;

		if (touchSwitch != null)
		{
			touchSwitch.release();
		}
		touchSwitch = null;

		helpText.setOnClickListener(null);
		helpText = null;

		brightnessContainer = null;
		fadeContainer = null;

		super.onCancel();
	}

	@Override
	public void onShow()
	{
		super.onShow();

		// Becomes the page's listener while shown. onDetach clears it again.
		getDataSet().setListener(this);

		// Playing shows the enabled title, the description and the help link. Paused shows the
		// alternate title and the hint. Any other state shows only the help link.
		if (getDataSet().isPlayerPlaying())
		{
			TextView helpLabel = findViewById(AppResources.ViewIds.touchControlsTitle);
			if (helpLabel != null)
			{
				helpLabel.setText(AppResources.StringIds.touchControlsEnabledTitle);
			}

			TextView helpValue = findViewById(AppResources.ViewIds.touchControlsDescription);
			if (helpValue != null)
			{
				helpValue.setText(AppResources.StringIds.touchControlsEnabledDescription);
			}
			hintContainer.setVisibility(View.GONE);
			helpText.setVisibility(View.VISIBLE);
		}
		else if (getDataSet().isPlayerPaused())
		{
			TextView helpLabel = findViewById(AppResources.ViewIds.touchControlsTitle);
			if (helpLabel != null)
			{
				helpLabel.setText(AppResources.StringIds.touchControlsAlternateTitle);
			}

			hintContainer.setVisibility(View.VISIBLE);
			helpText.setVisibility(View.GONE);
		}
		else
		{
			hintContainer.setVisibility(View.GONE);
			helpText.setVisibility(View.VISIBLE);
		}

		// The snapshot comes first. updateLayout comes last because it reads the touch switch
		// state that refreshControls has just set.
		loadSettings();
		refreshControls();
		updateLayout();
	}

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);

		addMenuButton();

		touchSwitch = findViewById(AppResources.ViewIds.touchControlsSwitch);
		touchSwitch.setOnCheckedChangeListener(touchSwitchListener);

		hintContainer = findViewById(AppResources.ViewIds.touchControlsHint);

		lockContainer = findViewById(AppResources.ViewIds.touchLockContainer);
		lockSwitch = findViewById(AppResources.ViewIds.touchLockSwitch);
		lockSwitch.setOnCheckedChangeListener(lockSwitchListener);

		brightnessContainer = findViewById(AppResources.ViewIds.brightnessContainer);
		fadeContainer = findViewById(AppResources.ViewIds.fadeoutContainer);

		brightnessSeekBar = findViewById(AppResources.ViewIds.brightnessSeekBar);
		// The brightness bar works in scaled progress with a range size of 20. The fade bar uses
		// raw progress, and so do the snapshot and analytics for fade.
		brightnessSeekBar.setRangeSize(20);
		// The listener flag is true for brightness and false for fade-out, and it picks which
		// apply method the listener calls.
		brightnessSeekBar.setProgressListener(new ProgressListener(true));

		fadeSeekBar = findViewById(AppResources.ViewIds.fadeoutSeekBar);
		fadeSeekBar.setOnSeekBarChangeListener(new ProgressListener(false));

		animationView = findViewById(AppResources.ViewIds.touchControlsAnimation);
		layoutView = findViewById(AppResources.ViewIds.touchControlsLayout);

		helpText = findViewById(AppResources.ViewIds.touchControlsHelp);
		helpText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Tapping help resets the device's touch LED settings, reloads the controls from
				// the device, then re-chooses the layout.
				DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
				if (config != null)
				{
					LedConfig light = config.getLedConfig();
					if (light != null)
					{
						light.resetTouchLed();
						refreshState(TouchControlsView.this);
					}
				}

				updateLayout();
			}
		});
	}

	/**
	 * Throttles slider writes. lastValue holds the latest dragged position and sentValue the last
	 * position sent to the device. A 200 ms timer sends only when the two differ.
	 */
	private class ProgressListener implements SeekBar.OnSeekBarChangeListener
	{
		private Timer timer;
		private int lastValue;
		private int sentValue;
		boolean isBrightness;

		public ProgressListener(boolean isBrightness)
		{
			this.isBrightness = isBrightness;
		}


		private void cancelTimer()
		{
			if (timer != null)
			{
				timer.cancel();
			}
			timer = null;
		}

		// Sends the latest value while the user drags, at most every 200 ms.
		private void startTimer()
		{
			cancelTimer();
			timer = new Timer();

			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					// Runs on the Timer's background thread. For example, dragging from 5 to 8
					// leaves lastValue 8 and sentValue 5, so the next tick sends 8 and sets
					// sentValue to 8. Later ticks send nothing until the bar moves again.
					if (getCurrentValue(ProgressListener.this) != getLastValue(ProgressListener.this))
					{
						setLastValue(ProgressListener.this, getCurrentValue(ProgressListener.this));
						if (isBrightness)
						{
							setBrightness(getOuterView(), getLastValue(ProgressListener.this));
						}
						else
						{
							setFadeout(getOuterView(), getLastValue(ProgressListener.this));
						}
					}
				}
			}, 200, 200);

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			// Only user moves count, so programmatic progress changes such as those in
			// refreshControls are never sent.
			if (fromUser)
			{
				lastValue = progress;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
			// Both values start equal, so the first tick sends nothing until the bar actually
			// moves.
			lastValue = seekBar.getProgress();
			sentValue = lastValue;

			startTimer();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// Cancelling first stops further ticks after the final value. That final value is
			// always sent, even if it equals the last one sent.
			cancelTimer();

			int progress = seekBar.getProgress();
			if (isBrightness)
			{
				setBrightness(getOuterView(), progress);
			}
			else
			{
				setFadeout(getOuterView(), progress);
			}
			lastValue = progress;
			sentValue = progress;
		}

		private TouchControlsView getOuterView()
		{
			return TouchControlsView.this;
		}
	}

	CompoundButton.OnCheckedChangeListener touchSwitchListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean on)
		{
			// Mirrors the enable, disable and dimming rules of refreshControls. Then it writes the
			// flag to the device and re-chooses the layout from the new switch state.
			getTouchSwitch(TouchControlsView.this).setChecked(on);
			getBrightnessBar(TouchControlsView.this).setEnabled(on);
			getFadeBar(TouchControlsView.this).setEnabled(on);

			getLockSwitch(TouchControlsView.this).setEnabled(on);

			ImageUtil.setViewAlpha(getLockSwitch(TouchControlsView.this), on ? 0xFF : 0x7F);
			ImageUtil.setViewAlpha(getBrightnessContainer(TouchControlsView.this), on ? 0xFF : 0x7F);
			ImageUtil.setViewAlpha(getFadeContainer(TouchControlsView.this), on ? 0xFF : 0x7F);

			onRefresh();


			DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
			if (config != null)
			{
				LedConfig light = config.getLedConfig();
				if (light != null)
				{
					light.enableTouchLed(on);
				}
			}

			updateLayout();
		}
	};

	CompoundButton.OnCheckedChangeListener lockSwitchListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean on)
		{
			// Writes the feedback-sound flag to the device after redrawing. Unlike the touch
			// switch, it doesn't touch other controls.
			getLockSwitch(TouchControlsView.this).setChecked(on);
			onRefresh();

			DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
			if (config != null)
			{
				LedConfig light = config.getLedConfig();
				if (light != null)
				{
					light.setTouchFeedbackSoundsEnable(on);
				}
			}
		}
	};

	/**
	 * Static accessors through which the inner listeners reach the outer view's fields and
	 * methods.
	 */
	static CustomSwitch getTouchSwitch(TouchControlsView view)
	{
		return view.touchSwitch;
	}

	static CustomSwitch getLockSwitch(TouchControlsView view)
	{
		return view.lockSwitch;
	}

	static View getBrightnessContainer(TouchControlsView view)
	{
		return view.brightnessContainer;
	}

	static View getFadeContainer(TouchControlsView view)
	{
		return view.fadeContainer;
	}

	static SeekBar getFadeBar(TouchControlsView view)
	{
		return view.fadeSeekBar;
	}

	static SeekBarWithTicks getBrightnessBar(TouchControlsView view)
	{
		return view.brightnessSeekBar;
	}

	static void refreshState(TouchControlsView view)
	{
		view.refreshControls();
	}

	static void setBrightness(TouchControlsView view, int value)
	{
		view.applyBrightness(value);
	}

	static void setFadeout(TouchControlsView view, int value)
	{
		view.applyFadeout(value);
	}

	/**
	 * getCurrentValue returns lastValue, the latest dragged position. getLastValue returns
	 * sentValue, and setLastValue updates it.
	 */
	static int getCurrentValue(ProgressListener listener)
	{
		return listener.lastValue;
	}

	static int getLastValue(ProgressListener listener)
	{
		return listener.sentValue;
	}

	static void setLastValue(ProgressListener listener, int value)
	{
		listener.sentValue = value;
	}
}
