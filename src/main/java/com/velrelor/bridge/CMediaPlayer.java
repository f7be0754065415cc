/*
 * Wraps a native media player handle, kept as a long, behind the MediaPlayer interface, and
 * forwards each public call to a private native method that takes that handle as its first
 * argument. Every public method checks the handle first. When it is zero, the method skips the
 * native call and returns a fixed fallback such as 0, false, "", null, UNKNOWN, INVALID, 50, 100,
 * 300 or 1. Native handles returned by getters are wrapped in new bridge objects that own them.
 * The owner flag decides whether discard, and finalize through it, deletes the native object;
 * deletion zeroes the handle, so later calls take the fallback paths.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.MediaServer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.PlaybackObserver;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.Status;

/**
 * Implementing InternalObject exposes the raw handle, so other bridge objects can pass this player
 * to native code the same way the Play methods here unwrap Media and MediaList arguments.
 */
public class CMediaPlayer implements MediaPlayer, InternalObject {
	// The pointer to the internal structure
	private long internalObject;
	/**
	 * When true, discard deletes the native object. When false, the handle is only borrowed, and
	 * discard leaves both the handle and the native object untouched.
	 */
	private boolean owner;
	
	/**
	 * Chooses the handle for the four-argument constructor. With inUseValue true, the given value
	 * is adopted unchanged. With inUseValue false, initializeObject(inInternalObject,
	 * inExternalThreadOwner) is asked to produce a handle from it. Being static lets it run inside
	 * the this(...) call, before the instance exists.
	 */
	private static long getInternalObject(long inInternalObject, boolean inOwner, boolean inUseValue, boolean inExternalThreadOwner)
	{
		if (!inUseValue)
		{
			return initializeObject(inInternalObject, inExternalThreadOwner);
		}
		
		return inInternalObject;
	}
	
	//-----------------------------------------------------------------------------------------------------------
	// Player interface
	//-----------------------------------------------------------------------------------------------------------
	
	public boolean Cancel()
	{
	    boolean result = false;

	    // A zero handle means the native object was never created or has already been deleted by
	    // discard, so the native call is skipped and false is reported.
	    if (0 != internalObject)
	    {
	    	result = Cancel(internalObject);
	    }
	    
	    return result;
	}
	
	public int Play(com.velrelor.aios.aci.Media media)
	{
	    int result = 0;

	    if (0 != internalObject)
	    {
	    	// The argument must also implement InternalObject, or the cast throws
	    	// ClassCastException; a null media throws NullPointerException. Its handle is passed
	    	// alongside this player's handle.
	    	result = Play(internalObject, ((InternalObject)media).getInternalObject());
	    }
	    
	    return result;
	}
	
	public int PlayNow(com.velrelor.aios.aci.Media media)
	{
	    int result = 0;

	    if (0 != internalObject)
	    {
	    	result = PlayNow(internalObject, ((InternalObject)media).getInternalObject());
	    }
	    
	    return result;
	}

	public int PlayLater(com.velrelor.aios.aci.Media media)
	{
	    int result = 0;

	    if (0 != internalObject)
	    {
	    	result = PlayLater(internalObject, ((InternalObject)media).getInternalObject());
	    }
	    
	    return result;
	}

	public int PlayNext(com.velrelor.aios.aci.Media media)
	{
	    int result = 0;

	    if (0 != internalObject)
	    {
	    	result = PlayNext(internalObject, ((InternalObject)media).getInternalObject());
	    }
	    
	    return result;
	}
	
	public int Play(MediaList mediaList)
	{
	    int result = 0;

	    if (0 != internalObject)
	    {
	    	// Each MediaList overload goes to a separate *Medialist native and passes the list's
	    	// handle in place of a media handle; the return code comes back unchanged.
	    	result = PlayMedialist(internalObject, ((InternalObject)mediaList).getInternalObject());
	    }
	    
	    return result;
	}

	public int PlayNow(MediaList mediaList)
	{
	    int result = 0;

	    if (0 != internalObject)
	    {
	    	result = PlayNowMedialist(internalObject, ((InternalObject)mediaList).getInternalObject());
	    }
	    
	    return result;
	}

	public int PlayLater(MediaList mediaList)
	{
	    int result = 0;

	    if (0 != internalObject)
	    {
	    	result = PlayLaterMedialist(internalObject, ((InternalObject)mediaList).getInternalObject());
	    }
	    
	    return result;
	}

