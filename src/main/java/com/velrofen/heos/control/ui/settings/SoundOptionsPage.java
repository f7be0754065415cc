/*
 * Backs the sound settings screen of one device. It caches the device's audio, TV and surround
 * speaker configs, reads slider values from them, and sends new values under one shared 500 ms
 * throttle. refreshDevice, run by the constructor and on device events, reloads those configs.
 * When the device is grouped, refreshDevice also finds a grouped subwoofer or bass unit, whose
 * audio config then takes priority for the subwoofer level. A DeviceDetector, registered between
 * onResume and onPause, reloads on group or companion changes and leaves the page when an event
 * reports the device itself going out. The mode flags choose the title, and the Section set
 * records which parts the view should show.
 */
package com.velrofen.heos.control.ui.settings;

import android.os.SystemClock;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrelor.aios.aci.TVConfigCapability;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AiosDeviceHandle;
import unnamed.AudioConfigWrapper;
import unnamed.BaseFragmentPage;
import unnamed.Callback3;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.GroupRegistry;
import unnamed.Logger4;
import unnamed.StringResources;
import unnamed.SpeakerSet;
import unnamed.TvConfigWrapper;

public class SoundOptionsPage extends BaseFragmentPage
{
	private boolean headphoneMode;
	public boolean isHeadphoneMode()
	{
		return headphoneMode;
	}
	public void setHeadphoneMode(boolean enabled)
	{
		headphoneMode = enabled; 
	}
	
	private boolean surroundMode;
	public boolean isSurroundMode()
	{
		return surroundMode;
	}
	public void setSurroundMode(boolean enabled)
	{
		surroundMode = enabled;
	}
	
	private boolean soundBarMode;
	public boolean isSoundBarMode()
	{
		return soundBarMode;
	}
	public void setSoundBarMode(boolean enabled)
	{
		soundBarMode = enabled;
	}
	
	private boolean stereoMode;
	public boolean isStereoMode()
	{
		return stereoMode;
	}
	public void setStereoMode(boolean enabled)
	{
		stereoMode = enabled;
	}
	
	/**
	 * Set from the device's surround speaker config. It is used for the subwoofer level only on
	 * Dt3dMini or Dt3dWide devices.
	 */
	private SpeakerSet surroundCapability; 
		
	/**
	 * Audio config of a grouped subwoofer or bass unit, or null when none is found. For the
	 * subwoofer level it is preferred over capability.
	 */
	private AudioConfigWrapper secondaryCapability;
	
	private ConfigDevice.DeviceModel deviceModel;
	public ConfigDevice.DeviceModel getDeviceModel()
	{
		return deviceModel;
	}

	/**
	 * Each refreshDevice replaces this with the default device name, then with the model name when
	 * the device is found.
	 */
	private String deviceName = "";
	public String getDeviceName()
	{
		return deviceName;
	}
	
	private int deviceId;
	public int getDeviceId()
	{
		return deviceId;
	}
	
	/**
	 * Null unless the device reports CAP_TV_CONTROL; in that case the DTS dialog getters give 0
	 * and setDtsXLevel gives INVALID_NULL_ARG.
	 */
	private TvConfigWrapper tvCapability;
	
	private AudioConfigWrapper capability;
	
	public SoundOptionsPage(int devId)
	{
		deviceId = devId;
		
		// listener is still null at this point, so this first refreshDevice notifies no one.
		resetPosition();
		
		refreshDevice();
	}
	
	/**
	 * This getter and the others below return 0 when the config is absent or lacks the capability,
	 * so a slider gets a zero value rather than an error.
	 */
	public int getBass()
	{
		if (capability != null && 
			capability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS))
		{
			return capability.getBass();
		}
		
