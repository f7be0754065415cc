/*
 * Builds a settings page for one player with two rows: a low-latency toggle and an audio delay
 * item. Tapping the toggle writes the flipped state to the device's LowLatencyConfig and updates
 * both rows only if the write succeeds. A tap within a second of the last applied change is held
 * back behind Tracker 16 and applied one second later. The delay item opens a LatencyDelayPage
 * when it is enabled and the player is controllable. refresh reads the config back into both rows,
 * and cancel drops the rows and listener so later callbacks return early.
 */
package com.velrofen.heos.control.ui.settings;

import android.os.SystemClock;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.Locale;

import unnamed.BaseFragmentPage;
import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.AiosDeviceHandle;
import unnamed.GroupRegistry;
import unnamed.LowLatencyConfig;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.ToggleRow;
import unnamed.Tracker;
import unnamed.UiThread;

public class MediumLatencySettings extends BasePage2
{

	public interface MediumLatencyListener
	{
		public void onRefresh();
	}

	private int playerId;
	private String summary;
	private ToggleRow latencyToggle;
	private SubtitledItem delayItem;
	private MediumLatencyListener listener;
	private ConfigDevice.DeviceModel deviceModel;
	private long lastToggleTime;
	public boolean enabled;
	public boolean active;

	public MediumLatencySettings(int playerId)
	{
		this.playerId = playerId;

		// With no device the constructor returns early and leaves latencyToggle and delayItem
		// null, so refresh then has nothing to update.
		DeviceConfigWrapper player = findPlayer();
		if (player == null)
		{
			return;
		}

		// The toggle starts unchecked; the device state is only copied onto it by refresh.
		latencyToggle = new ToggleRow(StringResources.getString(StringIds.medium_latency_toggle), false);
		latencyToggle.setOnToggle(new Runnable()
		{
			public void run()
			{
				// The change is wrapped in a Runnable so the same code can run at once or be
				// posted with a delay below.
				Runnable toggle = new Runnable()
				{
					public void run()
					{
						// Dismisses the Tracker 16 that a delayed tap raised. lastToggleTime is
						// stamped before the null checks, so even a change that bails out restarts
						// the one-second window.
						Tracker.dismiss(16);
						lastToggleTime = SystemClock.elapsedRealtime();
						// Both rows become null after cancel, and a delayed change can still
						// arrive after that.
						if (latencyToggle == null || delayItem == null)
						{
							return;
						}

						// The target is the inverse of the shown state when the change runs, not
						// when the user tapped.
						boolean currentState = latencyToggle.isChecked();
						boolean desiredState = !currentState;

						DeviceConfigWrapper player = DeviceConfigProvider.getDevice(getPlayerId());
						if (player == null)
						{
							return;
						}

						LowLatencyConfig config = player.getLowLatencyConfig();
						if (config == null)
						{
							return;
						}

						// On a failure code only the error is shown and both rows keep their old
						// state.
						int result = config.setEnabled(desiredState);
						if (!ErrorController.isSuccessCode(result))
						{
							ErrorController.showError(ErrorController.createErrorFromCode(result));
						}
						else
						{
							latencyToggle.setChecked(desiredState);
							delayItem.setEnabled(desiredState);
							// currentState is the inverse of desiredState, so the delay item takes
							// the accent colour exactly when it becomes disabled, matching
							// refresh.
							delayItem.setUseAccentColor(currentState);
							delayItem.setEndIconVisible(desiredState);
							if (listener != null)
							{
								listener.onRefresh();
							}

							MediumLatencyAudioDelayView.LatencyPollListener.stopPlayback(getPlayerId());
						}
					}
				};
				// Delay the change if the previous toggle was less than a second ago
				long elapsed = SystemClock.elapsedRealtime() - lastToggleTime;
				// Example: a tap 300 ms after the last change does not wait only the remaining 700
				// ms; it is posted a full 1000 ms later. lastToggleTime starts at 0, so the first
				// tap runs at once.
				if (elapsed < 1000)
				{
					Tracker.raise(new Tracker(16));
					UiThread.postDelayed(toggle, 1000);
				}
				else
				{
					toggle.run();
				}
			}
		});
		addItem(latencyToggle);

		int delay = 0;
		LowLatencyConfig config = player.getLowLatencyConfig();
		if (config != null)
		{
			delay = config.getDelay();
			active = config.isActive();
		}
		// The subtitle shows the formatted delay only when the config reports active; otherwise it
		// shows the off text. Without a config the delay stays 0 and active stays false.
		delayItem = new SubtitledItem(StringResources.getString(StringIds.audio_delay_title), active ? String.format(Locale.US, StringResources.getString(StringIds.audio_delay_format), delay) : StringResources.getString(StringIds.off));
		delayItem.setItemAction(new Runnable()
		{
			public void run()
			{
				// Taps on the item do nothing while the low-latency toggle is off, because the
				// toggle and refresh disable it then.
				if (delayItem.isEnabled())
				{
					AiosDeviceHandle player = GroupRegistry.getPlayerById(getPlayerId());
					if (player == null || !player.isControllable())
					{
						// This message uses the model name stored as the summary when the page
						// was built.
						ErrorController.showError(new ErrorMessage(StringResources.getString(StringIds.medium_latency_title), String.format(Locale.getDefault(), StringResources.getString(StringIds.medium_latency_unavailable), getSummary())));
						return;
					}
					LatencyDelayPage.LatencyDelayTarget target = new LatencyDelayPage.LatencyDelayTarget()
					{
						@Override
						public int getCurrentDelay()
						{
							return getPlayerId();
						}
					};
					BaseFragmentPage page = new LatencyDelayPage(target);
					page.setContainerId(getContainerId());
					ViewHandlerProvider.pushView(page);
				}
			}
		});
		addItem(delayItem);

		deviceModel = player.getDeviceModel();
		setSummary(player.getModelName());
	}

