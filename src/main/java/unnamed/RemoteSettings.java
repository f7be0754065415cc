/*
 * Fetches remote settings from the feedback service, caches some of them in app preferences or
 * static fields, and broadcasts each value to registered listeners under its setting key. Most
 * fetches look up the service and quit quietly without it, request the key with a callback, and
 * store and broadcast the value on success. For some keys they also broadcast a bundled default on
 * a callback error or a non-success return code. Broadcasts are delivered on the main thread, and
 * the listener list is guarded by synchronizing on it. The version checks read static fields that
 * only fetchMinimumOsVersion's callback updates.
 */
package unnamed;

import android.os.Looper;

import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.Metadata;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;
import com.velrofen.heos.phone.AppResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote access to Feedback settings used to manage the application.
 */
public class RemoteSettings {

    /** Cache the setup settings for the minimum supported OS version. Keep in mind this is just the default... */
    public static String minimumOsVersion = "8.0";
    /** Cache the last supported version of a mobile app version. */
    public static String lastSupportedAppVersion = "";
    /** Set to true when settings have been loaded. */
    public static boolean settingsLoaded = false;
    /** Flags whether or not the discovery report was already sent. */
    private static boolean discoveryReported = false;

    /**
     * Receives every broadcast setting: key is the setting name passed to retrieveSettings, such
     * as heosCountries, and value is either the raw string received or a fallback default.
     */
    public interface SettingsListener {

        public void onSettingChanged (String key, String value);
    }

    /**
     * Registered listeners, kept unique by addListener; every read or write synchronizes on this
     * list, and dispatch iterates a copy so callbacks can add or remove listeners without
     * disturbing the loop.
     */
    private static final List<SettingsListener> listeners = new ArrayList<SettingsListener>();

    /** Returns the value unchanged. */
    static String asIs (String value) { return value; }

    /**
     * Entry point for the fetch callbacks; delivery happens on the main thread, either at once or
     * through a posted task.
     */
    static void notifyListeners (String key, String value) {

        RemoteSettings.notifyListenersOnMainThread(key, value);
    }

    /**
     * Dispatches on the calling thread; the runnable posted by notifyListenersOnMainThread calls
     * it, so that dispatch then runs on the UI thread.
     */
    static void notifyListenersDirect (String key, String value) {

        RemoteSettings.dispatchToListeners(key, value);
    }

    /**
     * Call to unregister all of the listeners.
     */
    public static void clearListeners()
    {
        // Listeners already copied by a dispatch in progress still receive that one value.
        synchronized (listeners) {

            listeners.clear();
        }
    }

    /**
     * Call to initiate a full load of all settings used in the app's initial startup setup.
     */
    public static void fetchAllSettings () {

        // Each fetch issues its own independent request, so this order is only the order in which
        // requests go out, not the order in which values arrive; fetchMinimumOsVersion is not part
        // of this batch and must be called separately.
        fetchSupportedCountries();
        fetchLegalAgreements();
        fetchTroubleshootingSettings();
        fetchCloudDiscovery();
        fetchSelectModelSettings();
        fetchInAppReviewSettings();
        fetchCloudControlSurvey();
        fetchIncompatibleFirmwareSettings();
        fetchMembershipSettings();
    }

    /**
     * Call to get the current version of Android installed and determine if it meets the
     * minimum version set by remote setting.
     *
     * @return boolean true if the app is supported
     */
    public static boolean isOsVersionSupported () {

        // Only major and minor are compared: a release of 8.1.0 becomes 8.1 and a bare 13 becomes
        // 13.0, which is then parsed and compared with minimumOsVersion, itself 8.0 until
        // fetchMinimumOsVersion overwrites it.
        String [] version = android.os.Build.VERSION.RELEASE.split("\\.");

        if (version.length > 0) {

            String major = version[0];
            String minor = version.length > 1 ? version[1] : "0";
            long current = SystemUpdateController.parseVersion(String.format(Locale.US, "%s.%s", major, minor));
            long min_version = SystemUpdateController.parseVersion(RemoteSettings.minimumOsVersion);

            return current >= min_version;
        }

        // Reached only when the split yields no parts, in which case the OS is treated as
        // supported.
        return true;
    }

    /**
     * Check against the last supported version of the application to determine if the user should be
     * able to continue.
     *
     * @return boolean false if the user needs an update
     */
    public static boolean isAppVersionSupported () {

        // Compares the installed version name against the cached floor, which only
        // fetchMinimumOsVersion's callback fills in and which is reset when its parse fails.
        long min_version = SystemUpdateController.parseVersion(RemoteSettings.lastSupportedAppVersion);
        long current = SystemUpdateController.parseVersion(AppInfo.getVersionName());

        return current >= min_version;
    }
    