		return 0;
	}
	
	public int getTreble()
	{
		if (capability != null && 
			capability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS) )
		{			
			return capability.getTreble();
		}
		
		return 0;
	}
	
	public int getBassMin()
	{
		if (capability != null && 
			capability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS))
		{
			return capability.getBass();					
		}
		
		return 0;
	}
	
	public int getBassMax()
	{
		if (capability != null && 
				capability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS))
		{
			return capability.getBassSteps();					
		}
		
		return 0;
	}
	
	/**
	 * Chooses its source in this order. Dt3dMini or Dt3dWide devices read the subwoofer from the
	 * surround speaker config. Other devices try the grouped unit's audio config first, then their
	 * own. The result is 0 if no source applies, including a Dt3d device without a surround
	 * config.
	 */
	public int getSubwooferLevel()
	{
		DeviceConfigWrapper d = 
			DeviceConfigProvider.getDevice(deviceId);
		if (d != null &&
			(d.isDt3dMini() || d.isDt3dWide()))
		{
			if (surroundCapability != null)
			{			
				return surroundCapability.getMaxLevel(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER);
			}
		}
		else
		{
			if (secondaryCapability != null &&
					secondaryCapability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL))
			{
				return secondaryCapability.getMaxSubwooferLevel();
			}
			else if (capability != null &&
				capability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL))
			{
				return capability.getMaxSubwooferLevel();
			}
		}
		
		return 0;
	}
	
	/**
	 * Chooses its source in the same order as getSubwooferLevel, so both values come from the same
	 * config.
	 */
	public int getSubwooferMin()
	{
		DeviceConfigWrapper d = 
			DeviceConfigProvider.getDevice(deviceId);
		if (d != null &&
			(d.isDt3dMini() || d.isDt3dWide()))
		{
			if (surroundCapability != null)
			{			
				return surroundCapability.getLevel(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER);
			}
		}
		else
		{
			if (secondaryCapability != null &&
					secondaryCapability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL))
			{
				return secondaryCapability.getSubwooferLevel();
			}
			else if (capability != null &&
				capability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL))
			{
				return capability.getSubwooferLevel();
			}
		}
		
		return 0;
	}
	
	public int getBalanceLeft()
	{
		if (capability != null &&
			capability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_BALANCE))
		{
			return capability.getBalance(); 
		}
		
		return 0;		
	}
	
	public int getBalanceRight()
	{
		if (capability != null &&
			capability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_BALANCE))
		{
			return capability.getBalanceRange(); 
		}
		
		return 0;		
	}
	
	public int getTrebleMin()
	{
		if (capability != null && 
			capability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS))
		{
			return capability.getMaxTreble();					
		}
		
		return 0;
	}
	
	public int getTrebleMax()
	{
		if (capability != null && 
			capability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS))
		{
			return capability.getMaxBass();					
		}
		
		return 0;
	}
	
	/**
	 * Returns 0 without TV control or without the DTS dialog capability.
	 */
	public int getDtsDialogMin()
	{
		if (tvCapability != null &&
			tvCapability.hasCapability(TVConfigCapability.AudioCapabilities.CAP_TV_DTS_DIALOG_CONTROL))
		{
			return tvCapability.getDtsXLevel2();
		}
		
		return 0;
	}
	
	public int getDtsDialogMax()
	{
		if (tvCapability != null &&
			tvCapability.hasCapability(TVConfigCapability.AudioCapabilities.CAP_TV_DTS_DIALOG_CONTROL))
		{
			return tvCapability.getDtsXMaxLevel2();
		}
		
		return 0;		
	}
		
	@Override
	public void onResume()
	{
		super.onResume();
		// Paired with the unregister in onPause, so the detector only takes events while the page
		// is resumed.
		DetectorRegistry.register(deviceHostListener);
	}
	
	@Override
	public void onPause()
	{
		DetectorRegistry.unregister(deviceHostListener);
		super.onPause();
	}
   
	public boolean isAnyModeSet()
	{
		return !surroundMode || soundBarMode || stereoMode || headphoneMode; 
	}
	
	/**
	 * The sections the room's capabilities allow (SelectRoomView.showRoomSettings sets them before
	 * the page opens); all on unless set.
	 */
	private final java.util.EnumSet<Section> sections = java.util.EnumSet.allOf(Section.class);

	public enum Section { TREBLE_BASS, TONE, OUTPUT_CONFIG, REAR, BALANCE, SUBWOOFER, DTS_DIALOG, BASS_BOOST, SOURCE_DIRECT, SPEAKER_OPTION }

	/**
	 * The EnumSet holds each section at most once, so repeated show or hide calls for the same
	 * section are harmless.
	 */
	private void setShown(Section section, boolean shown)
	{
		if (shown)
			sections.add(section);
		else
			sections.remove(section);
	}

	public void setShowTrebleBass(boolean shown)
	{
		setShown(Section.TREBLE_BASS, shown);
	}

	public void setShowTone(boolean shown)
	{
		setShown(Section.TONE, shown);
	}

	public void setShowOutputConfig(boolean shown)
	{
		setShown(Section.OUTPUT_CONFIG, shown);
	}

	public void setShowRear(boolean shown)
	{
		setShown(Section.REAR, shown);
	}

	public void setShowBalance(boolean shown)
	{
		setShown(Section.BALANCE, shown);
	}

	public void setShowSubwoofer(boolean shown)
	{
		setShown(Section.SUBWOOFER, shown);
	}

	public void setShowDtsDialog(boolean shown)
	{
		setShown(Section.DTS_DIALOG, shown);
	}

	public void setShowBassBoost(boolean shown)
	{
		setShown(Section.BASS_BOOST, shown);
	}

	public void setShowSourceDirect(boolean shown)
	{
		setShown(Section.SOURCE_DIRECT, shown);
	}

	public void setShowSpeakerOption(boolean shown)
	{
		setShown(Section.SPEAKER_OPTION, shown);
	}

	public int getLayoutId()
	{
		return AppResources.LayoutIds.sound_options_view;		
	}
	
	/**
	 * A mode title is used only when exactly one mode flag is set. Stereo alone gives stereo_mode,
	 * but stereo plus headphone, or no flag at all, gives the generic sound_options title.
	 */
	@Override
	public String getTitle()
	{	
		if (stereoMode && 
			!soundBarMode &&
			!surroundMode &&
			!headphoneMode)
		{
			return StringResources.getString(AppResources.StringIds.stereo_mode);
		}
		else if (soundBarMode &&
				 !surroundMode &&
				 !stereoMode &&
				 !headphoneMode)
		{
			return StringResources.getString(AppResources.StringIds.sound_bar_mode);
		}
		else if (surroundMode &&
				 !stereoMode &&
				 !soundBarMode &&
				 !headphoneMode)
		{
			return StringResources.getString(AppResources.StringIds.surround_mode);
		}
		else if (headphoneMode &&
				 !stereoMode &&
				 !soundBarMode &&
				 !surroundMode)
		{
			return StringResources.getString(AppResources.StringIds.headphone_mode);
		}
		else
		{
			return StringResources.getString(AppResources.StringIds.sound_options);
		}
	}
	
	@Override
	public SoundOptionsView getView()
	{
		// The cast requires the layout's root to be a SoundOptionsView; any other root throws
		// ClassCastException.
		SoundOptionsView view = (SoundOptionsView)createLayoutInflater().inflate(getLayoutId(), null); 
		view.initViews(getLayoutId());
		return view; 
	}
	
	public AudioConfigCapability.SoundMode getSoundMode()
	{
		// Null when no audio config is loaded, so callers must null-check the mode.
		return (capability != null) ? capability.getSoundMode() : 
										(AudioConfigCapability.SoundMode)null;
	}
	
	// Refreshes the page when the device, a grouped companion device or the group changes.
	private DeviceDetector deviceHostListener =
		new DeviceDetector()
		{
			@Override
			public int getCount()
			{
				// Combines the four event types into one bit mask by OR-ing their values.
				return ConfigEventType.AIOS_OUT.getValue() |
					   ConfigEventType.CONFIG_OUT.getValue() | 
					   ConfigEventType.PLAYER_REMOVE.getValue() |
					   ConfigEventType.GROUP_STATUS.getValue();
			}

			@Override
			public int getPosition()
			{
			 	return 0;
			}
			
			@Override
			public boolean isExpandable()
			{
				return false;
			}
		
			@Override
			public void bind(int devId, ConfigEventType event)
			{ 
				// activeDeviceId is 0 when no grouped subwoofer is tracked, and this branch is
				// then skipped. Any event about the tracked companion reloads the page.
				if (activeDeviceId != 0 &&
					devId == activeDeviceId)
				{
					refreshDevice();
				}
				else if (devId == getDeviceId())
				{
					// A group change only reloads. Any other event for this device (AIOS or config
					// out, or player removed) leaves the page for the default view.
					if (event == ConfigEventType.GROUP_STATUS)
					{
						refreshDevice();
					}
					else
					{
						ViewHandlerProvider.showDefaultView(); 
					}
				}
			}
			
			
			@Override
			public String getName()
			{
				return "SoundOptions.deviceHost";
			}		
		};
		
		/**
		 * Id of the grouped subwoofer or bass unit found by refreshDevice, or 0 when none is
		 * found; bind compares event ids against it.
		 */
		private int activeDeviceId;
		public void refreshDevice()
		{
			// All three cached configs are cleared first, so a device that is no longer found
			// leaves the getters at their fallbacks. deviceModel is not cleared and keeps its
			// earlier value.
			deviceName = StringResources.getString(AppResources.StringIds.default_device_name);		
			capability = null;						
			tvCapability = null;
			surroundCapability = null;
			DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
			if (device != null)
			{
				capability = device.getAudioConfig();
				deviceName = device.getModelName();
				deviceModel = device.getDeviceModel();
				tvCapability =
					device.hasCapability(ConfigDevice.Capabilities.CAP_TV_CONTROL) ? 
							device.getTvConfig() :
							null;
				surroundCapability = device.getSurroundSpeakerConfig(); 
			}
						
			// Reset before the group scan, so an ungrouped device, or one whose companion has
			// left, drops the old secondary config.
			secondaryCapability = null;
			activeDeviceId = 0;
			final AiosDeviceHandle handle = GroupRegistry.getPlayerById(deviceId);
			if (handle != null && handle.isGrouped()) 
			{
				// Visits every player. If several group members are subwoofer or bass units, the
				// last one visited wins, and refreshPage runs once per match.
				GroupRegistry.forEachPlayer(new Callback3<AiosDeviceHandle>()
				{
					@Override
					public void accept(AiosDeviceHandle other)
					{
						if (handle.isGroupMember(other))
						{
							DeviceConfigWrapper device = 
								DeviceConfigProvider.getDevice(other.getId());
							if (device != null)
							{
								if (device.isSubwoofer() ||
									device.isBwBass())
								{
									activeDeviceId = other.getId();
									secondaryCapability = device.getAudioConfig();
									refreshPage();
								}
							}
						}
					}
				});
			}
			
			// Final notification, so the view redraws even when no companion was found.
			if (listener != null) { listener.refresh(); }
		}

		/**
		 * Shared by all five setters, so a change to any control within 500 ms of a change to any
		 * other control is dropped.
		 */
		private long lastCommandTime; 
		public int setBass(int bass, boolean forced)
		{
			long currentTime = SystemClock.elapsedRealtime();
			// For example, setBass at 1000 ms and then an unforced setTreble at 1300 ms returns OK
			// without sending; the same call at 1600 ms is sent. forced skips this check.
			if (!forced && currentTime - lastCommandTime < 500)
			{
				// A dropped call reports OK, so callers cannot tell a skipped command from a sent
				// one.
				return Status.Result.OK.getCode();
			}
			
			// The time is stamped before the capability check, so even a call that ends with
			// INVALID_NULL_ARG starts a new 500 ms window.
			lastCommandTime = currentTime;  
			// Stays INVALID_NULL_ARG when there is no config or the config lacks the capability.
			int ret = Status.Result.INVALID_NULL_ARG.getCode();
			String devName = ""; 
			if (capability != null &&
				capability.hasCapability(
					AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS))
			{
				ret = capability.setBass(bass); 
				devName = capability.toString();
			}
			
			// Logs every attempt that passed the throttle, with an empty device name when nothing
			// was sent.
			Logger4.log("SoundOptions", 
				String.format(Locale.US, "%s.setBass(%d)=%d", devName, bass, ret)); 
			return ret;
		}
		
		public int setBalance(int balance, boolean forced)
		{
			long currentTime = SystemClock.elapsedRealtime();
			if (!forced && currentTime - lastCommandTime < 500)
			{
				return Status.Result.OK.getCode();
			}
			
			lastCommandTime = currentTime;  
			int ret = Status.Result.INVALID_NULL_ARG.getCode();
			String devName = ""; 
			if (capability != null &&
				capability.hasCapability(
					AudioConfigCapability.AudioCapabilities.CAP_AUDIO_BALANCE))
			{
				ret = capability.setBalance(balance); 
			}
			
			Logger4.log("SoundOptions", 
				String.format(Locale.US, "%s.setBalance(%d)=%d", devName, balance, ret)); 
			return ret;		
		}
		
		public int setTreble(int treble, boolean forced)
		{
			long currentTime = SystemClock.elapsedRealtime();
			if (!forced && currentTime - lastCommandTime < 500)
			{
				return Status.Result.OK.getCode();
			}
			
			lastCommandTime = currentTime;  
			int ret = Status.Result.INVALID_NULL_ARG.getCode();
			String devName = ""; 
			if (capability != null &&
				capability.hasCapability(
					AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS))
			{
				ret = capability.setTreble(treble); 
				devName = capability.toString();
			}
			
			Logger4.log("SoundOptions", 
				String.format(Locale.US, "%s.setTreble(%d)=%d", devName, treble, ret)); 
			return ret;		
		}
		
		public int setDtsXLevel(int level, boolean forced)
		{
			long currentTime = SystemClock.elapsedRealtime();
			if (!forced && currentTime - lastCommandTime < 500)
			{
				return Status.Result.OK.getCode();
			}
			
			lastCommandTime = currentTime;  
			int ret = Status.Result.INVALID_NULL_ARG.getCode();
			String devName = ""; 
			if (tvCapability != null &&
				tvCapability.hasCapability(
					TVConfigCapability.AudioCapabilities.CAP_TV_DTS_DIALOG_CONTROL))
			{
				ret = tvCapability.setDtsXLevel2(level); 
				devName = tvCapability.toString();
			}
			
			Logger4.log("SoundOptions", 
				String.format(Locale.US, "%s.setDTSXLevel(%d)=%d", devName, level, ret)); 
			return ret;
		}
		
		public int setSubwooferLevel(int level, boolean forced)
		{
			long currentTime = SystemClock.elapsedRealtime();
			if (!forced && currentTime - lastCommandTime < 500)
			{
				return Status.Result.OK.getCode();
			}
			
			lastCommandTime = currentTime;  
			
			int ret = Status.Result.INVALID_NULL_ARG.getCode();
			String devName = "";

			DeviceConfigWrapper d = 
				DeviceConfigProvider.getDevice(deviceId);
			// Uses the same source order as getSubwooferLevel, so the value is written to the
			// config it was read from.
			if (d != null &&
				(d.isDt3dMini() || d.isDt3dWide()))
			{
				if (surroundCapability != null)
				{
					ret = surroundCapability.setLevel(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER, level);
					devName = surroundCapability.toString(); 
				}
			}
			else
			{
				if (secondaryCapability != null &&
					secondaryCapability.hasCapability(
						AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL))
				{
					ret = secondaryCapability.setSubwooferLevel(level); 
					devName = secondaryCapability.toString();
				}
				else if (capability != null &&
						 capability.hasCapability(
							AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL))
				{
					ret = capability.setSubwooferLevel(level); 
					devName = capability.toString();
				}
			}
			
			Logger4.log("SoundOptions", 
				String.format(Locale.US, "%s.setSubwooferLevel(%d)=%d", devName, level, ret)); 
			return ret;
		}
		
		/**
		 * Set only after construction, so the constructor's first refreshDevice notifies no one;
		 * later reloads do.
		 */
		private SoundOptionsCallback listener;
		public void setListener(SoundOptionsCallback cb)
		{
			listener = cb;
		}
		
		public interface SoundOptionsCallback
		{
			void refresh();
		}

		/**
		 * The treble slider's step count (SoundOptionsView.getProgressScale,
		 * TREBLE case; the bass case reads getBassMax). The name is the view's, the value is
		 * the treble steps, as getBassMax gives the bass steps.
		 */
		public int getBalanceMax()
		{
			if (capability != null &&
				capability.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS))
			{
				return capability.getTrebleSteps();
			}
			return 0;
		}

		/**
		 * Called by refreshDevice when a grouped subwoofer or bass unit is found: tells the shown
		 * view to redraw with the new values.
		 */
		private void refreshPage()
		{
			if (listener != null) { listener.refresh(); }
		}
}