	private DeviceConfigWrapper findPlayer()
	{
		return DeviceConfigProvider.getDevice(getPlayerId());
	}

	private void setSummary(String summary)
	{
		this.summary = summary;
	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.medium_latency_view;
	}

	@Override
	public void cancel()
	{
		listener = null;
		if (latencyToggle != null)
		{
			latencyToggle.release();
			latencyToggle = null;
		}
		delayItem = null;
		super.cancel();
	}

	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.medium_latency_title);
	}

	/**
	 * If refresh returns early, this returns whatever enabled held before, which is false until a
	 * refresh has succeeded.
	 */
	public boolean isEnabledAfterRefresh()
	{
		refresh();
		return enabled;
	}

	public String getSummary()
	{
		return summary;
	}

	public int getPlayerId()
	{
		return playerId;
	}

	@Override
	public MediumLatencyView getView()
	{
		MediumLatencyView view = (MediumLatencyView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	/**
	 * Copies the device's active flag and delay onto both rows. It returns silently when the
	 * player, its config or either row is missing.
	 */
	public void refresh()
	{
		DeviceConfigWrapper player = DeviceConfigProvider.getDevice(getPlayerId());
		if (player == null || latencyToggle == null || delayItem == null)
		{
			return;
		}
		LowLatencyConfig config = player.getLowLatencyConfig();
		if (config == null)
		{
			return;
		}
		boolean isEnabled = config.isActive();
		latencyToggle.setChecked(isEnabled);
		enabled = isEnabled;
		int delay = config.getDelay();
		// Unlike the constructor, this always shows the numeric delay, even when the feature is
		// inactive.
		delayItem.setSubtitle(String.format(Locale.US, StringResources.getString(StringIds.audio_delay_format), delay));
		delayItem.setEnabled(isEnabled);
		delayItem.setUseAccentColor(!isEnabled);
		delayItem.setEndIconVisible(isEnabled);
		if (listener != null)
		{
			listener.onRefresh();
		}
	}

	public void setListener(MediumLatencyListener listener)
	{
		this.listener = listener;
	}

}
