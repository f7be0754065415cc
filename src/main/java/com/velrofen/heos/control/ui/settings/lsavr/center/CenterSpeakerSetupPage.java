/*
 * Builds the center speaker settings page for the device at the stored index. refresh reads that
 * device's speaker set, turns the center speaker's value into a status line, and adds two rows: an
 * on/off toggle and a settings item whose action opens a CrossoverFrequencyMenu. The toggle writes
 * the new state to the speaker set. Only after a success code does it update both rows and call
 * the change listener. The view below calls setChangeListener before refresh, and cancel drops the
 * listener and both rows.
 */
package com.velrofen.heos.control.ui.settings.lsavr.center;

import android.os.SystemClock;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability.Speaker;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.lsavr.CrossoverFrequencyMenu;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.surround.SurroundWizard;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.BaseFragmentPage;
import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.SpeakerSet;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.ToggleRow;

public class CenterSpeakerSetupPage extends BasePage2
{
	/**
	 * Passed to DeviceConfigProvider.getDevice on every lookup, and returned as the id the
	 * crossover menu and the view's selection check compare against.
	 */
	private int speakerIndex;
	/**
	 * Public because the view compares incoming speakerUpdated speakers with it to decide whether
	 * to refresh.
	 */
	public Speaker speaker = Speaker.SPKR_CENTER;
	/**
	 * Only assigned when a speaker set is found, so a refresh without one reuses the text from the
	 * previous refresh, or null the first time.
	 */
	private String statusText;
	private SetupChangeListener changeListener;
	/**
	 * Elapsed-realtime milliseconds of the last accepted toggle; it starts at 0, so the first
	 * toggle is always accepted.
	 */
	private long lastToggleTime;
	private ToggleRow toggleItem;
	private SubtitledItem actionItem;

	public interface SetupChangeListener
	{
		void onRefresh();
	}

	public CenterSpeakerSetupPage(int index)
	{
		speakerIndex = index;
	}

	@Override
	public int getLayoutId()
	{
		return AppResources.layout.center_speaker_setup_view;
	}

	@Override
	public void cancel()
	{
		changeListener = null;
		// The toggle row is released before the references are dropped.
		if (toggleItem != null)
		{
			toggleItem.release();
		}
		toggleItem = null;
		actionItem = null;

		super.cancel();
	}

	@Override
	public String getTitle()
	{
		return StringResources.getString(AppResources.string.center_speaker_setup_title);
	}

	public int getSpeakerIndex()
	{
		return speakerIndex;
	}

	@Override
	public LS_CenterSpeakerSetupView getView()
	{
		LS_CenterSpeakerSetupView view = (LS_CenterSpeakerSetupView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	public void refresh()
	{
		clear();

		SpeakerSet config = findSpeakerConfig();
		if (config != null)
		{
			// The value picks the status text: 0 and 255 each map to a fixed string, and any other
			// value, for example 3, is formatted into the status pattern as 3.
			int value = config.getSpeakerValue(speaker);
			if (value == 0)
			{
				statusText = StringResources.getString(AppResources.string.center_status_zero);
			}
			else if (value == 255)
			{
				statusText = StringResources.getString(AppResources.string.center_status_max);
			}
			else
			{
				statusText = String.format(Locale.getDefault(), StringResources.getString(AppResources.string.center_status_format), Integer.valueOf(value));
			}
		}

		// Created unchecked; the real state is applied at the end of refresh, and only if a
		// speaker set was found.
		toggleItem = new ToggleRow(StringResources.getString(AppResources.string.center_speaker_toggle), false);
		toggleItem.setOnToggle(new Runnable()
		{
			@Override
			public void run()
			{
				long timestamp = SystemClock.elapsedRealtime();
				// Ignore toggles within two seconds of the previous one
				if (timestamp - lastToggleTime >= 2000L)
				{
					lastToggleTime = timestamp;
					// The requested state is the inverse of the current check; the row itself is
					// not changed until the device returns a success code.
					boolean isEnabled = !toggleItem.isChecked();
					SpeakerSet config = findSpeakerConfig();
					if (config != null)
					{
						int result = config.setSpeakerEnabled(speaker, isEnabled);
						if (!ErrorController.isSuccessCode(result))
						{
							// On failure an error is shown, and both rows keep their previous
							// state.
							ErrorController.showError(ErrorController.createErrorFromCode(result));
						}
						else
						{
							toggleItem.setChecked(isEnabled);
							// The settings row is enabled only while the speaker is enabled, and
							// its action does nothing when it is disabled.
							actionItem.setEnabled(isEnabled);
							if (changeListener != null)
							{
								changeListener.onRefresh();
							}
						}
					}
				}
			}
		});
		addItem(toggleItem);
		actionItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.string.center_speaker_settings), statusText).setEndIconVisible(true).setItemAction(new Runnable()
		{
			@Override
			public void run()
			{
				if (actionItem.isEnabled())
				{
					// Index and speaker set are captured once as finals, so the menu keeps using
					// this speaker set even if the device lookup later changes.
					final int id = getSpeakerIndex();
					final SpeakerSet config = findSpeakerConfig();
					if (config == null)
					{
						return;
					}

					BaseFragmentPage px = new CrossoverFrequencyMenu(new SurroundWizard.SurroundSettings()
					{
						public SurroundSpeakerConfigCapability.Speaker getSpeaker()
						{
							return speaker;
						}

						@Override
						public int getCount()
						{
							// The count is the same speaker value that the status line shows.
							return config.getSpeakerValue(getSpeaker());
						}

						@Override
						public int getValue(int index)
						{
							return config.assignChannel(getSpeaker(), index);
						}

						@Override
						public String getLabel()
						{
							return "";
						}

						@Override
						public int getId()
						{
							return id;
						}

						@Override
						public void setEnabled(boolean flag)
						{
						}

						@Override
						public boolean isSelected()
						{
							return false;
						}
					});
					// The menu is placed in this page's container before it is pushed.
					px.setContainerId(getContainerId());
					ViewHandlerProvider.pushView(px);
				}
			}
		});
		addItem(actionItem);

		// Runs after both rows exist, so setChecked and setEnabled have targets; the listener is
		// notified here as well as after a toggle.
		if (config != null)
		{
			boolean isEnabled = config.isSpeakerEnabled(speaker);
			toggleItem.setChecked(isEnabled);
			actionItem.setEnabled(isEnabled);
			if (changeListener != null)
			{
				changeListener.onRefresh();
			}
		}
	}

	private SpeakerSet findSpeakerConfig()
	{
		DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getSpeakerIndex());
		// Yields null when no device is registered at the index; every caller checks for null and
		// then skips its work.
		return device != null ? device.getSurroundSpeakerConfig() : null;
	}

	public void setChangeListener(SetupChangeListener listener)
	{
		changeListener = listener;
	}
}