    /**
     * Check whether discovery troubleshooting is supported in this app/country/platform.
     *
     * @return True if supported; False otherwise.
     */
    public static boolean isDiscoveryTroubleshootingSupported () {

        boolean isSupported = false;
        // Signed-out users always get false, and no analytics event is logged for them, which
        // leaves the one-time report for a later signed-in call.
        boolean loggedIn = UserSessionManager.isLoggedIn();

        if (loggedIn) {

            String country = UserSessionManager.getCountry();
            // The stored JSON is read as a platforms array and a countries array; for example,
            // platforms iOS and Android with countries US and DE gives true for a user in DE, and
            // a countries entry of all matches any user.
            String surveySample = AppPreferences.getTroubleshootingOrDefault();

            try {

                JSONObject json = new JSONObject(surveySample);
                // optJSONArray returns null when the key is absent, so a missing platforms or
                // countries array throws inside the loop and ends in the catch with isSupported
                // still false.
                JSONArray platforms = json.optJSONArray("platforms");

                for (int i = 0; i < platforms.length(); i++) {

                    if (StringUtils.areEqual(platforms.optString(i), "Android")) {

                        JSONArray countries = json.optJSONArray("countries");

                        for (int k = 0; k < countries.length(); k++) {

                            String supported = countries.optString(k);

                            if (StringUtils.areEqual(supported, country) ||
                                    StringUtils.areEqual(supported, "all")) {

                                isSupported = true;
                                break;
                            }
                        }

                        // Stops after the first Android entry whether or not a country matched;
                        // the inner break only leaves the country loop.
                        break;
                    }
                }

            } catch (Exception e) {

                Logger4.logError("heosDiscoveryTroubleshooting", "Error parsing.", e);
            }

            // The supported flag is sent to analytics once per process, using the result of the
            // first signed-in call; later calls return fresh results without reporting.
            if (!discoveryReported) {

                discoveryReported = true;
                Analytics.logEventWithData(ContentCategory.D_T_SUPPORTED, EventKey.SUPPORTED, isSupported ? 1 : 0);
            }
        }

        return isSupported;
    }