	public int PlayNext(MediaList mediaList)
	{
	    int result = 0;

	    if (0 != internalObject)
	    {
	    	result = PlayNextMedialist(internalObject, ((InternalObject)mediaList).getInternalObject());
	    }

	    return result;
	}

	public int PlayNow(MediaServer.ServerInputs input, MediaServer server)
	{
	    int result = 0;

	    if (0 != internalObject)
	    {
	    	// The input enum is sent as its integer code. A null server is sent as handle 0
	    	// instead of being cast, so this overload accepts a missing server.
	    	result = PlayNowInput(internalObject, input.getCode(), (server != null) ? ((InternalObject)server).getInternalObject() : 0);
	    }

	    return result;
	}

	public int Play(com.velrelor.aios.aci.Media media, long microseconds)
	{
	    int result = 0;

	    if (0 != internalObject)
	    {
	    	// The offset reaches the native PlayWithOffset unchanged, in microseconds; for
	    	// example, 1500000 asks for playback from 1.5 seconds into the media.
	    	result = PlayWithOffset(internalObject, ((InternalObject)media).getInternalObject(), microseconds);
	    }

	    return result;
	}

	public int clearCurrentStream(PlaylistModifierObserver observer)
	{
	    int result = 0;

	    if (0 != internalObject)
	    {
	    	// The observer object itself, not a handle, goes to native code, which keeps it for
	    	// its callback.
	    	result = clearCurrentStream(internalObject, observer);
	    }

	    return result;
	}

	/**
	 * Frees the native object only when this wrapper owns it. A second call does nothing, because
	 * the first call zeroed the handle.
	 */
	public  void discard()
	{
		if (0 != internalObject) {
			if (owner) {
				deleteObject(internalObject);
				// Zeroing keeps finalize or a repeated discard from deleting the same native
				// object twice, and sends every later call to its fallback.
				internalObject = 0;
			}
		}
	}

	/**
	 * Garbage collection runs discard, so an owned native object is freed even if no one calls
	 * discard explicitly. It runs on the finalizer thread, at a time the JVM chooses.
	 */
	public void finalize() {
	   discard();
	}

	public AiosDevice getAiosDevice() {
		CAiosDevice result = null;

		if (0 != internalObject) {
			long internalResult = getAiosDevice(internalObject);
			if (0 != internalResult)
			{
				// Handles returned by native getters are wrapped with owner true, so the new
				// wrapper's discard frees them; getConfigDevice and getPlayQueue do the same.
				result =  new CAiosDevice(internalResult, true);
			}
		}

	    return result;
	}

	public int getBalance() {
	    // The fallback of 50 is the middle of the fallback range of 100 that getBalanceRange
	    // returns when there is no handle.
	    int balance = 50;

	    if (0 != internalObject) {
	    	balance = getBalance(internalObject);
		}

	    return balance;
	}

	public int getBalanceRange() {
	    int balanceRange = 100;
	    if (0 != internalObject) {
	    	balanceRange = getBalanceRange(internalObject);
	    }

	    return balanceRange;
	}

	public long getBass() {
	    long bass = 0;
	    if (0 != internalObject) {
	    	bass = getBass(internalObject);
	    }

	    return bass;
	}

	public ConfigDevice getConfigDevice() {
	    ConfigDevice result = null;

	    if (0 != internalObject) {
	    	long internalConfigDevice = this.getConfigDevice(internalObject);

	    	if (0 != internalConfigDevice) {
	    		result = new CConfigDevice(internalConfigDevice, true);
	    	}
	    }

	    return result;
	}

	public com.velrelor.aios.aci.MediaPlayer.PlayerState getCurrentState() {
	    PlayerState playerState = MediaPlayer.PlayerState.UNKNOWN;

	    if (0 != internalObject) {
	    	// The native int is used as an index into PlayerState.values(), so it must follow the
	    	// enum's declaration order. A value below 0 or at or above the constant count throws
	    	// ArrayIndexOutOfBoundsException.
	    	playerState = MediaPlayer.PlayerState.values()[getCurrentState(internalObject)];
	    }

	    return playerState;
	}

	public com.velrelor.aios.aci.MediaEntry getCurrentStream() {
		MediaEntry result = null;

		if (0 != internalObject) {
			long internalResult = getCurrentStream(internalObject);
			if (0 != internalResult) {
	        // Unlike the other getters, this one builds the MediaEntry through
	        // BridgeObjectFactory, again as owner.
	        result = BridgeObjectFactory.createMediaEntry(internalResult, true);
	      }
		}

	    return result;
	}

