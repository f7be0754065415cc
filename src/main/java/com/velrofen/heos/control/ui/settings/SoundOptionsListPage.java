/*
 * Model for the sound option list of one device, which is looked up by id through
 * DeviceConfigProvider on every call rather than cached. Each query or apply method fetches the
 * device's audio config through getDevice. When the device or its config is missing, the method
 * falls back to a fixed default: false, speaker option A, an unknown tone control option, or the
 * INVALID_NULL_ARG status code. While the page is resumed, a TV config observer is registered; it
 * is removed again on pause.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.AudioConfigWrapper;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.IndexedItemList;
import unnamed.StringResources;
import unnamed.TvConfigWrapper;

public class SoundOptionsListPage extends IndexedItemList
{
	private int deviceId;
		
	private boolean toneControlActive;	
	public boolean isToneControlActive()
	{
		return toneControlActive;
	}
		
	private boolean surroundEnabled;	
	public boolean isSurroundEnabled()
	{
		return surroundEnabled;
	}
	
	private boolean bassEnabled;
	public boolean isBassEnabled()
	{
		return bassEnabled;
	}
			
	/**
	 * Reports the audio config's amplifier bridged flag, and false when no device config is
	 * available.
	 */
	public boolean isDeviceCapable()
	{
		AudioConfigWrapper cap = getDevice(); 
		if (cap != null)
		{
			return cap.isAmplifierBridged();  
		}
		
		return false;
	}
	
	public boolean isSourceDirect()
	{
		AudioConfigWrapper cap = getDevice(); 
		if (cap != null)
		{
			return cap.getSourceDirect();  
		}
		
		return false;
	}
	
	/**
	 * Package-private. Unlike getDeviceSpeakerOption, it holds a locally chosen option and is not
	 * read from the device.
	 */
	AudioConfigCapability.SpeakerOption speakerOption;
	public AudioConfigCapability.SpeakerOption getSpeakerOption()
	{
		return speakerOption;
	}
	
	public void setSpeakerOption(
		AudioConfigCapability.SpeakerOption option)
	{
		speakerOption = option;
	}
	
	/**
	 * Falls back to SPKR_OPTION_A when there is no device, so callers get a usable option rather
	 * than null.
	 */
	public AudioConfigCapability.SpeakerOption getDeviceSpeakerOption()
	{
		AudioConfigWrapper cap = getDevice(); 
		if (cap != null)
		{
			return cap.getSpeakerOption2();
		}
		
		return AudioConfigCapability.SpeakerOption.SPKR_OPTION_A;		
	}
	
	/**
	 * Maps an option to its label. BTL, HP, any option not listed here and null all share the
	 * speaker_option_other label.
	 */
	public String getSpeakerOptionTitle(AudioConfigCapability.SpeakerOption option)
	{
		if (option == AudioConfigCapability.SpeakerOption.SPKR_OPTION_A)
		{
			return StringResources.getString(AppResources.StringIds.speaker_option_a);
		}
		else if (option == AudioConfigCapability.SpeakerOption.SPKR_OPTION_B)
		{
			return StringResources.getString(AppResources.StringIds.speaker_option_b);
		}
		else if (option == AudioConfigCapability.SpeakerOption.SPKR_OPTION_A_B)
		{
			return StringResources.getString(AppResources.StringIds.speaker_option_a_b);
		}
		else if (option == AudioConfigCapability.SpeakerOption.SPKR_OPTION_OFF)
		{
			return StringResources.getString(AppResources.StringIds.speaker_option_off);
		}
		else if (option == AudioConfigCapability.SpeakerOption.SPKR_OPTION_BTL ||
				 option == AudioConfigCapability.SpeakerOption.SPKR_OPTION_HP)
		{
			return StringResources.getString(AppResources.StringIds.speaker_option_other);
		}
		
		return StringResources.getString(AppResources.StringIds.speaker_option_other);
	}	
	
	private boolean volumeLocked;
	public boolean isVolumeLocked()
	{
		return volumeLocked;
	}
	
	private boolean speakerSupported;
	public boolean isSpeakerSupported()
	{
		return speakerSupported;
	}
	
	private boolean dialogAvailable;
	public boolean isDialogAvailable()
	{
		return dialogAvailable;
	}
	
	private boolean trebleEnabled;
	public boolean isTrebleEnabled()
	{
		return trebleEnabled;
	}
	
	private boolean loudnessEnabled;
	public boolean isLoudnessEnabled()
	{
		return loudnessEnabled;
	}
	
	private boolean rangeLimited;
	public boolean isRangeLimited()
	{
		return rangeLimited;
	}
	
	private boolean subwooferEnabled;
	public boolean isSubwooferEnabled()
	{
		return subwooferEnabled;
	}
	
	private boolean dialogEnabled;
	public boolean isSubwooferOnly()
	{
		return dialogEnabled;
	}
	
	/**
	 * Among this page's boolean flags, rangeLimited is the only one with a setter here.
	 */
	public void setRangeLimited(boolean enabled)
	{
		rangeLimited = enabled;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Registered after super.onResume and removed before super.onPause, so the observer is
		// live only between the two calls.
		TvConfigWrapper.addObserver(tvListener);
	}
	
	private SoundOptionsListener listener;
	public void setListener(SoundOptionsListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Returns null when no device is known for getDeviceId(). Otherwise it returns the device's
	 * audio config, which every caller here null-checks.
	 */
	public AudioConfigWrapper getDevice()
	{
		DeviceConfigWrapper cap = DeviceConfigProvider.getDevice(getDeviceId());
		if (cap != null)
		{
			return cap.getAudioConfig();
		}
		
		return null;
	}
	
	@Override
	public void onPause()
	{
		TvConfigWrapper.removeObserver(tvListener);
		super.onPause(); 
	}
	
	private TvConfigWrapper.TvConfigListener tvListener; 
	
	public int getLayoutId()
	{
		return AppResources.LayoutIds.sound_options_list_view;
	}
	
	@Override
	public BaseDataView getView()
	{
		// The cast requires the layout's root to be a SoundOptionsListView; any other root throws
		// ClassCastException.
		SoundOptionsListView view = (SoundOptionsListView)createLayoutInflater().inflate(getLayoutId(), null); 
		view.initViews(getLayoutId());
		return view; 
	}
	
	public int getDeviceId()
	{
		return deviceId;
	}
	
	@Override
	public String getTitle()
	{
		return StringResources.getString(AppResources.StringIds.sound_options);
	}
	
	public int applyTreble(boolean treble)
	{
		AudioConfigWrapper cap = getDevice();
		if (cap != null)
		{
			return cap.setSourceDirect(treble);
		}
		
		return Status.Result.INVALID_NULL_ARG.getCode();
	}
	
	/**
	 * Returns the status code from setBassBoost, or the code of INVALID_NULL_ARG when no device
	 * config is available.
	 */
	public int applyBass(boolean bass)
	{
		AudioConfigWrapper cap = getDevice();
		if (cap != null)
		{
			return cap.setBassBoost(bass);			
		}
		
		return Status.Result.INVALID_NULL_ARG.getCode();
	}
	
	public AudioConfigCapability.ToneControlOption getToneControlOption()
	{
		AudioConfigWrapper cap = getDevice();
		if (cap != null)
		{
			return cap.getToneControlOption();
		}
		
		// Returns UNKNOWN rather than null when there is no device, so callers can compare the
		// result without a null check.
		return AudioConfigCapability.ToneControlOption.TONE_CONTROL_OPTION_UNKNOWN;
	}
	
	public interface SoundOptionsListener
	{
	}
}