    /**
     * Sends notifications to listeners on the main thread.
     *
     * @param key String the feedback setting to update
     * @param value String the value of the setting
     */
    private static void notifyListenersOnMainThread (final String key, final String value)
    {
        // On the main thread, listeners run synchronously before this method returns; from any
        // other thread, delivery is deferred to the UI thread and happens after the caller has
        // moved on.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            RemoteSettings.dispatchToListeners(key, value);
        }else{
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    RemoteSettings.notifyListenersDirect(key, value);
                }
            });
        }
    }

    /**
     * Notify all listeners of an update to a Feedback setting.
     *
     * @param key String identifying the value being sent.
     * @param value String with the new value being sent.
     */
    private static void dispatchToListeners(final String key, final String value) {

        List<SettingsListener> temp;

        synchronized (listeners) {

            // Copying under the lock and calling listeners outside it keeps callbacks from holding
            // the lock and lets a listener unregister itself during dispatch; a listener removed
            // after the copy is taken still receives this value.
            temp = new ArrayList<>(listeners);
        }

        for (SettingsListener settingsListener : temp) {

            // addListener accepts null, so null entries can be present in the list and are skipped
            // here.
            if (settingsListener != null) {
                settingsListener.onSettingChanged(key, value);
            }
        }
    }

    /**
     * Register a listener for updates from Feedback settings.
     *
     * @param listener the listener to add
     */
    public static void addListener (SettingsListener listener)
    {
        synchronized (listeners) {

            // Adding the same instance twice is ignored, so each listener gets exactly one call
            // per broadcast.
            if (!listeners.contains(listener)) {

                listeners.add(listener);
            }
        }
    }

    /**
     * Fetch the cloud discovery setting.
     */
    public static void fetchCloudDiscovery () {

        FeedbackService service = DeviceControl.getFeedbackService();
        String key = "heosCloudDiscovery_U28.2";

        // Without a service, nothing is requested and no listener hears about this key, not even
        // the default value.
        if (service == null) {

            Logger4.log (key, "Error: Feedback service could not be found.");
            return;
        }

        int error = service.retrieveSettings(new FeedbackSettingsCallback() {
            @Override
            public void onSettingReceived(String value) {

                RemoteSettings.notifyListeners(key, value);
            }

            @Override
            public void error(final int errorCode, final Metadata errorData) {

                super.error(errorCode, errorData);
                // On a callback error, listeners get the bundled default, but nothing is stored in
                // preferences for this key.
                RemoteSettings.notifyListeners(key, StringResources.loadText(AppResources.SetupImageIdsAlt.defaultCloudDiscovery));
            }

        }, key);

        // A non-success return code from retrieveSettings also broadcasts the default, this time
        // directly through the main-thread path.
        if (!ErrorController.isSuccessCode(error)) {

            notifyListenersOnMainThread(key, StringResources.loadText(AppResources.SetupImageIdsAlt.defaultCloudDiscovery));
        }

        Logger4.log (key, String.format(Locale.US, "FeedbackService.retrieveCODD() = %d", error));
    }

    /**
     * Fetch the control of cloud control survey.
     */
    public static void fetchCloudControlSurvey () {

        FeedbackService service = DeviceControl.getFeedbackService();
        String surveyName = "heosCloudControlSurvey_U29";
        String logTag = "heosCloudControlSurvey";

        if (service == null) {

            Logger4.log (surveyName, "Error: Feedback service could not be found.");
            return;
        }

        int error = service.retrieveSettings(new FeedbackSettingsCallback() {
            @Override
            public void onSettingReceived(String value) {

                Logger4.log(logTag, String.format(Locale.US, "Cloud Control survey Setting Received: %s", value));

                AppPreferences.setCloudControlSurvey(value);

                // Set days since from first run (only the first time)
                if (StringUtils.isEmpty(AppPreferences.getCloudControlSurveySinceFirstRun())) {

                    // The date is written only once, as an eight-digit year, month and day string
                    // in the device's default locale and time zone, and it is kept on later
                    // fetches because the stored value is no longer empty.
                    SimpleDateFormat formatter  = new SimpleDateFormat("yyyyMMdd");
                    Date now = new Date();
                    String dateNow = formatter.format(now);
                    AppPreferences.setCloudControlSurveySinceFirstRun(dateNow);
                    Logger4.log(logTag, String.format(Locale.US, "Cloud Control Survey: Days Since First Run is set: %s", dateNow));
                }

                RemoteSettings.notifyListeners(surveyName, value);
            }

            @Override
            public void error(final int errorCode, final Metadata errorData) {

                super.error(errorCode, errorData);
                // Unlike cloud discovery, this error path also stores the default in preferences,
                // so later reads see the fallback.
                AppPreferences.setCloudControlSurvey(StringResources.loadText(AppResources.SetupImageIdsAlt.defaultCloudControlSurvey));
                RemoteSettings.notifyListeners(surveyName, StringResources.loadText(AppResources.SetupImageIdsAlt.defaultCloudControlSurvey));
            }

        }, surveyName);

        if (!ErrorController.isSuccessCode(error)) {

            notifyListenersOnMainThread(surveyName, StringResources.loadText(AppResources.SetupImageIdsAlt.defaultCloudControlSurvey));
        }

        Logger4.log (surveyName, String.format(Locale.US, "FeedbackService.retrieveCloudControlSurvey() = %d", error));
    }

    /**
     * Fetch the denon plus membership management settings from remote setting.
     */
    public static void fetchMembershipSettings () {

        FeedbackService service = DeviceControl.getFeedbackService();
        String key = "denon_plus_membership_management";

        if (service == null) {

            Logger4.log (key, "Error: Feedback service could not be found.");
            return;
        }

        int error = service.retrieveSettings(new FeedbackSettingsCallback() {
            @Override
            public void onSettingReceived(String value) {

                Logger4.log(key, String.format(Locale.US, "Setting Received: %s", value));

                // The membership value is stored as the plus URL only on success; the error path
                // below broadcasts the default without storing it.
                AppPreferences.setPlusUrl(value);

                RemoteSettings.notifyListeners(key, value);
            }

            @Override
            public void error(final int errorCode, final Metadata errorData) {

                super.error(errorCode, errorData);
                RemoteSettings.notifyListeners(key, StringResources.loadText(AppResources.SetupImageIdsAlt.defaultMembershipManagement));
            }

        }, key);

        if (!ErrorController.isSuccessCode(error)) {

            notifyListenersOnMainThread(key, StringResources.loadText(AppResources.SetupImageIdsAlt.defaultMembershipManagement));
        }

        Logger4.log (key, String.format(Locale.US, "FeedbackService.retrieveMixedSetup() = %d", error));
    }

    /**
     * Fetch the legal agreement mappings.
     */
    public static void fetchLegalAgreements () {

        FeedbackService service = DeviceControl.getFeedbackService();
        String key = "heosLegalAgreements";

        if (service == null) {

            Logger4.log (key, "Error: Feedback service could not be found.");
            return;
        }

        // Legal agreements, supported countries and troubleshooting have no error override and no
        // return-code fallback, so their listeners hear only about successful values, and
        // preferences keep whatever was stored before.
        int error = service.retrieveSettings(new FeedbackSettingsCallback() {
            @Override
            public void onSettingReceived(String value) {

                AppPreferences.setEulaPpMappingList(value);
                RemoteSettings.notifyListeners(key, value);
            }

        }, key);

        Logger4.log (key, String.format(Locale.US, "FeedbackService.retrieveEULAPPMappings() = %d", error));
    }

    /**
     * Call to load the settings for InApp Review configuration and record the first run time
     * if it has not been set yet.
     */
    public static void fetchInAppReviewSettings () {

        String key = "googlePlayInAppReviews";
        String logTag = "heos_inapp_review";
        FeedbackService service = DeviceControl.getFeedbackService();

        if (service == null) {

            Logger4.log (key, "Error: Feedback service could not be found.");
            return;
        }

        int error = service.retrieveSettings(new FeedbackSettingsCallback() {
            @Override
            public void onSettingReceived(String value) {

                Logger4.log(logTag, String.format(Locale.US, "Setting Received: %s", value));
                AppPreferences.setInAppReview(value);

                // A stored value of zero means no first-run time has been recorded; the first
                // successful fetch records the current epoch milliseconds, and that value is kept
                // from then on.
                long timeInterval = AppPreferences.getInAppReviewDaysSinceFirstRun();

                if (timeInterval == 0) {

                    long time = System.currentTimeMillis();
                    Logger4.log(logTag, String.format(Locale.US, "Days Since First Run is set: %d", time));
                    AppPreferences.setInAppReviewDaysSinceFirstRun(time);
                }

                RemoteSettings.notifyListeners(key, value);
            }

            @Override
            public void error(final int errorCode, final Metadata errorData) {

                super.error(errorCode, errorData);
                // The default is stored and then loaded again for the broadcast, so both come from
                // the same resource.
                AppPreferences.setInAppReview(StringResources.loadText(AppResources.SetupImageIdsAlt.defaultInAppReview));
                RemoteSettings.notifyListeners(key, StringResources.loadText(AppResources.SetupImageIdsAlt.defaultInAppReview));
            }

        }, key);

        if (!ErrorController.isSuccessCode(error)) {

            notifyListenersOnMainThread(key, StringResources.loadText(AppResources.SetupImageIdsAlt.defaultInAppReview));
        }

        Logger4.log (key, String.format(Locale.US, "FeedbackService.retrieveGoogleInAppReview() = %d", error));
    }

    /**
     * Call to load the settings for supported countries.
     */
    public static void fetchSupportedCountries () {

        String key = "heosCountries";
        FeedbackService service = DeviceControl.getFeedbackService();

        if (service == null) {

            Logger4.log (key, "Error: Feedback service could not be found.");
            return;
        }

        int error = service.retrieveSettings(new FeedbackSettingsCallback() {
            @Override
            public void onSettingReceived(String value) {

                AppPreferences.setSupportedCountriesList(value);
                RemoteSettings.notifyListeners(key, value);
            }

        }, key);

        Logger4.log (key, String.format(Locale.US, "FeedbackService.retrieveHeosSupportedCountriesList() = %d", error));
    }

    /**
     * Call to load the minimum supported OS version and the last supported app version.
     *
     * @param onComplete Runnable to execute on arrival
     */
    public static void fetchMinimumOsVersion (final Runnable onComplete) {

        String key = "minimumSupportedOSVersion";
        String logTag = "Feedback";
        FeedbackService service = DeviceControl.getFeedbackService();

        // A missing service returns without running onComplete, so a caller waiting on it gets no
        // signal.
        if (service == null) {

            Logger4.log (logTag, "Error: Feedback service could not be found.");
            return;
        }

        // Only onSettingReceived is overridden here, so onComplete runs only after a value
        // arrives, and on whatever thread delivers it.
        int error = service.retrieveSettings(new FeedbackSettingsCallback() {

            @Override
            public void onSettingReceived(String value) {

                try {

                    JSONObject json = new JSONObject(value);
                    // optString yields an empty string for a missing key, so a value without an
                    // android field leaves minimumOsVersion empty rather than at its 8.0 default.
                    RemoteSettings.minimumOsVersion = json.optString("android");
                    RemoteSettings.lastSupportedAppVersion = json.optString("androidLastSupportedAppVersion");
                    // settingsLoaded becomes true only when the JSON parses; on a parse error it
                    // keeps its previous value.
                    RemoteSettings.settingsLoaded = true;

                } catch (JSONException e) {

                    Logger4.logError(logTag, "Parse Settings failed", e);
                    // A parse failure restores the field defaults, which discards any values from
                    // an earlier successful load.
                    RemoteSettings.minimumOsVersion = "8.0";
                    RemoteSettings.lastSupportedAppVersion = "";
                }

                // onComplete runs after both the success path and the parse-failure path, so it
                // signals that the fields are settled, not that they were loaded.
                if (onComplete != null) {

                    onComplete.run();
                }
            }

        }, key);

        Logger4.log (logTag, String.format(Locale.US, "FeedbackService.retrieveSettings() = %d", error));
    }

    /**
     * Gets the incompatible firmware settings via feedback service.
     */
    public static void fetchIncompatibleFirmwareSettings () {

        FeedbackService service = DeviceControl.getFeedbackService();
        String key = "incompatibleFirmware";

        if (service == null) {

            Logger4.log (key, "Error: Feedback service could not be found.");
            return;
        }

        int error = service.retrieveSettings(new FeedbackSettingsCallback() {
            @Override
            public void onSettingReceived(String value) {

                Logger4.log(key, String.format(Locale.US, "Setting Received: %s", value));

                // The incompatible firmware value is stored as the mixed setup configuration; on
                // error, only the default is broadcast.
                AppPreferences.setMixedSetupConfig(value);

                RemoteSettings.notifyListeners(key, value);
            }

            @Override
            public void error(final int errorCode, final Metadata errorData) {

                super.error(errorCode, errorData);
                RemoteSettings.notifyListeners(key, StringResources.loadText(AppResources.SetupImageIdsAlt.defaultIncompatibleFirmware));
            }

        }, key);

        if (!ErrorController.isSuccessCode(error)) {

            notifyListenersOnMainThread(key, StringResources.loadText(AppResources.SetupImageIdsAlt.defaultIncompatibleFirmware));
        }

        Logger4.log (key, String.format(Locale.US, "FeedbackService.retrieveMixedSetup() = %d", error));
    }

    /**
     * Gets the feature flag for select model from the feedback service.
     */
    public static void fetchSelectModelSettings () {

        String key = "heosSelectModel_U26";
        FeedbackService service = DeviceControl.getFeedbackService();

        if (service == null) {

            Logger4.log (key, "Error: Feedback service could not be found.");
            return;
        }

        int error = service.retrieveSettings(new FeedbackSettingsCallback() {
            @Override
            public void onSettingReceived(String value) {

                // asIs returns its argument, so the received value is stored and broadcast as it
                // arrived.
                value = RemoteSettings.asIs(value);
                AppPreferences.setSelectModelsUrl(value);
                RemoteSettings.notifyListeners(key, value);
            }

            @Override
            public void error(final int errorCode, final Metadata errorData) {

                // Here the error path broadcasts the value already stored, or its default, instead
                // of a bundled resource, and this key has no return-code fallback.
                super.error(errorCode, errorData);

                // On error, notify with the stored value
                String value = AppPreferences.getSelectModelOrDefault();
                RemoteSettings.notifyListeners(key, value);
            }

        }, key);

        Logger4.log (key, String.format(Locale.US, "FeedbackService.retrieveEULAPPMappings() = %d", error));
    }

    /**
     * Gets the troubleshooting settings via feedback service.
     */
    public static void fetchTroubleshootingSettings () {

        String key = "heosDiscoveryTroubleshooting";
        FeedbackService service = DeviceControl.getFeedbackService();

        if (service == null) {

            Logger4.log (key, "Error: Feedback service could not be found.");
            return;
        }

        int error = service.retrieveSettings(new FeedbackSettingsCallback() {
            @Override
            public void onSettingReceived(String value) {

                AppPreferences.setTroubleshooting(value);
                RemoteSettings.notifyListeners(key, value);
            }

        }, key);

        Logger4.log (key, String.format(Locale.US, "FeedbackService.retrieveTroubleshooting() = %d", error));
    }

    public static void removeListener (SettingsListener listener)
    {
        synchronized (listeners) {

            // Removes one occurrence; because addListener prevents duplicates, this drops the
            // listener entirely, and a listener that was never registered is ignored.
            listeners.remove(listener);
        }
    }
}