	public String getDeviceModelName() {
		String result = "";
		
		if (0 != internalObject) {
	        // The native side returns raw bytes, which StringUtility turns into a String; the
	        // other string getters follow the same path.
	        result = StringUtility.byteArrayToString(getDeviceModelName(internalObject));
	      }
		
		return result;
	}

	public String getDeviceModelNumber() {
		String result = "";
		
		if (0 != internalObject) {
	        result = StringUtility.byteArrayToString(getDeviceModelNumber(internalObject));
	      }

		return result;
	}

	public String getDeviceName() {
		String result = "";
		
		if (0 != internalObject) {
	        // Reads the name through the native getName with the NAME_DEVICE code, so the result
	        // is the same as getName(NameOption.NAME_DEVICE).
	        result = StringUtility.byteArrayToString(getName(internalObject, NameOption.NAME_DEVICE.getCode() ));
	      }
	    
	    return result;
	}

	public int getId() {
	    int id = 0;

	    if (0 != internalObject) {
	    	id = getId(internalObject);
	    }

	    return id;
	}

	public long getMaxBass() {
	    long maxBass = 0;
	    
	    if (0 != internalObject) {
	    	maxBass = getMaxBass(internalObject);
	    }

	    return maxBass;
	}

	public long getMaxSubwooferLevel() {
	    long maxSubwooferLevel = 0;

	    if (0 != internalObject) {
	    	maxSubwooferLevel = getMaxSubwooferLevel(internalObject);
	    }

	    return maxSubwooferLevel;
	}

	public long getMaxTreble() {
	    long maxTreble = 0;

	    if (0 != internalObject) {
	    	maxTreble = getMaxTreble(internalObject);
	    }

	    return maxTreble;
	}

	public long getMaxVolume(int channel) {
	    long maxVolume = 0;

	    if (0 != internalObject) {
	    	maxVolume = getMaxVolume(internalObject, channel);
	    }

	    return maxVolume;
	}

	public String getName(NameOption option) {
	    String name = "";

	    if (0 != internalObject) {
	    	name = StringUtility.byteArrayToString(getName(internalObject, option.getCode()));
	    }

	    return  name;
	}

	public PlayQueue getPlayQueue() {
		PlayQueue result = null;
	    
		 if (0 != internalObject) {
			 long internalResult = getPlayQueue(internalObject);
			 if (0 != internalResult) {
				 result =  new CPlayQueue(internalResult, true);
			 }
		 }

	    return result;
	}

	public int getPlayQueueMaxCapacity() {
	    // With no handle, this reports a capacity of 300 without asking native code.
	    int capacity = 300;

	    if (0 != internalObject) {
	    	capacity = getPlayQueueMaxCapacity(internalObject);
	    }

	    return capacity;
	}

	public com.velrelor.aios.aci.MediaPlayer.PlaybackMode getPlaybackMode() {
		PlaybackMode playbackMode = PlaybackMode.INVALID;
		
		if (0 != internalObject) {
			// Reading indexes PlaybackMode.values() by the native int, the same way
			// getCurrentState does. Writing in setPlaybackMode sends playbackMode.getMode() rather
			// than the ordinal.
			playbackMode = PlaybackMode.values()[getPlaybackMode(internalObject)];
		}
		
		return playbackMode;
	}

	public int getPlaybackRate() {
	    // A rate of 1 is reported when there is no native player.
	    int playbackRate = 1;

	    if (0 != internalObject) {
	    	playbackRate = getPlaybackRate(internalObject);
	    }

	    return playbackRate;
	}

	public boolean getRandom() {
	    boolean randomValue = false;

	    if (0 != internalObject) {
	    	randomValue = getRandom(internalObject);
	    }

	    return randomValue;
	}

	public long getSubwooferLevel() {
	    long subwooferLevel = 0;

	    if (0 != internalObject) {
	    	subwooferLevel = getSubwooferLevel(internalObject);
	    }

	    return subwooferLevel;
	}

	public long getTreble() {
	    long treble = 0;

	    if (0 != internalObject) {
	    	treble = getTreble(internalObject);
	    }

	    return treble;
	}

	public String getUUID() {
		String result = "";
		
		if (0 != internalObject) {
	        result = StringUtility.byteArrayToString(getUUID(internalObject));
	      }

	    return result;
	}

	public int getVolume(int channel) {
	    int volume = 0;

	    if (0 != internalObject) {
	    	volume = getVolume(internalObject, channel);
	    }
	    
	    return volume;
	}

