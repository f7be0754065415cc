/*
 * Wraps a Dolby Surround client so an app can turn processing on or off and pick profiles, while
 * keeping the device-wide state separate. The constructor checks that Dolby is available, starts a
 * handler thread that creates the client asynchronously, and hooks activity lifecycle callbacks to
 * track which activity classes are visible. The profile and enable methods check that
 * initialisation was reported, forward to the client, and route client failures to
 * ExceptionHandler. Saving the system configuration caches the device state and then applies the
 * app's state. Restoring or releasing writes the cached device state back; release then
 * unregisters the callbacks and resets the app-side fields.
 */
package com.dolby.dap;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CoroutineErrors;
import unnamed.ErrorDisplay;
import unnamed.ErrorNotifier;
import unnamed.ExceptionHandler;

class DolbySurroundManager implements DsClientListener {

	/**
	 * Runs client work on its own looper and is also the Handler.Callback, so messages sent
	 * through handler are handled here on this thread. The context is held weakly so the thread
	 * does not keep an Activity alive; if it has been collected before MSG_CREATE_CLIENT runs, no
	 * client is created.
	 */
	private class ClientHandlerThread extends HandlerThread implements Handler.Callback {
		private WeakReference<Context> contextRef = null;

		public ClientHandlerThread(String name, Context context) {
			super(name);
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_CREATE_CLIENT:
				DLog.d(TAG, "handleMessage CurrentThread = " + Thread.currentThread().getName() + " id:"
						+ Thread.currentThread().getId());
				Context context;
				if ((context = contextRef.get()) != null) {
					// The manager is passed as the client's listener, so client events come back
					// to this object; init follows creation on the same thread.
					client = DsClientFactory.createClient(context, DolbySurroundManager.this);
					client.init();
				}
				break;
			case MSG_ON_ENABLED:
				// Messages that arrive before initialisation is reported are dropped, not kept for
				// later.
				if (isClientCreated()) {
					if (isDolbySurroundInitialised2()) {
						// msg.obj must be a Boolean; any other payload fails the cast.
						boolean enable = (Boolean) msg.obj;
						DLog.d(TAG, "handleMessage( MSG_ON_ENABLED on = " + enable + " )");
						setDolbySurroundEnabled2(enable);
					}
				}
				break;
			case MSG_PROFILE_CHANGED:
				if (isClientCreated()) {
					if (isDolbySurroundInitialised2()) {
						DLog.d(TAG, "handleMessage( MSG_PROFILE_CHANGED, reset the profile index to " + appProfile + " )");
						try {
							client.setProfileIndex(appProfile);
						} catch (Exception e) {
							Log.e(TAG, "Internal Exception. DsClient call failed: " + e.getMessage());
							ExceptionHandler.handle(e);
							// Returning false reports the message as unhandled, so the Handler
							// then calls its own handleMessage.
							return false;
						}
					}
				}
				break;
			}
			return true;
		}
	}

	static private final int MSG_CREATE_CLIENT = 0;
	static private final int MSG_ON_ENABLED = 1;
	static private final int MSG_PROFILE_CHANGED = 10;
	static private final String TAG = "DolbyClientManager";
	/**
	 * Set as soon as availability succeeds, before the handler thread has actually built the
	 * client.
	 */
	private boolean clientCreated;
	private DsClient2 client;
	private OnDolbyAudioProcessingEventListener listener;
	private DolbyAudioProcessing.PROFILE profile;
	/**
	 * Maps PROFILE constant names to client profile indexes; keys must match enum names because
	 * getProfileByIndex passes them to valueOf.
	 */
	private Map<String, Integer> profileIndexes;
	/**
	 * Its size is the profile count used to validate indexes.
	 */
	ArrayList<String> profileNames;
	private boolean initialised;
	/**
	 * Opaque snapshot taken by cacheConfig(1) and written back by applyConfig(1).
	 */
	private Object appSettings;
	private int appProfile;
	private boolean appDsEnabled;
	private int systemProfile;
	/**
	 * Device-wide snapshot from cacheConfig(0); resetState leaves it and the other system fields
	 * untouched.
	 */
	private Object systemSettings;
	/**
	 * True between a successful save and the next restore; it guards both against being repeated.
	 */
	private boolean systemSaved;
	private boolean systemRestored;
	private boolean systemDsEnabled;
	/**
	 * Set to the manager itself in the constructor; guards activeActivities and lifecycle
	 * registration.
	 */
	private Object lock;
	ClientHandlerThread handlerThread;
	Handler handler;
	/**
	 * Holds class names, so two live instances of one Activity class share one entry, and stopping
	 * either one removes it.
	 */
	private final List<String> activeActivities;
	private boolean registeredActivity;
	private boolean registeredService;
	private boolean registeredApplication;
	private boolean registeredAppContext;

	private Context context;
	private LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();

	private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			synchronized (lock) {
				String name = activity.getClass().getName();
				DLog.d(TAG, "onActivityResumed: " + name);
				if (!activeActivities.contains(name)) {
					activeActivities.add(name);
					DLog.d(TAG, "Activitys:" + activeActivities.toString());
				}
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
			synchronized (lock) {
				String name = activity.getClass().getName();
				DLog.d(TAG, "onActivityStopped: " + name);
				if (activeActivities.contains(name)) {
					activeActivities.remove(name);
					DLog.d(TAG, "Activitys:" + activeActivities.toString());
				}
			}
		}
	}

	/**
	 * SystemProperties is hidden from the public SDK, so its get method is looked up by
	 * reflection; it is static, so the receiver passed to invoke is ignored. A non-empty property
	 * value counts as available; a null or empty value, or a reflection failure, falls back to
	 * DsClientFactory.isSupported().
	 */
	private static boolean isDolbyAvailable() {
		boolean dsAvailable = true;
		DLog.d(TAG, "checkDolbySurroundIntegrationAvailable()");
		String propertyDolby = null;
		try {
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class);
			propertyDolby = (String) get.invoke(systemProperties, "dolby.ds.state");
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "android.os.SystemProperties Class Not Found");
		} catch (NoSuchMethodException e) {
			Log.e(TAG, "android.os.SystemProperties 'get' Method Not Found");
		} catch (Exception e) {
			Log.e(TAG, "android.os.SystemProperties Check Failed");
			e.printStackTrace();
		}
		if (propertyDolby != null && !propertyDolby.isEmpty()) {
			Log.i(TAG, "SystemProperties.get('dolby.ds.state') is: " + propertyDolby);
		} else {
			dsAvailable = false;
		}

		if (!dsAvailable)
			dsAvailable = DsClientFactory.isSupported();

		if (!dsAvailable) {
			Log.w(TAG, "Dolby Surround Audio Processing Not Available on this Android device");
		}
		DLog.d(TAG, "checkDolbySurroundIntegrationAvailable() = " + dsAvailable);
		return dsAvailable;
	}

	public DolbySurroundManager(Context context, DolbyAudioProcessing.PROFILE initialProfile,
			OnDolbyAudioProcessingEventListener listener) {
		profile = null;
		profileIndexes = new HashMap<String, Integer>();
		client = null;
		this.listener = null;
		clientCreated = false;
		initialised = false;
		profileNames = null;
		appSettings = null;
		appProfile = 0;
		appDsEnabled = true;
		systemSettings = null;
		systemSaved = false;
		systemRestored = false;
		handlerThread = null;
		handler = null;
		activeActivities = new ArrayList<String>();
		registeredActivity = false;
		registeredService = false;
		registeredApplication = false;
		registeredAppContext = false;
		this.context = null;
		DLog.d(TAG, "DsClientManager()");
		// The manager itself is the monitor, so outside code that synchronizes on this instance
		// contends with the lifecycle callbacks.
		lock = this;
		if (context == null) {
			ErrorDisplay.raise("Context argument is null");
			// throw null raises a NullPointerException, so construction stops even if raise
			// returns.
			throw null;
		}
		if (listener == null) {
			ErrorDisplay.raise("OnDolbyAudioProcessingEventListener argument is null");
			throw null;
		}
		// Runs while profileNames is still null, which is why resetState checks it before
		// clearing.
		resetState();
		profileNames = new ArrayList<String>();
		boolean dolyAvailable = isDolbyAvailable();
		if (dolyAvailable) {
			// If Dolby is unavailable, everything keeps its reset values: no thread, no listener,
			// no registration, and profile stays at MOVIE from resetState.
			clientCreated = true;
			this.listener = listener;

			handlerThread = new ClientHandlerThread("DsClientHandlerThread", context);
			handlerThread.start();
			// getLooper blocks until the new thread has prepared its looper, so the handler can be
			// used at once; MSG_CREATE_CLIENT is the first message queued.
			handler = new Handler(handlerThread.getLooper(), handlerThread);
			if (handlerThread != null && handlerThread.isAlive()) {
				handler.sendEmptyMessage(MSG_CREATE_CLIENT);
			} else {
				String msg = "DsClientHandlerThread thread creation failed";
				ErrorNotifier.raise(msg);
				throw null;
			}

			try {
				synchronized (lock) {
					// Each branch registers on the Application, because lifecycle callbacks are
					// registered there. The flag it sets records which cast releaseDolbySurround2
					// must repeat to unregister.
					if (context instanceof Activity) {
						((Activity) context).getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
						String name = ((Activity) context).getClass().getName();
						activeActivities.add(name);
						registeredActivity = true;
						this.context = context;
						DLog.d(TAG, "registerActivityLifecycleCallbacks in " + name);
					} else if (context instanceof Service) {
						((Service) context).getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
						registeredService = true;
						this.context = context;
						DLog.d(TAG, "registerActivityLifecycleCallbacks in "
								+ ((Service) context).getClass().getName());
					} else if (context instanceof Application) {
						((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
						registeredApplication = true;
						this.context = context;
						DLog.d(TAG, "registerActivityLifecycleCallbacks in "
								+ ((Application) context).getClass().getName());
					} else {
						// Assumes the application context is an Application; if the cast or the
						// registration throws, the catch below logs it and context stays null, so
						// release skips unregistering.
						Application application = (Application) context.getApplicationContext();
						application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
						registeredAppContext = true;
						this.context = context;
					}
				}
			} catch (Throwable e) {
				DLog.d(TAG, "registerActivityLifecycleCallbacks exception:" + e.getMessage());
			}
			if (initialProfile != null)
				profile = initialProfile;
			else
				profile = DolbyAudioProcessing.PROFILE.MOVIE;
		}
		DLog.d(TAG, "/DsClientManager()");
	}

	/**
	 * 0 caches the system state (DS on/off, selected profile and its settings). 1 caches only the
	 * app profile and its settings, keeping appDsEnabled as it is. The result is 0 after success
	 * and after an app-state client exception, and -1 after a system-state client exception or
	 * for any other selector.
	 */
	private int cacheConfig(int oldConfig) {
		DLog.d(TAG, "getDolbySurroundConfig(" + oldConfig + ")");
		if (oldConfig == 0) {
			try {
				systemDsEnabled = client.isDsOn();

				systemProfile = client.getSelectedProfile();

				// Settings are read for the profile index just returned, so the snapshot belongs
				// to the selected profile.
				systemSettings = client.getProfileSettings(systemProfile);

				DLog.d(TAG, "Caching System config, DS is: " + systemDsEnabled + " PROFILE is:" + systemProfile);
			} catch (Exception e) {
				Log.e(TAG, "Internal Exception. DSClient System settings caching Failed : " + e.getMessage());
				e.printStackTrace();
				ExceptionHandler.handle(e);
				return -1;
			}
		} else if (oldConfig == 1) {
			try {
				appProfile = client.getSelectedProfile();

				appSettings = client.getProfileSettings(appProfile);

				DLog.d(TAG, "Caching App config, DS is: " + appDsEnabled + " PROFILE is:" + appProfile);
			} catch (Exception e) {
				Log.e(TAG, "Internal Exception. DSClient App settings caching Failed : " + e.getMessage());
				e.printStackTrace();
				ExceptionHandler.handle(e);
				return 0;
			}
		} else {
			DLog.d(TAG, "/getDolbySurroundConfig() : DSERR");
			return -1;
		}
		DLog.d(TAG, "/getDolbySurroundConfig()");
		return 0;
	}

	/**
	 * Returns app-side fields to their defaults; systemDsEnabled, systemProfile, systemSettings
	 * and listener are left untouched.
	 */
	private void resetState() {
		clientCreated = false;
		initialised = false;
		if (profileNames != null)
			profileNames.clear();
		client = null;
		appSettings = null;
		appProfile = 0;
		appDsEnabled = true;

		systemSaved = false;
		systemRestored = false;
		registeredActivity = false;
		registeredService = false;
		registeredApplication = false;
		registeredAppContext = false;
		context = null;
		if (profileIndexes != null)
			profileIndexes.clear();
		activeActivities.clear();
		profile = DolbyAudioProcessing.PROFILE.MOVIE;
	}

	/**
	 * Method that restores configuration settings of Dolby Surround Audio Processing.
	 * 
	 * @param newConfig
	 *            integer Config value on which DS parameters to restore.
	 *            </br>
	 *            0 - restore system DS configuration,</br>
	 *            1 - restore application DS configuration.
	 */
	private int applyConfig(int newConfig) {
		DLog.d(TAG, "setDolbySurroundConfig(" + newConfig + ")");
		if (newConfig == 0) {
			try {
				DLog.d(TAG, "Restoring System config, DS is: " + systemDsEnabled + " PROFILE is:" + systemProfile);

				// Settings are restored before the profile is reselected, and DS is switched last,
				// so the profile becomes active with its saved parameters already in place.
				client.restoreProfileSettings(systemProfile, systemSettings);

				client.resetProfile(systemProfile);

				client.setDsOn(systemDsEnabled);
			} catch (Exception e) {
				Log.e(TAG, "Internal Exception. DSClient system settings restore Failed : " + e.getMessage());
				e.printStackTrace();
				ExceptionHandler.handle(e);
				// A client failure also returns 0, the same as success; -1 comes only from an
				// unknown selector.
				return 0;
			}
		} else if (newConfig == 1) {
			try {
				DLog.d(TAG, "Restoring App config, DS is: " + appDsEnabled + " PROFILE is:" + appProfile);

				client.restoreProfileSettings(appProfile, appSettings);
				client.setProfileIndex(appProfile);

				client.setDsOn(appDsEnabled);
			} catch (Exception e) {
				Log.e(TAG, "Internal Exception. DSClient App settings restore Failed : " + e.getMessage());
				e.printStackTrace();
				ExceptionHandler.handle(e);
				return 0;
			}
		} else {
			DLog.d(TAG, "/setDolbySurroundConfig() : DSERR");
			return -1;
		}
		DLog.d(TAG, "/setDolbySurrondConfig(" + newConfig + ")");
		return 0;
	}

	/**
	 * Called before client access by the profile and enable methods, and by save and restore when
	 * doAPICall is set; when initialised is false it passes the message to CoroutineErrors.raise.
	 */
	private void validateInitialised2() {
		DLog.d(TAG, "validateInitialised()");
		if (isDolbySurroundInitialised2()) {
			DLog.d(TAG, "/validateInitialised()");
		} else {
			String msg = "onClientConnected not yet received";
			Log.e(TAG, msg + ". Throwing IllegalStateException");
			CoroutineErrors.raise(msg);
		}
	}

	private void validateProfileIndex2(int index) {
		DLog.d(TAG, "validateProfileIndex(" + index + ")");
		// With 4 profile names the valid range is 0..3; with none, maxLimit is -1 and every index
		// fails.
		int maxLimit = getProfileCount() - 1;
		if (index < 0 || index > maxLimit) {
			String msg = "Invalid profile index (" + index + ")";
			Log.e(TAG, msg + ". Throwing IllegalArgumentException");
			ErrorDisplay.raise(msg);
		} else {
			DLog.d(TAG, "/validateProfileIndex()");
		}
	}

	/**
	 * Method to get the number of profiles supported by Dolby Surround Audio Processing.
	 * 
	 * @return Integer number of profiles
	 */
	public int getProfileCount() {
		return profileNames.size();
	}

	public DolbyAudioProcessing.PROFILE getProfile2() {
		DLog.d(TAG, "getProfile()");
		validateInitialised2();
		int profileIndex;
		try {
			int profileCount = getProfileCount();

			profileIndex = client.getSelectedProfile();

			// An index beyond the known names becomes -1. For example, with 4 names a selected
			// index of 6 becomes -1, which getProfileByIndex maps to DOLBY_PRIVATE_PROFILE unless
			// some entry holds -1.
			if (profileIndex > profileCount - 1)
				profileIndex = -1;
			// appProfile follows the live selection, including -1.
			appProfile = profileIndex;
		} catch (Exception e) {
			Log.e(TAG, "Internal Exception. DSClient.getSelectedProfile() Failed : " + e.getMessage());
			ExceptionHandler.handle(e);
			// On a client failure, null is returned and appProfile keeps its old value.
			return null;
		}
		DolbyAudioProcessing.PROFILE profileEnum = getProfileByIndex(profileIndex);
		Log.i(TAG, "/getProfile() = " + profileEnum.name());
		return profileEnum;
	}

	/**
	 * Method to get the Dolby Surround Audio Processing profile for a given index.
	 * 
	 * @param index
	 *            Integer index of the profile
	 * @return PROFILE Dolby Surround Audio Processing profile of the given index
	 */
	public DolbyAudioProcessing.PROFILE getProfileByIndex(int index) {
		// Linear scan because the map is keyed by name; if several names share an index, the
		// HashMap's iteration order decides which one is returned.
		for (Map.Entry<String, Integer> entry : profileIndexes.entrySet()) {
			String profileName = entry.getKey();
			Integer profileIndex = entry.getValue();
			// The Integer is unboxed before the comparison, so values are compared, not
			// references.
			if (profileIndex == index) {
				return DolbyAudioProcessing.PROFILE.valueOf(profileName);
			}
		}
		return DolbyAudioProcessing.PROFILE.DOLBY_PRIVATE_PROFILE;
	}

	/**
	 * Returns the index of a given profile.
	 * 
	 * @param profile2
	 *            Dolby Surround Audio Processing profile enum
	 * @return integer profile index, or -1 if the profile is not known
	 */
	public int getProfileIndex(DolbyAudioProcessing.PROFILE profile2) {
		if (profile2 != null) {
			if (profileIndexes == null) {
				throw new RuntimeException();
			}
			if (profileIndexes.containsKey(profile2.name()))
				return profileIndexes.get(profile2.name());
		} else {
			String msg = "Profile argument is null";
			ErrorDisplay.raise(msg);
			// If raise returns, a null profile yields 0 rather than the -1 returned for a profile
			// missing from profileIndexes.
			return 0;
		}
		return -1;
	}

	public boolean isClientCreated() {
		return clientCreated;
	}

	public boolean isDolbySurroundEnabled2() {
		DLog.d(TAG, "isDolbySurroundEnabled()");
		validateInitialised2();
		boolean enabled;
		try {
			enabled = client.isDsOn();
		} catch (Exception e) {
			Log.e(TAG, "Internal Exception. DSClient.getDsOn() Failed : " + e.getMessage());
			ExceptionHandler.handle(e);
			return false;
		}
		Log.i(TAG, "/isDolbySurroundEnabled() " + enabled);
		return enabled;
	}

	public boolean isDolbySurroundInitialised2() {
		DLog.d(TAG, "isDolbySurroundInitialised() = " + initialised);
		return initialised;
	}

	public void releaseDolbySurround2() {
		DLog.d(TAG, "releaseDolbySurround()");
		listener = null;
		if (isDolbySurroundInitialised2()) {
			try {
				// The cached device state is written back while the client is still usable, before
				// release.
				applyConfig(0);
				client.release();
			} catch (Exception e) {
				Log.e(TAG, "Internal Exception. DSClient.release() Failed : " + e.getMessage());
			}
		}
		// quit discards pending messages, so a queued MSG_ON_ENABLED or MSG_PROFILE_CHANGED may
		// never run.
		if (handlerThread != null && handlerThread.isAlive()) {
			DLog.d(TAG, "releaseDolbySurround() : quitting handler thread");
			handlerThread.quit();
		}
		synchronized (lock) {
			try {
				// Mirrors the constructor's branches; the flags, not the context's current type,
				// choose the cast.
				if (registeredActivity && context != null) {
					((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
					DLog.d(TAG,
							"unregisterActivityLifecycleCallbacks in "+ ((Activity) context).getClass().getName());
				} else if (registeredService && context != null) {
					((Service) context).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
					DLog.d(TAG,
							"unregisterActivityLifecycleCallbacks in "
									+ ((Service) context).getClass().getName());
				} else if (registeredApplication && context != null) {
					((Application) context).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
					DLog.d(TAG,
							"unregisterActivityLifecycleCallbacks in "
									+ ((Application) context).getClass().getName());
				} else if (registeredAppContext && context != null) {
					((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
				}
			} catch (Throwable e) {
				DLog.d(TAG, "unregisterActivityLifecycleCallbacks exception:" + e.getMessage());
			}
		}
		// Must follow unregistering, because it clears the flags and the context that select the
		// branch above.
		resetState();
		DLog.d(TAG, "/releaseDolbySurround()");
	}

	/**
	 * Method to restore the last saved system configuration settings, if available.
	 */
	public void restoreSystemConfiguration(boolean doAPICall) {
		DLog.d(TAG, "restoreSystemConfiguration");
		// Returns early when nothing is saved, so repeated calls write the device state back only
		// once.
		if (!systemSaved) {
			DLog.d(TAG, "/restoreSystemConfiguration. Already restored.");
			return;
		}
		// With doAPICall false only the flags change, marking the state restored without touching
		// the client.
		if (doAPICall) {
			validateInitialised2();
			applyConfig(0);
		}
		systemSaved = false;
		systemRestored = true;
		DLog.d(TAG, "/restoreSystemConfiguration : RESTORED!");
	}

	/**
	 * Method that saves the current Dolby Surround Audio Processing settings as the system configuration. The configuration values can be recovered using
	 * {@link #restoreSystemConfiguration(boolean) restoreSystemConfiguration} method.
	 */
	public void saveSystemConfiguration2(boolean doAPICall) {
		DLog.d(TAG, "saveSystemConfiguration");
		if (systemSaved) {
			DLog.d(TAG, "saveSystemConfiguration(). Already saved.");
			return;
		}
		if (doAPICall) {
			validateInitialised2();
			// If caching the device state fails, the flags stay unchanged and the app config is
			// not applied, so a later call tries again.
			if (cacheConfig(0) != 0) {
				return;
			}
			applyConfig(1);
		}
		systemSaved = true;
		systemRestored = false;
		DLog.d(TAG, "/saveSystemConfiguration : SAVED!");
	}

	/**
	 * Enable or disable Dolby Surround Audio Processing.
	 * 
	 * @param enable
	 *            boolean true-enable/false-disable Dolby Surround Audio Processing
	 */
	public void setDolbySurroundEnabled2(boolean enable) {
		DLog.d(TAG, "setDolbySurroundEnabled(" + enable + ")");
		validateInitialised2();
		try {
			int ret = client.setDsOn(enable);

			// Only a positive result counts as failure; zero or negative is accepted. The thrown
			// RuntimeException is caught below like any client exception, so appDsEnabled keeps
			// its old value.
			if (ret > 0) {
				String msg = String.format("Internal DSClient.setDsOn(%b) Failed!", enable);
				throw new RuntimeException(msg);
			}
			appDsEnabled = enable;
		} catch (Exception e) {
			Log.e(TAG, "Internal Exception. DSClient.setDsOn(" + enable + ") Failed : " + e.getMessage());
			ExceptionHandler.handle(e);
			return;
		}
		DLog.d(TAG, "/setDolbySurroundEnabled() " + appDsEnabled);
		return;
	}

	/**
	 * Method to set the Dolby Surround profile.
	 * 
	 * @param newProfile
	 *            Dolby Surround Audio Processing profile
	 */
	public void setProfile2(DolbyAudioProcessing.PROFILE newProfile) {
		// The index is looked up before initialisation is checked; an unknown profile gives -1,
		// which validateProfileIndex2 then rejects.
		int profileIndex = getProfileIndex(newProfile);
		Log.i(TAG, "setProfile(" + newProfile.name() + ")");
		validateInitialised2();
		validateProfileIndex2(profileIndex);
		try {
			// Changing profile is refused while DS is off; this IllegalStateException is caught by
			// the block's own handler and passed to ExceptionHandler instead of reaching the
			// caller.
			if (!client.isDsOn()) {
				String msg = "Now Dolby Audio Processing is disabled and can't change the profile!";
				Log.e(TAG, msg + ". Throwing IllegalStateException");
				throw new IllegalStateException(msg);
			}

			// Both client calls get the same index, and appProfile is updated only after both
			// succeed, so it matches what the client accepted.
			client.setProfile(profileIndex);

			client.setProfileIndex(profileIndex);
		} catch (Exception e) {
			Log.e(TAG, "Internal Exception. DsClient call failed: " + e.getMessage());
			ExceptionHandler.handle(e);
			return;
		}
		appProfile = profileIndex;
		Log.i(TAG, "/setProfile(" + profileIndex + ")");
	}
}