	public boolean hasCloudControl() {
	    boolean hasCloudControl = false;

	    if (0 != internalObject) {
	    	hasCloudControl = hasCloudControl(internalObject);
	    }

	    return hasCloudControl;
	}

	public boolean hasUPnPControl() {
	    boolean hasUPnPControl = false;

	    if (0 != internalObject) {
	    	hasUPnPControl = hasUPnPControl(internalObject);
	    }

	    return hasUPnPControl;
	}

	public boolean isAiosDevice() {
	    boolean isAiosDevice = false;

	    if (0 != internalObject) {
	    	isAiosDevice = isAiosDevice(internalObject);
	    }

	    return isAiosDevice;
	}

	public boolean isContinuousVolumeSupported() {
	    boolean isContinuousVolumeSupported = false;

	    if (0 != internalObject) {
	    	isContinuousVolumeSupported = isContinuousVolumeSupported(internalObject);
	    }

	    return isContinuousVolumeSupported;
	}

	public boolean isDemoDevice() {
	    boolean isDemoDevice = false;

	    if (0 != internalObject) {
	    	isDemoDevice = isDemoDevice(internalObject);
	    }

	    return isDemoDevice;
	}

	public boolean isGroupedPlayer() {
	    boolean isGroupedPlayer = false;

	    if (0 != internalObject) {
	    	isGroupedPlayer = isGroupedPlayer(internalObject);
	    }

	    return isGroupedPlayer;
	}

	public boolean isLocal() {
	    boolean isLocal = false;

	    if (0 != internalObject) {
	    	isLocal = isLocal(internalObject);
	    }

	    return isLocal;
	}

	public boolean isMute(int index) {
	    boolean isMute = false;

	    if (0 != internalObject) {
	    	isMute = isMute(internalObject, index);
	    }

	    return isMute;
	}

	public boolean isNextSupported() {
	    boolean isNextSupported = false;

	    if (0 != internalObject) {
	    	isNextSupported = isNextSupported(internalObject);
	    }

	    return isNextSupported;
	}

	public boolean isPowerControlSupported() {
	    boolean isPowerControlSupported = false;

	    if (0 != internalObject) {
	    	isPowerControlSupported = isPowerControlSupported(internalObject);
	    }

	    return isPowerControlSupported;
	}

	public boolean isPrevSupported() {
	    boolean isPrevSupported = false;

	    if (0 != internalObject) {
	    	isPrevSupported = isPrevSupported(internalObject);
	    }

	    return isPrevSupported;
	}

	public boolean isTimeSeekSupported() {
	    boolean isTimeSeekSupported = false;

	    if (0 != internalObject) {
	    	isTimeSeekSupported = isTimeSeekSupported(internalObject);
	    }

	    return isTimeSeekSupported;
	}

	public boolean isVolumeSupported() {
	    boolean isVolumeSupported = false;

	    if (0 != internalObject) {
	    	isVolumeSupported = isVolumeSupported(internalObject);
	    }

	    return isVolumeSupported;
	}

	public boolean next(int indexInPlayQueue) {
	    boolean nextSupported = false;

	    if (0 != internalObject) {
	    	// The argument is an index into the play queue, passed through unchanged; the native
	    	// boolean is returned.
	    	nextSupported = next(internalObject, indexInPlayQueue);
	    }

	    return nextSupported;
	}

	public boolean pause() {
	    boolean pauseSupported = false;

	    if (0 != internalObject) {
	    	pauseSupported = pause(internalObject);
	    }

	    return pauseSupported;
	}

	public boolean play() {
	    boolean playSupported = false;

	    if (0 != internalObject) {
	    	playSupported = play(internalObject);
	    }

	    return playSupported;
	}

	public boolean prev() {
	    boolean prevSupported = false;

	    if (0 != internalObject) {
	    	prevSupported = prev(internalObject);
	    }

	    return prevSupported;
	}

	public boolean resume() {
	    boolean resumeSupported = false;

	    if (0 != internalObject) {
	    	resumeSupported = resume(internalObject);
	    }

	    return resumeSupported;
	}

	public boolean seek(long microseconds) {
	    boolean seekSupported = false;

	    if (0 != internalObject) {
	    	seekSupported = seek(internalObject, microseconds);
	    }

	    return seekSupported;
	}

	public int setBalance(int balance) {
	    // With no handle, this returns the INVALID_NULL_ARG status code instead of a native
	    // result; setPlaybackRate does the same.
	    int result = Status.Result.INVALID_NULL_ARG.getCode();

	    if (0 != internalObject) {
	    	result = setBalance(internalObject, balance);
	    }

	    return result;
	}

	public void setBass(long bass) {
	    // The void setters return nothing, so a call made after discard, or with a zero handle,
	    // has no effect and gives the caller no signal.
	    if (0 != internalObject) {
	    	setBass(internalObject, bass);
	    }
	}

	/**
	 * Replaces the handle directly. It neither deletes the previous native object nor changes the
	 * owner flag, so discard later acts on the new handle with the old ownership.
	 */
	public void setInternalObject(long internalObject) {
		this.internalObject = internalObject;
	}
	public void setPlaybackMode(PlaybackMode playbackMode) {
	    if (0 != internalObject) {
	    	setPlaybackMode(internalObject, playbackMode.getMode());
	    }
	}

	public void setPlaybackObserver(PlaybackObserver observer) {
	    if (0 != internalObject) {
	    	setPlaybackObserver(internalObject, observer);
	    }
	}

	public int setPlaybackRate(int playbackrate) {
	    int result = Status.Result.INVALID_NULL_ARG.getCode();
	    
	    if (0 != internalObject) {
	    	result = setPlaybackRate(internalObject, playbackrate);
	    }

	    return result;
	}

	public void setRandom(boolean random) {
	    if (0 != internalObject) {
	    	setRandom(internalObject, random);
	    }
	}

	public void setSubwooferLevel(long level) {
	    if (0 != internalObject) {
	    	setSubwooferLevel(internalObject, level);
	    }
	}

	public void setTreble(long treble) {
		if (0 != internalObject) {
			setTreble(internalObject, treble);
		}
	}

	public boolean setVolume(long volume, int index) {
	    boolean result = false;

	    if (0 != internalObject) {
	    	// The volume is applied to the channel chosen by index, the same index that getVolume
	    	// and getMaxVolume take.
	    	result = setVolume(internalObject, volume, index);
	    }

	    return result;
	}

	public boolean stop() {
	    boolean stopSupported = false;

	    if (0 != internalObject) {
	    	stopSupported = stop(internalObject);
	    }

	    return stopSupported;
	}

	public boolean supportPlayAmazonToQueue() {
	    boolean result = false;

	    if (0 != internalObject) {
	    	result = supportPlayAmazonToQueue(internalObject);
	    }
	    
	    return result;
	}

	public boolean toggleMute(int index) {
	    boolean result = false;

	    if (0 != internalObject) {
	    	result = toggleMute(internalObject, index);
	    }
	    
	    return result;
	}

	public boolean togglePower() {
	    boolean result = false;

	    if (0 != internalObject) {
	    	result = togglePower(internalObject);
	    }

	    return result;
	}

	public boolean volumeDown(long delta, int index) {
	    boolean result = false;

	    if (0 != internalObject) {
	    	result = volumeDown(internalObject, delta, index);
	    }

	    return result;
	}

	public boolean volumeUp(long delta, int index) {
	    boolean result = false;

	    if (0 != internalObject) {
	    	result = volumeUp(internalObject, delta, index);
	    }
	    
	    return result;
	}

	public long getInternalObject() {
		return internalObject;
	}
	
	/**
	 * Every other constructor ends here. The handle is adopted as is, and a zero handle gives a
	 * wrapper whose calls all return their fallbacks.
	 */
	public CMediaPlayer(long inInternalObject, boolean inOwner)
	{
		// Parameters
		this.internalObject = inInternalObject;
		this.owner = inOwner;
	}

	// Creates a new native player object
	public CMediaPlayer(boolean inOwner, boolean inExternalThreadOwner) {
		// Asks native code for a fresh player by passing handle 0 to initializeObject.
		this(initializeObject(0, inExternalThreadOwner), inOwner);
	}

	public CMediaPlayer() {
		// The default player is created as owner with the external-thread flag set, so discard or
		// finalize deletes it.
		this(true, true);
	}
	
	public CMediaPlayer(long inInternalObject, boolean inOwner, boolean inUseValue, boolean inExternalThreadOwner) {
		// Resolves the handle first, through the static helper, because a this(...) call can only
		// use values computed before the instance exists.
		this(getInternalObject(inInternalObject, inOwner, inUseValue, inExternalThreadOwner), inOwner);
	}
	
	private native boolean Cancel(long internalObject);
	private native int Play (long internalObject, long internalMedia);
	private native int PlayNow (long internalObject, long internalMedia);
	private native int PlayLater (long internalObject, long internalMedia);
	private native int PlayNext (long internalObject, long internalMedia);
	private native int PlayMedialist (long internalObject, long internalMediaList);
	private native int PlayNowMedialist (long internalObject, long internalMediaList);
	private native int PlayLaterMedialist (long internalObject, long internalMediaList);
	private native int PlayNextMedialist (long internalObject, long internalMediaList);
	private native int PlayNowInput (long internalObject, int input, long mediaServer);
	private native int PlayWithOffset (long internalObject, long internalMedia, long microsecondsOffset);
	private native int clearCurrentStream (long internalObject, com.velrelor.aios.aci.PlaylistModifierObserver observer);
	/**
	 * Static, because constructors call it before an instance exists; its second argument receives
	 * the external-thread flag.
	 */
	private static native long initializeObject(long inInternalObject, boolean inOwner);
	private native void deleteObject (long internalObject);
	private native long getAiosDevice (long internalObject);
	private native int getBalance (long internalObject);
	private native int getBalanceRange (long internalObject);
	private native long getBass (long internalObject);
	private native long getConfigDevice (long internalObject);
	private native int getCurrentState (long internalObject);
	private native long getCurrentStream (long internalObject);
	private native byte[] getDeviceModelName (long internalObject);
	private native byte[] getDeviceModelNumber (long internalObject);
	private native byte[] getDeviceName (long internalObject);
	private native int getId (long internalObject);
	private native long getMaxBass (long internalObject);
	private native long getMaxSubwooferLevel (long internalObject);
	private native long getMaxTreble (long internalObject);
	private native long getMaxVolume (long internalObject, int index );
	private native byte[] getName (long internalObject, int nameOpt);
	private native long getPlayQueue (long internalObject);
	private native int getPlayQueueMaxCapacity (long internalObject);
	private native int getPlaybackMode (long internalObject);
	private native int getPlaybackRate (long internalObject);
	private native boolean getRandom (long internalObject);
	private native long getSubwooferLevel (long internalObject);
	private native long getTreble (long internalObject);
	private native byte[] getUUID (long internalObject);
	private native int getVolume (long internalObject, int index);
	private native boolean hasCloudControl (long internalObject);
	private native boolean hasUPnPControl (long internalObject);
	private native boolean isAiosDevice (long internalObject);
	private native boolean isContinuousVolumeSupported (long internalObject);
	private native boolean isDemoDevice (long internalObject);
	private native boolean isGroupedPlayer (long internalObject);
	private native boolean isLocal (long internalObject);
	private native boolean isMute (long internalObject, int index);
	private native boolean isNextSupported (long internalObject);
	private native boolean isPowerControlSupported (long internalObject);
	private native boolean isPrevSupported (long internalObject);
	private native boolean isTimeSeekSupported (long internalObject);
	private native boolean isVolumeSupported (long internalObject);
	private native boolean next (long internalObject, int indexInPlayqueue);
	private native boolean pause (long internalObject);
	private native boolean play (long internalObject);
	private native boolean prev (long internalObject);
	private native boolean resume (long internalObject);
	private native boolean seek (long internalObject, long time);
	private native int setBalance (long internalObject, int balance );
	private native void setBass (long internalObject, long bass );
	private native void setPlaybackMode (long internalObject, int mode );
	private native void setPlaybackObserver (long internalObject, com.velrelor.aios.aci.PlaybackObserver observer);
	private native int setPlaybackRate (long internalObject, int rate );
	private native void setRandom (long internalObject, boolean value );
	private native void setSubwooferLevel (long internalObject, long subwooferLevel );
	private native void setTreble (long internalObject, long treble );
	private native boolean setVolume (long internalObject, long volume, int index);
	private native boolean stop (long internalObject);
	private native boolean supportPlayAmazonToQueue (long internalObject);
	private native boolean toggleMute (long internalObject, int index);
	private native boolean togglePower (long internalObject);
	private native boolean volumeDown (long internalObject, long delta, int index );
	private native boolean volumeUp (long internalObject, long delta, int index );

	//-----------------------------------------------------------------------------------------------------------
	// Other implementation
	//-----------------------------------------------------------------------------------------------------------
	private static final int DEFAULT_BALANCE		= 50;
	/**
	 * These constants equal the literals that getBalance and getBalanceRange return when there is
	 * no handle.
	 */
	private static final int DEFAULT_RANGE			= 100;
}
