/*
 * Keeps the app's settings as static fields mirrored in Android SharedPreferences. loadPreferences
 * fills the fields from the main preferences file and from a separate local media server file.
 * Each setter changes its field and then commits the value under its own key, while the getters
 * only read the fields, so values stay at their initializers until loadPreferences has run with a
 * context from AppContext. Most setters return early on an unchanged value, and they still change
 * the field when no editor can be had, so memory and storage can differ until the next load.
 * Alongside the plain flags it keeps music source tile orders with a duplicate repair, counters
 * packed into colon-separated text, JSON configs that fall back to raw resources, and
 * per-controller numbers drawn from a running maximum.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.velrelor.aios.aci.AiosController;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;

import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so each setting exists once per process and is shared by all callers; no
 * method here is synchronized, and there is no instance state.
 */
public class AppPreferences {

    /**
     * Each constant's ordinal picks one colon-separated field of troubleshootingExposed for
     * incrementExposure and getExposureCount. The stored text has four fields, one for each
     * constant before MAX_VALUE, so reordering or inserting constants changes which stored count
     * each constant reads.
     */
    public enum ExposureSource {
        AUTO,
        ROOMS,
        CODD,
        NO_DEVICE,
        MAX_VALUE
    }

    /**
     * Code of the LOCAL_ONLY device control mode, taken once when the class loads. loadPreferences
     * falls back to it when nothing is stored, and clearAll restores it.
     */
    private static final int defaultDeviceControlCode = (AiosController.DeviceControl.LOCAL_ONLY).getCode();
    /**
     * A null typed as String. It is passed as the getString default for the restriction password
     * and assigned when the restriction is cleared, so an unset password reads back as null rather
     * than as an empty string.
     */
    private static final String nullString = null;

    /**
     * Holds DEV only until loadPreferences replaces it with the channel parsed from the raw region
     * resource.
     */
    private static ReleaseChannel region = ReleaseChannel.DEV;
    private static String token = "";
    private static String tokenDemo = "";
    private static String userName = "";
    private static String userNameDemo = "";
    private static String userId = "";
    private static boolean introduceShown;
    private static boolean newNowPlaying;
    private static boolean introduceNewVersion = true;
    private static long osWarningLastShown;
    private static boolean osWarningDismissed;
    private static boolean eulaAccepted;
    private static boolean hapticFeedback;
    private static int currentPlayerId = 0;
    private static boolean inChina;
    private static boolean thisPhone = false;
    private static boolean loggedIn = false;
    private static String appName = "Acme-Android-Controller";
    private static boolean spotifyHelperShown = true;
    private static boolean qqMusicHelperShown = true;
    private static int volumeStep = 2;
    private static boolean bypassUpdate = false;
    private static String deviceId = "";
    private static String deviceKey = "";
    private static boolean screenLock = false;
    private static boolean uiLogDirect = false;
    private static boolean wifiLock = true;
    private static boolean writePcm = false;
    private static boolean oldAndroidSuppressMessage = false;
    private static long oldAndroidMessageTime = 0;
    private static boolean userRestricted = false;
    private static String userRestrictPassword = null;
    private static long homeCinemaConfigProposed = 0;
    private static long systemUpdateProposed = 0;
    private static boolean allowEthernet = true;
    /**
     * Starts at 2, but loadPreferences and clearAll both fall back to getDefaultScreenOrientation,
     * which gives 0 or 3, so 2 is seen only before the first load.
     */
    private static int screenOrientation = 2;
    private static boolean amazonDontShowAgain = false;
    private static boolean jukeDontShowAgain = false;
    private static boolean quickSelectTip = true;
    private static int deviceControlOption = defaultDeviceControlCode;
    /**
     * Starts false, while loadPreferences and clearAll both use true when nothing is stored, so
     * after a load an unset flag reads true.
     */
    private static boolean tuneInPremiumTeaserShown = false;

    private static int discoveryTestTotal = 10;
    private static int discoveryTestFailTotal = 0;
    /**
     * -1 is both the load default and the value clearAll restores, so it is the value seen when no
     * current test index has been stored.
     */
    private static int discoveryTestCurrent = -1;
    private static int discoveryTestRestart = 10000;
    private static int discoveryTestShutdown = 60000;
    private static int discoveryTestTotalSpeaker = 16;
    private static String discoveryTestRunTimestamp = "";
    private static boolean discoveryCopyFailLogs = true;
    private static boolean discoveryTestStopOnFailure = false;
    private static int discoveryTestStopOnStageFailure = -1;

    private static String supportedCountriesList = "";
    private static String eulaPpMappingList = "";
    private static String inAppReview = "";
    private static String inAppReviewCampaign = "";
    private static long inAppReviewDaysSinceFirstRun = 0;
    private static long inAppReviewLastDayTroubleshoot = 0;
    private static int inAppReviewPromptCount = 0;

    private static String troubleshooting = "";
    /**
     * Both defaults come from LocalMediaServer when the class is first loaded. loadPreferences
     * then reads the stored values from the separate local media server file, using the same two
     * calls as defaults.
     */
    private static boolean isLocalMediaServerExposed = LocalMediaServer.isDefaultExposed();
    private static String localMediaServerName = LocalMediaServer.getDeviceName();
    private static boolean wsCloudDiscovery = false;
    private static boolean localCloudDiscovery = false;
    private static int troubleshootingSelected = 0;
    private static int troubleshootingSelectedCode = 0;
    /**
     * Four '~' fields stand for exposure counts not yet recorded. getExposureCount reads a '~' as
     * 0, and hasExposureCache compares against this exact text to tell whether anything was
     * counted since the last clear.
     */
    private static String troubleshootingExposed = "~:~:~:~";
    /**
     * Three '~' fields mean that no cache numbers are stored; parseCacheNumbers returns null for
     * this text because '~' fails integer parsing.
     */
    private static String troubleshootingCacheNumbers = "~:~:~";
    private static int troubleshootingNumber = -1;
    private static String tipsPages = "";
    private static String whatsNewPages = "";
    /**
     * The discovery session values are stored as given. Of their setters, only
     * setDiscoverySessionEndReason applies a rule: it keeps the first nonzero reason.
     */
    private static long discoverySessionId = 0L;
    private static int discoverySessionNum = 1;
    private static long discoverySessionStart = 0L;
    private static long discoverySessionEnd = 0L;
    private static boolean discoverySessionDemo = false;
    private static int discoverySessionEndReason = 0;

    /**
     * True means the one-time duplicate repair of tile orders is still due. loadPreferences reads
     * it under a key that includes every service source name, so the repair runs again whenever
     * the set of sources changes.
     */
    private static boolean fixTileOrder = true;

    private static String cloudControlSurvey = "";
    private static String cloudControlSurveyStatus = "";
    private static String cloudControlSurveySinceFirstRun = "";
    private static String firebaseInstallationId = "";
    private static String firebaseCloudMessagingId = "";

    /**
     * These four fields have no initializer. homePlaylistCache, homeConfig and searchHistory get
     * values in loadPreferences, but plusUrl is assigned only by setPlusUrl, so getPlusUrl serves
     * its raw default until that call.
     */
    private static String homePlaylistCache;
    private static String plusUrl;
    private static long sourceVisibility;
    private static String homeConfig;
    private static String searchHistory;
    private static String selectModel = "";
    private static boolean updatePartitionPromptSeen = false;

    private static int groupPresetsTips = 0;

    private static boolean askAllRooms = true;

    private static int coldStartDestination = 0;

    private static boolean horizonStereoPairWarningTip = true;

    /** Theme */
    private static String themePref = "light";
    /**
     * 'nil' marks that no theme is cached; loadPreferences and clearAll use the same marker.
     */
    private static String themeCache = "nil";

    private static String mixedSetupConfig = "";
    /**
     * 'none' marks that no session has been checked yet; it is also the load default and the reset
     * value.
     */
    private static String mixedSetupLastCheckSession = "none";
    private static long mixedSetupLastCheckTime = 0L;

    /**
     * 'nil' means the user's country is not known; hasUserCountry compares against it and
     * resetCountry writes it back.
     */
    private static String userCountryCache = "nil";

    /**
     * Maps a ServiceSource ordinal to its tile order. loadTileOrders and resetTileOrder fill it
     * for every source except UNKNOWN, and setTileOrder updates one entry at a time.
     */
    private static SparseIntArray tileOrder = new SparseIntArray();

    private static long hdmiWarningLastShown = 0;
    private static boolean hdmiWarningDismissed = false;
    private static boolean hdmiModalDismissed = false;

    /**
     * Reads only the in-memory flag set by loadPreferences or setLocalDeviceControl, and logs it
     * on every call.
     */
    public static boolean isLocalDeviceControl() {
        Logger4.log("Device_Control", "getLocalDeviceControl - Local Device Control: " + localCloudDiscovery);
        return localCloudDiscovery;
    }

    /**
     * Opens a fresh editor on the main preferences file on each call. Any exception while getting
     * the context or the file is swallowed and gives null, so every caller must check for null
     * before writing.
     */
    public static SharedPreferences.Editor getPreferencesEditor() {
        try {
            Context context = AppContext.get();
            if (context != null) {
                SharedPreferences prefs = context.getSharedPreferences("Denon_Control_Preferences", Context.MODE_PRIVATE);
                return prefs.edit();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Unlike getPreferencesEditor, this catches no exceptions; it returns null only when
     * AppContext has no context yet.
     */
    public static SharedPreferences getPreferences() {
        Context context = AppContext.get();
        if (context != null) {
            return context.getSharedPreferences("Denon_Control_Preferences", Context.MODE_PRIVATE);
        }
        return null;
    }

    /**
     * Whether the playlist picked in a service's playlist view is also made that service's current
     * playlist; off unless stored.
     */
    public static boolean isPlaylistSyncEnabled() {
        SharedPreferences prefs = getPreferences();
        return prefs != null && prefs.getBoolean("PlaylistSync", false);
    }

    /**
     * Returns the separate file that holds only the local media server's exposure flag and name,
     * or null before a context exists.
     */
    public static SharedPreferences getLocalMediaServerSettings() {
        Context context = AppContext.get();
        if (context != null) {
            return context.getSharedPreferences("DenonLocalMediaServerSettings", Context.MODE_PRIVATE);
        }
        return null;
    }

    public static boolean isLocalMediaServerExposed() {
        return isLocalMediaServerExposed;
    }

    /**
     * Compares with the in-memory flag first, so a call with the current value touches nothing.
     * The value goes to the local media server file, not the main one, and commit blocks until it
     * is written.
     */
    public static void setLocalMediaServerExposed(boolean isExposed) {
        if (isLocalMediaServerExposed != isExposed) {
            isLocalMediaServerExposed = isExposed;
            SharedPreferences prefs = getLocalMediaServerSettings();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putBoolean("DenonLocalMediaServer_IS_EXPOSED", isLocalMediaServerExposed).commit();
                }
            }
        }
    }

    public static String getLocalMediaServerName() {
        return localMediaServerName;
    }

    /**
     * Follows the same change-then-commit path as setLocalMediaServerExposed and writes the name
     * into the local media server file; StringUtils.areEqual decides whether the name changed.
     */
    public static void setLocalMediaServerName(String name) {
        if (!StringUtils.areEqual(localMediaServerName, name)) {
            localMediaServerName = name;
            SharedPreferences prefs = getLocalMediaServerSettings();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putString("DenonLocalMediaServer_NAME", localMediaServerName).commit();
                }
            }
        }
    }

    public static ReleaseChannel getRegion() {
        return region;
    }

    /**
     * Must run once a context is available and before the getters are relied on, because every
     * field keeps its initializer until then. The raw resources are read first, then each
     * main-file key goes into its field with a default, then the tile orders are loaded, and last
     * the local media server file is read.
     */
    public static void loadPreferences() {
        // The same raw text sets both the release channel and the inChina flag.
        String regionString = StringResources.readRaw(R.raw.region);
        region = ReleaseChannel.fromString(regionString);
        // String.contains is case-sensitive, so only the lowercase word anywhere in the region
        // text sets the flag.
        inChina = regionString.contains("china");
        // appName falls back to the built-in default when the controller name resource cannot be
        // read; getDeviceNameOption returns it.
        appName = StringResources.readRawOrDefault(R.raw.controller_name, "Acme-Android-Controller");
        // With no context, the whole block is skipped and every main-file field keeps its current
        // value, but the local media server file is still tried afterwards.
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            token = pref.getString("Token", "");
            userName = pref.getString("UName", "");
            tokenDemo = pref.getString("TokenDemo", "");
            userNameDemo = pref.getString("UNameDemo", "");
            userId = pref.getString("UId", "");
            currentPlayerId = pref.getInt("currentPlayerId", 0);
            thisPhone = pref.getBoolean("ThisPhone", false);
            loggedIn = pref.getBoolean("LoggedIn", false);
            spotifyHelperShown = pref.getBoolean("ShowSpotifyHelper", true);
            qqMusicHelperShown = pref.getBoolean("ShowQQMusicHelper", true);
            volumeStep = pref.getInt("VolumeStep", 2);
            bypassUpdate = pref.getBoolean("BypassUpdateV2", false);
            screenLock = pref.getBoolean("ScreenLock", false);
            uiLogDirect = pref.getBoolean("UILogDirect", false);
            wifiLock = pref.getBoolean("WifiLock3", true);
            writePcm = pref.getBoolean("WritePCM", false);
            oldAndroidSuppressMessage = pref.getBoolean("OldAndroidSupressMessage", false);
            oldAndroidMessageTime = pref.getLong("OldAndroidMessageTime", 0);
            userRestricted = pref.getBoolean("UserRestricted", false);
            // Using nullString as the default keeps an unset password null.
            userRestrictPassword = pref.getString("UserRestrictPassword", nullString);
            homeCinemaConfigProposed = pref.getLong("HomeCinemaConfigProposed", 0);
            systemUpdateProposed = pref.getLong("SystemUpdateProposed", 0);
            allowEthernet = pref.getBoolean("AllowEthernet", true);
            // The default depends on a boolean resource: an unset orientation becomes 3 when
            // landscape_default is true and 0 otherwise.
            screenOrientation = pref.getInt("Screen.Orientation", getDefaultScreenOrientation());
            amazonDontShowAgain = pref.getBoolean("AmazonDontShowAgain", false);
            jukeDontShowAgain = pref.getBoolean("JukeDontShowAgain", false);
            quickSelectTip = pref.getBoolean("quickSelectTip", true);
            discoveryTestTotal = pref.getInt("discovery-test-total", 10);
            discoveryTestFailTotal = pref.getInt("discovery-test-fail-total", 0);
            discoveryTestCurrent = pref.getInt("discovery-test-current", -1);
            discoveryTestRestart = pref.getInt("discovery-test-restart", 10000);
            discoveryTestShutdown = pref.getInt("discovery-test-shutdown", 60000);
            discoveryTestTotalSpeaker = pref.getInt("discovery-test-total-speaker", 16);
            discoveryTestRunTimestamp = pref.getString("discovery-test-run-timestamp", "");
            discoveryTestRunTimestamp = pref.getString("discovery-test-run-timestamp", "");
            discoveryTestStopOnFailure = pref.getBoolean("discovery-test-stop-on-failure", false);
            discoveryTestStopOnStageFailure = pref.getInt("discovery-test-stop-on-stage-failure", -1);
            discoveryCopyFailLogs = pref.getBoolean("discovery-copy-fail-logs", true);

            // Only the stored int is read here; getDeviceControlOptions turns it into a
            // DeviceControl each time it is asked.
            deviceControlOption = pref.getInt("device_control_options", defaultDeviceControlCode);
            supportedCountriesList = pref.getString("heos_supported_countries_list", "");
            eulaPpMappingList = pref.getString("heos_eula_pp_mapping_list", "");
            inAppReview = pref.getString("heos_in_app_review", "");
            inAppReviewCampaign = pref.getString("heos_in_app_review_campaign", "");
            inAppReviewDaysSinceFirstRun = pref.getLong("heos_in_app_review_days_since_first_run", 0);
            inAppReviewLastDayTroubleshoot = pref.getLong("heos_in_app_review_last_day_troubleshoot_invoked", 0);
            inAppReviewPromptCount = pref.getInt("heos_in_app_review_prompt_count", 0);
            troubleshooting = pref.getString("heos_troubleshooting", "");
            wsCloudDiscovery = pref.getBoolean("heos_ws_codd", false);
            localCloudDiscovery = pref.getBoolean("heos_local_codd", false);
            troubleshootingSelected = pref.getInt("heos_troubleshooting_selected", 0);
            troubleshootingSelectedCode = pref.getInt("heos_troubleshooting_selected_code", 0);
            troubleshootingExposed = pref.getString("heos_troubleshooting_exposed", "~:~:~:~");
            troubleshootingCacheNumbers = pref.getString("heos_troubleshooting_cache_numbers", "~:~:~");
            troubleshootingNumber = pref.getInt("heos_troubleshooting_number", -1);
            tipsPages = pref.getString("heos_tips_pages", "");
            whatsNewPages = pref.getString("heos_whatsnew_pages", "");
            cloudControlSurvey = pref.getString("heos_cloud_control_survey", "");
            cloudControlSurveyStatus = pref.getString("heos_cloud_control_survey_status", "");
            cloudControlSurveySinceFirstRun = pref.getString("heos_cloud_control_survey_since_first_run", "");
            firebaseInstallationId = pref.getString("heos_firebase_installation_id", "");
            firebaseCloudMessagingId = pref.getString("heos_firebase_cloud_messaging_id", "");

            homePlaylistCache = pref.getString("HomePlaylistCache", "");
            // Long.MAX_VALUE is the default when no visibility value is stored.
            sourceVisibility = pref.getLong("SOURCE_VISIBILITY", Long.MAX_VALUE);
            homeConfig = pref.getString("HOME_CONFIG", "");
            searchHistory = pref.getString("SearchHistory", "");
            // The field has no initializer and so starts false, but the stored flag defaults to
            // true here.
            introduceShown = pref.getBoolean("introduce35", true);
            newNowPlaying = pref.getBoolean("newNowPlaying", false);
            introduceNewVersion = pref.getBoolean("introduceNewVersion", true);
            osWarningLastShown = pref.getLong("osWarningLastShown", 0L);
            osWarningDismissed = pref.getBoolean("osWarningDismissed", false);
            eulaAccepted = pref.getBoolean("eulaAccepted", false);
            hapticFeedback = pref.getBoolean("hapticFeedBack", true);
            deviceId = pref.getString("install-deviceId", "");
            // The install id is created only when none is stored. A fresh UUID string is generated
            // and committed through setDeviceId, so later loads read the same value.
            if (StringUtils.isEmpty(deviceId)) {
                setDeviceId(generateDeviceId());
            }
            // The key is created the same way as the id but from its own UUID call, so the two
            // values differ.
            deviceKey = pref.getString("install-deviceKey", "");
            if (StringUtils.isEmpty(deviceKey)) {
                setDeviceKey(generateDeviceId());
            }
            selectModel = pref.getString("selectModel", "");
            updatePartitionPromptSeen = pref.getBoolean("updatePartitionPromptSeen", false);
            /** Theme */
            themePref = pref.getString("themePref", "light");
            themeCache = pref.getString("themeCachePref", "nil");
            /** Mixed Settings */
            mixedSetupConfig = pref.getString("MixedSetup", "");
            mixedSetupLastCheckSession = pref.getString("MixedSetup.LastCheckSession", "none");
            mixedSetupLastCheckTime = pref.getLong("MixedSetup.LastCheckTime", 0L);
            userCountryCache = pref.getString("user_country_cache", "nil");
            discoverySessionId = pref.getLong("discovery_session_id", 0L);
            discoverySessionNum = pref.getInt("discovery_session_num", 1);
            discoverySessionStart = pref.getLong("discovery_session_start", 0L);
            discoverySessionEnd = pref.getLong("discovery_session_end", 0L);
            discoverySessionDemo = pref.getBoolean("discovery_session_demo", false);
            discoverySessionEndReason = pref.getInt("discovery_session_end_reason", 0);

            groupPresetsTips = pref.getInt("showGroupPresetsTips", 0);
            askAllRooms = pref.getBoolean("AskAllRooms1", true);

            coldStartDestination = pref.getInt("coldStartDestination", 0);
            horizonStereoPairWarningTip = pref.getBoolean("HorizonStereoPairWarningTip", true);
            tuneInPremiumTeaserShown = pref.getBoolean("SHOW_TUNEIN_PREMIUM_TEASER", true);
            hdmiWarningLastShown = pref.getLong("hdmi_warning_last_shown", 0L);
            hdmiWarningDismissed = pref.getBoolean("hdmi_warning_dismissed", false);
            hdmiModalDismissed = pref.getBoolean("hdmi_warning_modal_dismissed", false);

            // Preload Tile Order:
            loadTileOrders(pref);

            // The flag key is 'fixTileOrder_' followed by joinAllNames(), so each distinct set of
            // source names has its own flag. A missing key reads true and triggers the repair
            // once.
            fixTileOrder = pref.getBoolean(String.format(Locale.US, "%s_%s", "fixTileOrder", ContentServiceWrapper.ServiceSource.joinAllNames()), true);

            // The flag is cleared before the repair runs, so a repair that finds nothing is not
            // run again on later loads with the same sources. Tile orders are reloaded only when
            // fixDuplicateTileOrders reports that it shifted something.
            if (fixTileOrder) {
                // Reset tileOrder Flag
                setFixTileOrder(false);
                // Fix duplicates if any exist
                if (fixDuplicateTileOrders(pref)) {
                    // Preload Tile Order:
                    loadTileOrders(pref);
                }
            }
        } // if pref

        // Local Media Server
        SharedPreferences lmsPrefs = getLocalMediaServerSettings();
        if (lmsPrefs != null) {
            // The defaults are the same LocalMediaServer values the fields started with, so a
            // missing entry in the file leaves them unchanged.
            isLocalMediaServerExposed = lmsPrefs.getBoolean("DenonLocalMediaServer_IS_EXPOSED", LocalMediaServer.isDefaultExposed());
            localMediaServerName = lmsPrefs.getString("DenonLocalMediaServer_NAME", LocalMediaServer.getDeviceName());
        }
    }

    public static boolean isSpotifyHelperShown() {
        return spotifyHelperShown;
    }

    /**
     * The flag setters share one pattern: return if the value is unchanged, set the field, then
     * commit under the key. If no editor is available, the field still changes, so the new value
     * lives in memory only and is not stored.
     */
    public static void setSpotifyHelperShown(boolean spotifyHelperShown) {
        if (AppPreferences.spotifyHelperShown != spotifyHelperShown) {
            AppPreferences.spotifyHelperShown = spotifyHelperShown;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("ShowSpotifyHelper", AppPreferences.spotifyHelperShown).commit();
            }
        }
    }

    public static boolean isQqMusicHelperShown() {
        return qqMusicHelperShown;
    }

    public static void setQqMusicHelperShown(boolean qqMusicHelperShown) {
        if (AppPreferences.qqMusicHelperShown != qqMusicHelperShown) {
            AppPreferences.qqMusicHelperShown = qqMusicHelperShown;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("ShowQQMusicHelper", AppPreferences.qqMusicHelperShown).commit();
            }
        }
    }

    public static int getCurrentPlayerId() {
        return currentPlayerId;
    }

    /**
     * Stores the id as given, with no range check; 0 is the load and reset default.
     */
    public static void setCurrentPlayerId(int id) {
        if (currentPlayerId != id) {
            currentPlayerId = id;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("currentPlayerId", currentPlayerId).commit();
            }
        }
    }

    public static boolean isThisPhone() {
        return thisPhone;
    }

    public static void setThisPhone(boolean thisPhone) {
        if (AppPreferences.thisPhone != thisPhone) {
            AppPreferences.thisPhone = thisPhone;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("ThisPhone", AppPreferences.thisPhone).commit();
            }
        }
    }

    /**
     * Whether the user was signed in when the app last stored it; sign-out and account deletion
     * clear it together with the stored token.
     */
    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        if (AppPreferences.loggedIn != loggedIn) {
            AppPreferences.loggedIn = loggedIn;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("LoggedIn", loggedIn).commit();
            }
        }
    }

    public static boolean isInChina() {
        return inChina;
    }

    // ***********************************************************************************************************************************
    //
    //  token( isDemo )
    //
    // ***********************************************************************************************************************************

    public static String getUserNameFor(boolean isDemo) {
        // Returns the stored token for the chosen account: the demo token when isDemo is true,
        // otherwise the regular one. setTokenFor writes the same pair of fields.
        if (isDemo) {
            return tokenDemo;
        } else {
            return token;
        }
    }

    /**
     * Demo and regular tokens live in separate fields and keys. The comparison picks the field for
     * the chosen account, so writing the regular token never touches the demo one.
     */
    public static void setTokenFor(String token, boolean isDemo) {
        if (!StringUtils.areEqual(token, isDemo ? tokenDemo : AppPreferences.token)) {
            // AppPreferences
            if (isDemo) {
                tokenDemo = token;
            } else {
                AppPreferences.token = token;
            }
            // Preferences
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                // The key is chosen the same way as the field, 'TokenDemo' for demo and 'Token'
                // otherwise, matching what loadPreferences reads.
                editor.putString(isDemo ? "TokenDemo" : "Token", token).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  getUserName()
    //
    // ***********************************************************************************************************************************

    public static String getUserName(boolean isDemo) {
        if (isDemo) {
            return userNameDemo;
        } else {
            return userName;
        }
    }

    /**
     * Uses the same split as setTokenFor: the demo flag picks both the field and the key,
     * 'UNameDemo' or 'UName'.
     */
    public static void setUserName(String userName, boolean isDemo) {
        if (!StringUtils.areEqual(userName, isDemo ? userNameDemo : AppPreferences.userName)) {
            // AppPreferences
            if (isDemo) {
                userNameDemo = userName;
            } else {
                AppPreferences.userName = userName;
            }
            // Preferences
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString(isDemo ? "UNameDemo" : "UName", userName).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  getUserId()
    //
    // ***********************************************************************************************************************************

    public static String getUserId() {
        return userId;
    }

    /**
     * Unlike most setters, this writes on every call, even when the id is unchanged.
     */
    public static void setUserId(String userId) {
        // A null id becomes an empty string, so getUserId does not return null after this call and
        // the stored value matches the load default.
        if (userId == null) {
            userId = "";
        }
        AppPreferences.userId = userId;
        // Preferences
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putString("UId", userId).commit();
        }
    }

    // ***********************************************************************************************************************************
    //
    //  getVolumeStep()
    //
    // ***********************************************************************************************************************************

    public static int getVolumeStep() {
        return volumeStep;
    }

    /**
     * No range check is made; 2 is the load and reset default.
     */
    public static void setVolumeStep(int volumeStep) {
        if (AppPreferences.volumeStep != volumeStep) {
            AppPreferences.volumeStep = volumeStep;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("VolumeStep", AppPreferences.volumeStep).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  isBypassUpdate()
    //
    // ***********************************************************************************************************************************

    public static boolean isBypassUpdate() {
        return bypassUpdate;
    }

    public static void setBypassUpdate(boolean bypassUpdate) {
        if (AppPreferences.bypassUpdate != bypassUpdate) {
            AppPreferences.bypassUpdate = bypassUpdate;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("BypassUpdateV2", AppPreferences.bypassUpdate).commit();
            }
        }
    }

    public static boolean isTuneInPremiumTeaserShown() {
        return tuneInPremiumTeaserShown;
    }

    public static void setTuneInPremiumTeaserShown(boolean tuneInPremiumTeaserShown) {
        if (tuneInPremiumTeaserShown != AppPreferences.tuneInPremiumTeaserShown) {
            AppPreferences.tuneInPremiumTeaserShown = tuneInPremiumTeaserShown;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("SHOW_TUNEIN_PREMIUM_TEASER", AppPreferences.tuneInPremiumTeaserShown).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  isNewNowPlaying()
    //
    // ***********************************************************************************************************************************

    public static boolean isNewNowPlaying() {
        return newNowPlaying;
    }

    public static void setNewNowPlaying(boolean npad) {
        if (npad != newNowPlaying) {
            newNowPlaying = npad;
            // Preferences
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("newNowPlaying", newNowPlaying).commit();
            }
        }
    }

    /** The library's log level (an AiosController.LogLevel's ordinal) the developer menu shows. */
    public static int getLogLevel() {
        // Reads straight from storage rather than from a field, so it reflects the last commit;
        // the result is 0 when nothing is stored or there is no context.
        SharedPreferences pref = getPreferences();
        return pref != null ? pref.getInt("logLevel", 0) : 0;
    }

    public static String getLogLevelName(int level) {
        AiosController.LogLevel[] levels = AiosController.LogLevel.values();
        // Out-of-range levels, such as -1 or a stored ordinal past the end of LogLevel, give an
        // empty name instead of an exception.
        return level >= 0 && level < levels.length ? levels[level].name() : "";
    }

    /** The machine translation settings (GoogleTranslateMLView): on or off, and the two languages. */
    public static boolean isTranslateEnabled() {
        // Read from storage on each call; the result is false when there is no context.
        SharedPreferences pref = getPreferences();
        return pref != null && pref.getBoolean("translateEnabled", false);
    }

    /**
     * Commits without comparing against the stored value, so every call writes.
     */
    public static void setTranslateEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putBoolean("translateEnabled", enabled).commit();
        }
    }

    /** The source language's tag; empty for the language found in the text. */
    public static String getTranslateSourceLanguage() {
        SharedPreferences pref = getPreferences();
        return pref != null ? pref.getString("translateSourceLanguage", "") : "";
    }

    public static void setTranslateSourceLanguage(String language) {
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putString("translateSourceLanguage", language).commit();
        }
    }

    /** The target language's tag; the phone's language until one is chosen. */
    public static String getTranslateTargetLanguage() {
        SharedPreferences pref = getPreferences();
        // The fallback is the device locale's language code at call time, for example 'en' on an
        // English phone, so the result follows the phone's language until a target is stored.
        String fallback = java.util.Locale.getDefault().getLanguage();
        return pref != null ? pref.getString("translateTargetLanguage", fallback) : fallback;
    }

    public static void setTranslateTargetLanguage(String language) {
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putString("translateTargetLanguage", language).commit();
        }
    }

    public static boolean isHapticFeedback() {
        return hapticFeedback;
    }

    public static void setHapticFeedback(boolean hapticFeedback) {
        if (hapticFeedback != AppPreferences.hapticFeedback) {
            AppPreferences.hapticFeedback = hapticFeedback;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("hapticFeedBack", AppPreferences.hapticFeedback).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  isScreenLock()
    //
    // ***********************************************************************************************************************************

    public static boolean isScreenLock() {
        return screenLock;
    }

    public static void setScreenLock(boolean screenLock) {
        if (AppPreferences.screenLock != screenLock) {
            AppPreferences.screenLock = screenLock;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("ScreenLock", AppPreferences.screenLock).commit();
            }
        }
    }

    public static int getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * Reads the landscape_default boolean resource on each call and maps true to 3 and false to 0.
     * It serves as the load default and as clearAll's reset value.
     */
    private static int getDefaultScreenOrientation() {
        boolean isOrientationLandscape = StringResources.getResources().getBoolean(R.bool.landscape_default);
        return isOrientationLandscape ? 3 : 0;
    }

    public static void setScreenOrientation(int screenOrientation) {
        if (AppPreferences.screenOrientation != screenOrientation) {
            AppPreferences.screenOrientation = screenOrientation;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("Screen.Orientation", AppPreferences.screenOrientation).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  isUiLogDirect()
    //
    // ***********************************************************************************************************************************

    public static boolean isUiLogDirect() {
        return uiLogDirect;
    }

    public static void setUiLogDirect(boolean uiLogDirect) {
        if (AppPreferences.uiLogDirect != uiLogDirect) {
            AppPreferences.uiLogDirect = uiLogDirect;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("UILogDirect", AppPreferences.uiLogDirect).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  isWifiLock()
    //
    // ***********************************************************************************************************************************

    public static boolean isWifiLock() {
        return wifiLock;
    }

    public static void setWifiLock(boolean wifiLock) {
        if (AppPreferences.wifiLock != wifiLock) {
            AppPreferences.wifiLock = wifiLock;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("WifiLock3", AppPreferences.wifiLock).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  isWritePcm()
    //
    // ***********************************************************************************************************************************

    public static boolean isWritePcm() {
        return writePcm;
    }

    public static void setWritePcm(boolean writePcm) {
        if (AppPreferences.writePcm != writePcm) {
            AppPreferences.writePcm = writePcm;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("WritePCM", AppPreferences.writePcm).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  isOldAndroidSuppressMessage()
    //
    // ***********************************************************************************************************************************

    public static boolean isOldAndroidSuppressMessage() {
        return oldAndroidSuppressMessage;
    }

    public static void setOldAndroidSuppressMessage(boolean oldAndroidSuppressMessage) {
        if (AppPreferences.oldAndroidSuppressMessage != oldAndroidSuppressMessage) {
            AppPreferences.oldAndroidSuppressMessage = oldAndroidSuppressMessage;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("OldAndroidSupressMessage", AppPreferences.oldAndroidSuppressMessage).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  getOldAndroidMessageTime()
    //
    // ***********************************************************************************************************************************

    public static long getOldAndroidMessageTime() {
        return oldAndroidMessageTime;
    }

    public static void setOldAndroidMessageTime(long oldAndroidMessageTime) {
        if (AppPreferences.oldAndroidMessageTime != oldAndroidMessageTime) {
            AppPreferences.oldAndroidMessageTime = oldAndroidMessageTime;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putLong("OldAndroidMessageTime", AppPreferences.oldAndroidMessageTime).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    // Introduce35
    //
    // ***********************************************************************************************************************************

    public static boolean isIntroduceShownLegacy() {
        return introduceShown;
    }

    /**
     * The field starts false, loads with a default of true, and is written false by clearAll; this
     * setter writes only on a change.
     */
    public static void setIntroduceShown(boolean shown) {
        if (shown != introduceShown) {
            // Flag
            introduceShown = shown;
            // Preferences
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("introduce35", introduceShown).commit();
            }
        }
    }

    /**
     * The "Introduce 3.0" development switch: the v3 screens (settings root, the now-playing
     * sheet) instead of the classic ones. On unless switched off.
     */
    public static boolean isIntroduceNewVersion() {
        return introduceNewVersion;
    }

    /**
     * When the old-Android warning (DeviceControl: the OS is older than the remote settings'
     * minimum) was last shown, in ms; it is shown again at most every two days.
     */
    public static long getOsWarningLastShown() {
        return osWarningLastShown;
    }

    /**
     * There is no comparison, so this writes even when the time is unchanged.
     */
    public static void setOsWarningLastShown(long time) {
        osWarningLastShown = time;
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putLong("osWarningLastShown", time).commit();
        }
    }

    /** The user chose "don't show again" on the old-Android warning. */
    public static boolean isOsWarningDismissed() {
        return osWarningDismissed;
    }

    /**
     * Like setOsWarningLastShown, this writes on every call.
     */
    public static void setOsWarningDismissed(boolean dismissed) {
        osWarningDismissed = dismissed;
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putBoolean("osWarningDismissed", dismissed).commit();
        }
    }

    public static void setIntroduceNewVersion(boolean enabled) {
        if (enabled != introduceNewVersion) {
            introduceNewVersion = enabled;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("introduceNewVersion", introduceNewVersion).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    // EULA
    //
    // ***********************************************************************************************************************************

    public static boolean isEulaAccepted() {
        return eulaAccepted;
    }

    public static void setEulaAccepted(boolean accepted) {
        if (accepted != eulaAccepted) {
            eulaAccepted = accepted;
            // Preferences

            SharedPreferences.Editor editor = getPreferencesEditor();

            if (editor != null) {
                editor.putBoolean("eulaAccepted", eulaAccepted).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  deviceId
    //
    // ***********************************************************************************************************************************

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * Private. Only loadPreferences, to store a newly generated id, and clearAll, to write the
     * existing id back, call it.
     */
    private static void setDeviceId(String deviceId) {
        if (!StringUtils.areEqual(deviceId, AppPreferences.deviceId)) {
            AppPreferences.deviceId = deviceId;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("install-deviceId", deviceId).commit();
            }
        }
    }

    /**
     * The install's secret that goes with getDeviceId() when the controller registers this app
     * (AiosController.setDeviceId(id, password)); created once at load, like the id.
     */
    public static String getDeviceKey() {
        return deviceKey;
    }

    /**
     * Private and called from the same two places as setDeviceId, for the key that goes with the
     * id.
     */
    private static void setDeviceKey(String deviceKey) {
        if (!StringUtils.areEqual(deviceKey, AppPreferences.deviceKey)) {
            AppPreferences.deviceKey = deviceKey;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("install-deviceKey", deviceKey).commit();
            }
        }
    }

    /**
     * A random UUID in its 36-character text form; the install id and the install key each come
     * from a separate call.
     */
    private static String generateDeviceId() {
        return UUID.randomUUID().toString();
    }

    // ***********************************************************************************************************************************
    //
    //  allowEthernet
    //
    // ***********************************************************************************************************************************

    public static boolean isAllowEthernet() {
        return allowEthernet;
    }

    public static void setAllowEthernet(boolean allowEthernet) {
        if (AppPreferences.allowEthernet != allowEthernet) {
            AppPreferences.allowEthernet = allowEthernet;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("AllowEthernet", AppPreferences.allowEthernet).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  homeCinemaConfigProposed
    //
    // ***********************************************************************************************************************************

    public static long getHomeCinemaConfigProposed() {
        return homeCinemaConfigProposed;
    }

    public static void setHomeCinemaConfigProposed(long homeCinemaConfigProposed) {
        if (AppPreferences.homeCinemaConfigProposed != homeCinemaConfigProposed) {
            AppPreferences.homeCinemaConfigProposed = homeCinemaConfigProposed;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putLong("HomeCinemaConfigProposed", AppPreferences.homeCinemaConfigProposed).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  systemUpdateProposed
    //
    // ***********************************************************************************************************************************

    public static long getSystemUpdateProposed() {
        return systemUpdateProposed;
    }

    public static void setSystemUpdateProposed(long systemUpdateProposed) {
        if (AppPreferences.systemUpdateProposed != systemUpdateProposed) {
            AppPreferences.systemUpdateProposed = systemUpdateProposed;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putLong("SystemUpdateProposed", AppPreferences.systemUpdateProposed).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  isUserRestricted()
    //
    // ***********************************************************************************************************************************

    public static boolean isUserRestricted() {
        return userRestricted;
    }

    /**
     * Sets only the flag. The password is kept by setUserRestrictPassword, and
     * clearUserRestriction resets both.
     */
    public static void setUserRestricted(boolean userRestricted) {
        if (AppPreferences.userRestricted != userRestricted) {
            AppPreferences.userRestricted = userRestricted;
            // Store
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("UserRestricted", AppPreferences.userRestricted).commit();
            }
        }
    }

    /**
     * Unlike the setters, the fields change only when an editor is available, so with no context
     * neither memory nor storage changes. The password and the flag are committed one after the
     * other on the same editor.
     */
    public static void clearUserRestriction() {
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            userRestricted = false;
            userRestrictPassword = nullString;
            // putString with a null value removes the key, so the stored password disappears
            // instead of being saved as text.
            editor.putString("UserRestrictPassword", userRestrictPassword).commit();
            editor.putBoolean("UserRestricted", userRestricted).commit();
        }
    }

    /**
     * A null password follows the same rule: putString with null removes the stored key, and
     * loadPreferences then reads null back through nullString.
     */
    public static void setUserRestrictPassword(String password) {
        if (!StringUtils.areEqual(password, userRestrictPassword)) {
            AppPreferences.userRestrictPassword = password;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("UserRestrictPassword", AppPreferences.userRestrictPassword).commit();
            }
        }
    }

    public static String getUserRestrictPassword() {
        return userRestrictPassword;
    }

    // ***********************************************************************************************************************************
    //
    //  amazonDontShowAgain
    //
    // ***********************************************************************************************************************************

    public static boolean isAmazonDontShowAgain() {
        return amazonDontShowAgain;
    }

    public static void setAmazonDontShowAgain(boolean amazonDontShowAgain) {
        if (AppPreferences.amazonDontShowAgain != amazonDontShowAgain) {
            AppPreferences.amazonDontShowAgain = amazonDontShowAgain;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("AmazonDontShowAgain", AppPreferences.amazonDontShowAgain).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  jukeDontShowAgain
    //
    // ***********************************************************************************************************************************

    public static boolean isJukeDontShowAgain() {
        return jukeDontShowAgain;
    }

    public static void setJukeDontShowAgain(boolean jukeDontShowAgain) {
        if (AppPreferences.jukeDontShowAgain != jukeDontShowAgain) {
            AppPreferences.jukeDontShowAgain = jukeDontShowAgain;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("JukeDontShowAgain", AppPreferences.jukeDontShowAgain).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  quickSelectTip
    //
    // ***********************************************************************************************************************************

    public static boolean isQuickSelectTip() {
        return quickSelectTip;
    }

    public static void setQuickSelectTip(boolean quickSelectTip) {
        if (AppPreferences.quickSelectTip != quickSelectTip) {
            AppPreferences.quickSelectTip = quickSelectTip;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("quickSelectTip", AppPreferences.quickSelectTip).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  discoveryTestTotal
    //
    // ***********************************************************************************************************************************

    public static int getDiscoveryTestTotal() {
        return discoveryTestTotal;
    }

    /**
     * The discovery test setters below share one rule: no range check, and a write only on a
     * change. clearAll resets their fields to the load defaults, except discoveryTestTotalSpeaker,
     * which it leaves as it is.
     */
    public static void setDiscoveryTestTotal(int discoveryTestTotal) {
        if (AppPreferences.discoveryTestTotal != discoveryTestTotal) {
            AppPreferences.discoveryTestTotal = discoveryTestTotal;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("discovery-test-total", AppPreferences.discoveryTestTotal).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  discoveryTestFailTotal
    //
    // ***********************************************************************************************************************************

    public static int getDiscoveryTestFailTotal() {
        return discoveryTestFailTotal;
    }

    public static void setDiscoveryTestFailTotal(int discoveryTestFailTotal) {
        if (AppPreferences.discoveryTestFailTotal != discoveryTestFailTotal) {
            AppPreferences.discoveryTestFailTotal = discoveryTestFailTotal;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("discovery-test-fail-total", AppPreferences.discoveryTestFailTotal).commit();
            }
        }
    }

    public static int getDiscoveryTestCurrent() {
        return discoveryTestCurrent;
    }

    public static void setDiscoveryTestCurrent(int discoveryTestCurrent) {
        if (AppPreferences.discoveryTestCurrent != discoveryTestCurrent) {
            AppPreferences.discoveryTestCurrent = discoveryTestCurrent;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("discovery-test-current", AppPreferences.discoveryTestCurrent).commit();
            }
        }
    }

    public static int getDiscoveryTestRestart() {
        return discoveryTestRestart;
    }

    public static void setDiscoveryTestRestart(int discoveryTestRestart) {
        if (AppPreferences.discoveryTestRestart != discoveryTestRestart) {
            AppPreferences.discoveryTestRestart = discoveryTestRestart;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("discovery-test-restart", AppPreferences.discoveryTestRestart).commit();
            }
        }
    }

    public static int getDiscoveryTestShutdown() {
        return discoveryTestShutdown;
    }

    /**
     * Sits between the shutdown getter and setter but stores the speaker count under its own key;
     * 16 is the load default.
     */
    public static void setDiscoveryTestTotalSpeaker(int discoveryTestTotalSpeaker) {
        if (AppPreferences.discoveryTestTotalSpeaker != discoveryTestTotalSpeaker) {
            AppPreferences.discoveryTestTotalSpeaker = discoveryTestTotalSpeaker;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("discovery-test-total-speaker", AppPreferences.discoveryTestTotalSpeaker).commit();
            }
        }
    }

    public static int getDiscoveryTestTotalSpeaker() {
        return discoveryTestTotalSpeaker;
    }

    /**
     * Strings are compared through StringUtils.areEqual, so only a different timestamp is written.
     */
    public static void setDiscoveryTestRunTimestamp(String discoveryTestRunTimestamp) {
        if (!StringUtils.areEqual(discoveryTestRunTimestamp, AppPreferences.discoveryTestRunTimestamp)) {
            AppPreferences.discoveryTestRunTimestamp = discoveryTestRunTimestamp;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("discovery-test-run-timestamp", AppPreferences.discoveryTestRunTimestamp).commit();
            }
        }
    }

    public static String getDiscoveryTestRunTimestamp() {
        return discoveryTestRunTimestamp;
    }

    public static void setDiscoveryTestShutdown(int discoveryTestShutdown) {
        if (AppPreferences.discoveryTestShutdown != discoveryTestShutdown) {
            AppPreferences.discoveryTestShutdown = discoveryTestShutdown;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("discovery-test-shutdown", AppPreferences.discoveryTestShutdown).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  discoveryCopyFailLogs
    //
    // ***********************************************************************************************************************************

    public static boolean isDiscoveryCopyFailLogs() {
      return discoveryCopyFailLogs;
    }

    public static void setDiscoveryCopyFailLogs(boolean discoveryCopyFailLogs_) {
      if (discoveryCopyFailLogs != discoveryCopyFailLogs_) {
        discoveryCopyFailLogs = discoveryCopyFailLogs_;
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
          editor.putBoolean("discovery-copy-fail-logs", discoveryCopyFailLogs).commit();
        }
      }
    }

    // ***********************************************************************************************************************************
    //
    //  discoveryTestStopOnFailure
    //
    // ***********************************************************************************************************************************

    public static boolean isDiscoveryTestStopOnFailure() {
        return discoveryTestStopOnFailure;
    }

    public static void setDiscoveryTestStopOnFailure(boolean discoveryTestStopOnFailure_) {
        if (discoveryTestStopOnFailure != discoveryTestStopOnFailure_) {
            discoveryTestStopOnFailure = discoveryTestStopOnFailure_;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("discovery-test-stop-on-failure", discoveryTestStopOnFailure).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  discoveryTestStopOnStageFailure
    //
    // ***********************************************************************************************************************************

    public static int getDiscoveryTestStopOnStageFailure() {
        return discoveryTestStopOnStageFailure;
    }

    /**
     * -1 is the load and reset value; any int is stored as given.
     */
    public static void setDiscoveryTestStopOnStageFailure(int discoveryTestStopOnStageFailure) {
        if (AppPreferences.discoveryTestStopOnStageFailure != discoveryTestStopOnStageFailure) {
            AppPreferences.discoveryTestStopOnStageFailure = discoveryTestStopOnStageFailure;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("discovery-test-stop-on-stage-failure", AppPreferences.discoveryTestStopOnStageFailure).commit();
            }
        }
    }

    public static String getSupportedCountriesList() {
        return supportedCountriesList;
    }

    /**
     * The list is kept as one opaque string, and nothing in this class parses it.
     */
    public static void setSupportedCountriesList(String supportedCountriesList) {
        if (!StringUtils.areEqual(supportedCountriesList, AppPreferences.supportedCountriesList)) {
            AppPreferences.supportedCountriesList = supportedCountriesList;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_supported_countries_list", AppPreferences.supportedCountriesList).commit();
            }
        }
    }

    /**
     * Parses the stored mapping on every call and reads a string from its 'eula' object; for
     * example, {"eula":{"de":"x"}} gives 'x' for key 'de'. An empty mapping, malformed JSON, a
     * missing 'eula' object or a missing key each throw JSONException and give an empty string.
     */
    public static String getEulaValue(String key) {
        try {
            // A new JSONObject is built for each lookup, so a change made by setEulaPpMappingList
            // shows on the next call.
            JSONObject json = new JSONObject(eulaPpMappingList);
            return json.getJSONObject("eula").getString(key);
        } catch (JSONException ignored) {
            return "";
        }
    }

    /**
     * Does the same lookup as getEulaValue, but in the 'privacyPolicy' object of the same stored
     * mapping.
     */
    public static String getPrivacyPolicyValue(String key) {
        try {
            JSONObject json = new JSONObject(eulaPpMappingList);
            return json.getJSONObject("privacyPolicy").getString(key);
        } catch (JSONException ignored) {
            return "";
        }
    }

    /**
     * Stored as raw text. Malformed JSON is accepted here and shows up only as empty results from
     * the two lookups.
     */
    public static void setEulaPpMappingList(String eulaPpMappingList) {
        if (!StringUtils.areEqual(eulaPpMappingList, AppPreferences.eulaPpMappingList)) {
            AppPreferences.eulaPpMappingList = eulaPpMappingList;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_eula_pp_mapping_list", AppPreferences.eulaPpMappingList).commit();
            }
        }
    }

    public static String getInAppReview() {
        return inAppReview;
    }
    
    /**
     * The in-app review values are stored as given and not interpreted in this class; each setter
     * writes only on a change.
     */
    public static void setInAppReview(String inAppReview) {
        if (!StringUtils.areEqual(inAppReview, AppPreferences.inAppReview)) {
            AppPreferences.inAppReview = inAppReview;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_in_app_review", AppPreferences.inAppReview).commit();
            }
        }
    }
    
    public static String getInAppReviewCampaign() {
        return inAppReviewCampaign;
    }
    
    public static void setInAppReviewCampaign(String inAppReviewCampaign) {
        if (!StringUtils.areEqual(inAppReviewCampaign, AppPreferences.inAppReviewCampaign)) {
            AppPreferences.inAppReviewCampaign = inAppReviewCampaign;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_in_app_review_campaign", AppPreferences.inAppReviewCampaign).commit();
            }
        }
    }
    
    public static long getInAppReviewDaysSinceFirstRun() {
        return inAppReviewDaysSinceFirstRun;
    }
    
    public static void setInAppReviewDaysSinceFirstRun(long inAppReviewDaysSinceFirstRun) {
        if (inAppReviewDaysSinceFirstRun != AppPreferences.inAppReviewDaysSinceFirstRun) {
            AppPreferences.inAppReviewDaysSinceFirstRun = inAppReviewDaysSinceFirstRun;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putLong("heos_in_app_review_days_since_first_run", AppPreferences.inAppReviewDaysSinceFirstRun).commit();
            }
        }
    }
    
    public static long getInAppReviewLastDayTroubleshoot() {
        return inAppReviewLastDayTroubleshoot;
    }
    
    public static void setInAppReviewLastDayTroubleshoot(long inAppReviewLastDayTroubleshoot) {
        if (inAppReviewLastDayTroubleshoot != AppPreferences.inAppReviewLastDayTroubleshoot) {
            AppPreferences.inAppReviewLastDayTroubleshoot = inAppReviewLastDayTroubleshoot;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putLong("heos_in_app_review_last_day_troubleshoot_invoked", AppPreferences.inAppReviewLastDayTroubleshoot).commit();
            }
        }
    }
    
    public static int getInAppReviewPromptCount() {
        return inAppReviewPromptCount;
    }
    
    public static void setInAppReviewPromptCount(int inAppReviewPromptCount) {
        if (inAppReviewPromptCount != AppPreferences.inAppReviewPromptCount) {
            AppPreferences.inAppReviewPromptCount = inAppReviewPromptCount;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("heos_in_app_review_prompt_count", AppPreferences.inAppReviewPromptCount).commit();
            }
        }
    }

    /**
     * The name comes from the controller_name raw resource read in loadPreferences; before that,
     * or when the resource cannot be read, it is the built-in default.
     */
    public static String getDeviceNameOption() {
        return appName;
    }
    
    // ***********************************************************************************************************************************
    //
    //  deviceControlOptions
    //
    // ***********************************************************************************************************************************

    public static AiosController.DeviceControl getDeviceControlOptions() {
        // Logs on every call.
        Logger4.log("Device_Control", "getDeviceControlOptions - DeviceControlOption: " + deviceControlOption);
        // Matches the stored code against the BOTH and CLOUD_ONLY codes; any other code, including
        // an unknown one read from storage, gives LOCAL_ONLY.
        if (deviceControlOption == (AiosController.DeviceControl.BOTH).getCode()) {
            return AiosController.DeviceControl.BOTH;
        } else if (deviceControlOption == (AiosController.DeviceControl.CLOUD_ONLY).getCode()) {
            return AiosController.DeviceControl.CLOUD_ONLY;
        } else {
            return AiosController.DeviceControl.LOCAL_ONLY;
        }
    }

    /**
     * Takes a raw code rather than a DeviceControl, so any int is stored; getDeviceControlOptions
     * later maps unknown codes to LOCAL_ONLY.
     */
    public static void setDeviceControlOption(int deviceControlOption) {
        if (AppPreferences.deviceControlOption != deviceControlOption) {
            AppPreferences.deviceControlOption = deviceControlOption;
            Logger4.log("Device_Control", "setDeviceControlOptions - DeviceControlOption: " + AppPreferences.deviceControlOption);
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("device_control_options", AppPreferences.deviceControlOption).commit();
            }
        }
    }

    public static String getDeviceControlLabel(AiosController.DeviceControl deviceControl) {
        // Starts from the label for both modes, so any value other than LOCAL_ONLY and CLOUD_ONLY,
        // null included, gets that label.
        int resourceId = R.string.device_control_both;
        if (deviceControl == AiosController.DeviceControl.LOCAL_ONLY) {
            resourceId = R.string.device_control_local;
        } else if (deviceControl == AiosController.DeviceControl.CLOUD_ONLY) {
            resourceId = R.string.device_control_cloud;
        }
        return StringResources.getResources().getString(resourceId);
    }

    public static boolean isWsCloudDiscovery() {
        Logger4.log("Device_Control", "getWSCloudDiscovery - WS Device Control: " + wsCloudDiscovery);
        return wsCloudDiscovery;
    }

    /**
     * Writes only on a change and logs the new value before committing it.
     */
    public static void setWsCloudDiscovery(boolean wsCodd) {
        if (wsCodd != wsCloudDiscovery) {
            wsCloudDiscovery = wsCodd;
            Logger4.log("Device_Control", "setWSCloudDiscovery - WS Device Control: " + wsCloudDiscovery);
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("heos_ws_codd", wsCloudDiscovery).commit();
            }
        }
    }

    /**
     * Sets the localCloudDiscovery field that isLocalDeviceControl returns, and commits it under
     * its own key.
     */
    public static void setLocalDeviceControl(boolean localCodd) {
        if (localCodd != localCloudDiscovery) {
            localCloudDiscovery = localCodd;
            Logger4.log("Device_Control", "setLocalDeviceControl - Local Device Control: " + localCloudDiscovery);
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("heos_local_codd", localCloudDiscovery).commit();
            }
        }
    }
    
    // ***********************************************************************************************************************************
    //
    //  troubleshooting
    //
    // ***********************************************************************************************************************************
    
    // Troubleshooting (JSON)
    public static String getTroubleshootingOrDefault() {
        // Uses the stored text only if it parses as a JSON object. Empty, malformed or non-object
        // text falls back to the default_ws_troubleshooting raw resource, and the stored value
        // itself is left unchanged.
        String troubleshooting = AppPreferences.troubleshooting;
        try {
            // Validate JSON
            new JSONObject(troubleshooting);
            return troubleshooting;
        } catch (Exception e) {
            return StringResources.readRaw(R.raw.default_ws_troubleshooting);
        }
    }

    /**
     * Reads 'timeout' in seconds from the troubleshooting config, raises it to at least 3 and
     * converts it to ms: 2 becomes 3000, 15 becomes 15000, and a missing key gives 10000.
     */
    public static long getTroubleshootingTimeoutMillis() {
        long timeoutSeconds;
        try {
            JSONObject config = new JSONObject(getTroubleshootingOrDefault());
            timeoutSeconds = config.optInt("timeout", 10);
            if (timeoutSeconds < 3) {
                timeoutSeconds = 3;
            }
            return timeoutSeconds * 1000;
        } catch (Exception e) {
            // Reached only when even the config returned above fails to parse.
            return 10000; // default 10 seconds
        }
    }
    
    /**
     * Stores the raw text without checking it; getTroubleshootingOrDefault and
     * getTroubleshootingTimeoutMillis do the JSON check on each read.
     */
    public static void setTroubleshooting(String troubleshooting) {
        if (!StringUtils.areEqual(troubleshooting, AppPreferences.troubleshooting)) {
            AppPreferences.troubleshooting = troubleshooting;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_troubleshooting", AppPreferences.troubleshooting).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  cloudControlSurvey
    //
    // ***********************************************************************************************************************************

    public static String getCloudControlSurvey() {
        return cloudControlSurvey;
    }

    /**
     * The survey values are opaque strings written only on a change. clearAll blanks the status in
     * memory but writes the first-run value back into the emptied file.
     */
    public static void setCloudControlSurvey(String cloudControlSurvey) {
        if (!StringUtils.areEqual(cloudControlSurvey, AppPreferences.cloudControlSurvey)) {
            AppPreferences.cloudControlSurvey = cloudControlSurvey;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_cloud_control_survey", AppPreferences.cloudControlSurvey).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  cloudControlSurveyStatus
    //
    // ***********************************************************************************************************************************

    public static String getCloudControlSurveyStatus() {
        return cloudControlSurveyStatus;
    }

    public static void setCloudControlSurveyStatus(String cloudControlSurveyStatus) {
        if (!StringUtils.areEqual(cloudControlSurveyStatus, AppPreferences.cloudControlSurveyStatus)) {
            AppPreferences.cloudControlSurveyStatus = cloudControlSurveyStatus;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_cloud_control_survey_status", AppPreferences.cloudControlSurveyStatus).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  cloudControlSurveySinceFirstRun
    //
    // ***********************************************************************************************************************************

    public static String getCloudControlSurveySinceFirstRun() {
        return cloudControlSurveySinceFirstRun;
    }

    public static void setCloudControlSurveySinceFirstRun(String cloudControlSurveySinceFirstRun) {
        if (!StringUtils.areEqual(cloudControlSurveySinceFirstRun, AppPreferences.cloudControlSurveySinceFirstRun)) {
            AppPreferences.cloudControlSurveySinceFirstRun = cloudControlSurveySinceFirstRun;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_cloud_control_survey_since_first_run", AppPreferences.cloudControlSurveySinceFirstRun).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  firebaseInstallationId
    //
    // ***********************************************************************************************************************************

    public static String getFirebaseInstallationId() {
        return firebaseInstallationId;
    }

    /**
     * Both stored ids are kept as given; loadPreferences reads them with an empty default.
     */
    public static void setFirebaseInstallationId(String firebaseInstallationId) {
        if (!StringUtils.areEqual(firebaseInstallationId, AppPreferences.firebaseInstallationId)) {
            AppPreferences.firebaseInstallationId = firebaseInstallationId;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_firebase_installation_id", AppPreferences.firebaseInstallationId).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  firebaseCloudMessagingId
    //
    // ***********************************************************************************************************************************

    public static String getFirebaseMessagingId() {
        return firebaseCloudMessagingId;
    }

    public static void setFirebaseMessagingId(String firebaseCloudMessagingId) {
        if (!StringUtils.areEqual(firebaseCloudMessagingId, AppPreferences.firebaseCloudMessagingId)) {
            AppPreferences.firebaseCloudMessagingId = firebaseCloudMessagingId;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_firebase_cloud_messaging_id", AppPreferences.firebaseCloudMessagingId).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  troubleshooting
    //
    // ***********************************************************************************************************************************

    public static int getTroubleshootingSelected() {
        return troubleshootingSelected;
    }

    /**
     * Packs the three numbers as 'first:second:third' using Locale.US, so 3, 0 and 12 become
     * '3:0:12', and writes only when the packed text differs.
     */
    public static void setCacheNumbers(CacheNumbers cacheNumbers) {
        String value = String.format(Locale.US, "%d:%d:%d", cacheNumbers.first, cacheNumbers.second, cacheNumbers.third);
        if (!StringUtils.areEqual(troubleshootingCacheNumbers, value)) {
            troubleshootingCacheNumbers = value;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_troubleshooting_cache_numbers", troubleshootingCacheNumbers).commit();
            }
        }
    }

    /**
     * Returns null unless all three fields parse as integers. The cleared text '~:~:~' fails on
     * the first field, and text with fewer than three fields fails on the missing index; both
     * exceptions are caught, so callers must handle null.
     */
    public static CacheNumbers parseCacheNumbers() {
        String[] smallArray = troubleshootingCacheNumbers.split(":");
        CacheNumbers cacheNumbers = null;

        try {
            int first = Integer.valueOf(smallArray[0]);
            int second = Integer.valueOf(smallArray[1]);
            int third = Integer.valueOf(smallArray[2]);
            cacheNumbers = new CacheNumbers();
            cacheNumbers.first = first;
            cacheNumbers.second = second;
            cacheNumbers.third = third;
        }
        catch (Exception ex) {
            // IGNORE
        }
        return cacheNumbers;
    }

    /**
     * Writes storage first and then the field, and the field is reset even when no editor is
     * available.
     */
    public static void clearCacheNumbers() {
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putString("heos_troubleshooting_cache_numbers", "~:~:~").commit();
        }
        troubleshootingCacheNumbers = "~:~:~";
    }

    public static int getTroubleshootingNumber() {
        return troubleshootingNumber;
    }

    /**
     * -1 is the unset value that clearTroubleshootingNumber restores.
     */
    public static void setTroubleshootingNumber(int troubleshootingNumber) {
        if (troubleshootingNumber != AppPreferences.troubleshootingNumber) {
            AppPreferences.troubleshootingNumber = troubleshootingNumber;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("heos_troubleshooting_number", AppPreferences.troubleshootingNumber).commit();
            }
        }
    }

    /**
     * Commits without a change check, then resets the field whether or not the write happened.
     */
    public static void clearTroubleshootingNumber() {
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putInt("heos_troubleshooting_number", -1).commit();
        }
        troubleshootingNumber = -1;
    }

    /**
     * The selected index and the selected code are separate values under separate keys; clearAll
     * resets both to 0.
     */
    public static void setTroubleshootingSelected(int troubleshooting) {
        if (troubleshooting != AppPreferences.troubleshootingSelected) {
            AppPreferences.troubleshootingSelected = troubleshooting;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("heos_troubleshooting_selected", AppPreferences.troubleshootingSelected).commit();
            }
        }
    }

    public static int getTroubleshootingSelectedCode() {
        return troubleshootingSelectedCode;
    }

    public static void setTroubleshootingSelectedCode(int troubleshooting) {
        if (troubleshooting != AppPreferences.troubleshootingSelectedCode) {
            AppPreferences.troubleshootingSelectedCode = troubleshooting;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putInt("heos_troubleshooting_selected_code", AppPreferences.troubleshootingSelectedCode).commit();
            }
        }
    }

    public static boolean isHorizonStereoPairWarningTip() {
        return horizonStereoPairWarningTip;
    }

    public static void setHorizonStereoPairWarningTip(boolean horizonStereoPairWarningTip) {
        if (horizonStereoPairWarningTip != AppPreferences.horizonStereoPairWarningTip) {
            AppPreferences.horizonStereoPairWarningTip = horizonStereoPairWarningTip;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("HorizonStereoPairWarningTip", AppPreferences.horizonStereoPairWarningTip).commit();
            }
        }
    }

    /**
     * Adds one to a source's count inside the colon-separated text. Starting from '~:~:~:~',
     * incrementing AUTO gives '1:~:~:~' and then '2:~:~:~'; the other fields stay '~' until their
     * sources are counted.
     */
    public static void incrementExposure(ExposureSource source) {
        // NOTE: enum size MUST MATCH length!!!
        String[] smallArray = troubleshootingExposed.split(":");

		int temp = 0;
		try {
			// A '~' placeholder or any other non-number in the field fails parsing and counts as
			// 0.
			temp = Integer.valueOf(smallArray[source.ordinal()]);
		}
		catch (Exception ex) {
			// IGNORE
		}

        // The new count replaces only this source's field; the other fields are copied back
        // unchanged.
        smallArray[source.ordinal()] = Integer.toString(temp + 1);

        // Rejoins the fields with ':' in their original order, undoing the split above.
        String joined = smallArray[0];
        for (int index = 1; index < smallArray.length; index++) {
            joined = String.format(Locale.US, "%s:%s", joined, smallArray[index]);
        }
        if (!StringUtils.areEqual(troubleshootingExposed, joined)) {
            troubleshootingExposed = joined;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("heos_troubleshooting_exposed", troubleshootingExposed).commit();
            }
        }
    }

    /**
     * False only while the text equals the cleared '~:~:~:~', so one incrementExposure call makes
     * it true until clearExposed runs.
     */
    public static boolean hasExposureCache() {
        return !StringUtils.areEqual("~:~:~:~", troubleshootingExposed);
    }

    /**
     * Read-only counterpart of incrementExposure: a '~' or unparseable field gives 0.
     */
    public static int getExposureCount(ExposureSource source) {
        // NOTE: enum size MUST MATCH length!!!
        String[] smallArray = troubleshootingExposed.split(":");
        int temp = 0;
        try {
           temp = Integer.valueOf(smallArray[source.ordinal()]);
        }
        catch (Exception ex) {
           // IGNORE  
        }
        return temp;
    }

    /**
     * Resets storage and field to the four placeholders; the field is reset even if storage could
     * not be written.
     */
    public static void clearExposed() {
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putString("heos_troubleshooting_exposed", "~:~:~:~").commit();
        }
        troubleshootingExposed = "~:~:~:~";
    }

    /**
     * Writes under the same name-dependent key that loadPreferences reads, so the cleared flag
     * applies only to the current set of source names.
     */
    public static void setFixTileOrder(boolean _fixTileOrder) {
        if (fixTileOrder != _fixTileOrder) {
            fixTileOrder = _fixTileOrder;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean(String.format(Locale.US, "%s_%s", "fixTileOrder", ContentServiceWrapper.ServiceSource.joinAllNames()), fixTileOrder).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  sourceVisibility
    //
    // ***********************************************************************************************************************************

    public static long getSourceVisibility() {
        return sourceVisibility;
    }

    public static void setSourceVisibility(long sourceVisibility) {
        if (sourceVisibility != AppPreferences.sourceVisibility) {
            AppPreferences.sourceVisibility = sourceVisibility;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putLong("SOURCE_VISIBILITY", AppPreferences.sourceVisibility).commit();
            }
        }
    }

    // ***********************************************************************************************************************************
    //
    //  tileOrder
    //
    // ***********************************************************************************************************************************

    public static int getTileOrder(ContentServiceWrapper.ServiceSource source) {
        // SparseIntArray.get returns 0 for a missing key, so a source absent from the map reads as
        // order 0. Only a negative stored order becomes 666, the same value getDefaultTileOrder
        // gives to sources it does not list.
        int order = tileOrder.get(source.ordinal());
        return order < 0 ? 666 : order;
    }

    /**
     * Updates memory before trying to store, so the in-memory order holds for this process even if
     * the write fails.
     */
    public static void setTileOrder(ContentServiceWrapper.ServiceSource source, int order) {
        // append acts like put when the key is not past the largest key already present, so an
        // existing entry for the source is replaced.
        tileOrder.append(source.ordinal(), order);
        SharedPreferences.Editor editor = getPreferencesEditor();
        String controller = tileOrderKey(source);
        Logger4.log("MusicTileOrder", String.format(Locale.US, "Set Tile order %s: %d", source.name(), order));
        // The write is skipped for a source with no key, such as UNKNOWN, and a failed commit is
        // only logged, not retried.
        if (editor != null && !StringUtils.isEmpty(controller) && editor.putInt(controller, order).commit()) {
            return;
        }
        Logger4.log("MusicTileOrder", String.format(Locale.US, "Failed to write persistent data for %s: %d", source.name(), order));
    }

    // ***********************************************************************************************************************************
    //
    // PRIVATE SECTION
    //
    // ***********************************************************************************************************************************

    private static void loadTileOrders(SharedPreferences pref) {
        // Starts from an empty map so every source is read again; UNKNOWN is skipped and gets no
        // entry.
        tileOrder.clear();
        // One editor serves every missing key; if it is null, the defaults are still used in
        // memory but not stored.
        final SharedPreferences.Editor editor = getPreferencesEditor();

        for (ContentServiceWrapper.ServiceSource source: ContentServiceWrapper.ServiceSource.values()) {
            int order;
            if (source != ContentServiceWrapper.ServiceSource.UNKNOWN) {
                final String controller = tileOrderKey(source);

                if (!StringUtils.isEmpty(controller)) {
                    // A stored value wins; the default passed to getInt is not used here because
                    // contains was checked first.
                    if (pref.contains(controller)) {
                        order = pref.getInt(controller, getDefaultTileOrder(source));
                    } else {
                        // A missing key gets its default, which is written back, so the next load
                        // finds a stored order and fixDuplicateTileOrders can see it.
                        order = getDefaultTileOrder(source);

                        if (editor == null || !editor.putInt(controller, order).commit()) {
                            Logger4.log("MusicTileOrder", String.format(Locale.US, "Failed to write persistent data for %s: %d", source.name(), order));
                        }
                    }
                } else {
                    // A source with no key uses its default in memory only and is never stored.
                    order = getDefaultTileOrder(source);
                }
                Logger4.log("MusicTileOrder", String.format(Locale.US, "Read Tile order %s: %d", source.name(), order));
                tileOrder.append(source.ordinal(), order);
            }
        }
    }

    /**
     * Moves later sources off an order already taken until one pass finds no clash, and returns
     * whether any stored order changed. Example with sources A, B and C, in enum order, stored at
     * 3, 3 and 4: pass one keeps A at 3, moves B to 4, and then moves C, now clashing with B, to
     * 5; pass two reads 3, 4 and 5 and ends.
     */
    private static boolean fixDuplicateTileOrders(SharedPreferences pref) {
        int order;
        boolean updated = false;
        final SharedPreferences.Editor editor = getPreferencesEditor();
        // Without an editor no repair can be stored, so it reports no change and loadPreferences
        // keeps the orders as loaded.
        if (editor == null) {
            Logger4.log("MusicTileOrder", "Fix duplicates: Failed to get Editor");
            return false;
        }

        int fixedCount;

        // Repeat until no duplicates remain
        SparseArray<ContentServiceWrapper.ServiceSource> nextTileOrder = new SparseArray<>();
        // Each pass reads again from pref and sees the commits of the previous pass, because the
        // editor writes into the same preferences file and Android keeps one SharedPreferences
        // instance per file name in a process.
        do {
            nextTileOrder.clear();
            fixedCount = 0;
            Logger4.log("MusicTileOrder", "Fix duplicates: New iteration");
            for (ContentServiceWrapper.ServiceSource source: ContentServiceWrapper.ServiceSource.values()) {
                if (source != ContentServiceWrapper.ServiceSource.UNKNOWN) {
                    final String controller = tileOrderKey(source);
                    // Sources with no key or no stored order are marked -1 and skipped, so they
                    // neither take nor block an order.
                    if (StringUtils.isEmpty(controller) || !pref.contains(controller)) {
                        order = -1;
                    } else {
                        order = pref.getInt(controller, getDefaultTileOrder(source));
                    }

                    Logger4.log("MusicTileOrder", String.format(Locale.US, "Fix duplicates: Read %s(%s) order = %d", controller, source.name(), order));

                    if (order >= 0) {
                        // The first source met in enum order keeps a contested order; each later
                        // one moves up by one and is stored at once.
                        if (nextTileOrder.get(order) != null) {
                            ++fixedCount;
                            ++order;
                            boolean rc = editor.putInt(controller, order).commit();
                            Logger4.log("MusicTileOrder", String.format(Locale.US, "Fix duplicates: Shift %s from %d to %d = %s", source.name(), order - 1, order, rc));
                            updated = true;
                        }
                        // The source is recorded at its order after any shift, so a later source
                        // at that new order is moved in turn during the same pass.
                        nextTileOrder.put(order, source);
                    }
                }
            }
        } while (fixedCount > 0);
        // True when at least one order was shifted, which is the signal loadPreferences uses to
        // reload the map.
        return updated;
    }

    /**
     * Maps each source to its stored key. UNKNOWN and any source not listed get an empty key,
     * which loadTileOrders, setTileOrder and resetTileOrder treat as not stored.
     */
    private static String tileOrderKey(ContentServiceWrapper.ServiceSource source) {
        switch (source) {
            case TUNEIN:
                return "ORDER_ID_TUNEIN";

            case TUNEIN_PREMIUM:
              return "ORDER_ID_TUNEIN_PREMIUM";

            case PANDORA:
                return "ORDER_ID_PANDORA";

            case SPOTIFY:
                return "ORDER_ID_SPOTIFY";

            case MOODMIX:
                return "ORDER_ID_MOODMIX";

            case QUICKSELECTS:
                return "ORDER_ID_AVR_QUICK_SELECT";

            case JUKE:
                return "ORDER_ID_JUKE";

            case AMAZON:
                return "ORDER_ID_AMAZON";

            case SONY_HI_RES:
                return "ORDER_ID_SONY_SONY_HI_RES";

            case DEEZER:
                return "ORDER_ID_DEEZER";

            case NAPSTER:
                return "ORDER_ID_NAPSTER";

            case IHEART:
                return "ORDER_ID_IHEART";

            case SIRIUSXM:
                return "ORDER_ID_SIRIUSXM";

            case SOUNDCLOUD:
                return "ORDER_ID_SOUNDCLOUD";

            case TIDAL:
                return "ORDER_ID_TIDAL";

            case WIMP:
                return "ORDER_ID_WIMP";

            case RDIO:
                return "ORDER_ID_RDIO";

            case RHAPSODY:
                return "ORDER_ID_RHAPSODY";

            case QQMUSIC:
                return "ORDER_ID_QQMUSIC";

            case XIMALAYA:
                return "ORDER_ID_XIMALAYA";

            case AWA:
                return "ORDER_ID_AWA";

            case QOBUZ:
                return "ORDER_ID_QOBUZ";

            case THIS_PHONE:
                return "ORDER_ID_THIS_PHONE";

            case FAVOURITES:
                return "ORDER_ID_FAVOURITES";

            case AVRINPUTS:
                return "ORDER_ID_AVR_INPUTS";

            case HISTORY:
                return "ORDER_ID_HISTORY";

            case PLAYLIST:
                return "ORDER_ID_PLAYLIST";

            case USB:
                return "ORDER_ID_USB";

            case HIFITUNER:
                return "ORDER_ID_HIFI_TUNER";

            case HIFICD:
                return "ORDER_ID_HIFICD";

            case AUX:
                return "ORDER_ID_AUX";

            case TV:
                return "ORDER_ID_TV";

            case BLUETOOTH:
                return "ORDER_ID_BLUETOOTH";

            case AIRPLAY:
                return "ORDER_ID_AIRPLAY";

            case SIRI:
                return "ORDER_ID_SIRI";

            case ALEXA:
                return "ORDER_ID_ALEXA";

            case LOCAL:
                return "ORDER_ID_LOCAL";

            case GOOGLECAST:
                return "ORDER_ID_GOOGLECAST";

            default:
                return "";
        }
    }

    public static boolean isAlwaysTrue() {
        return true;
    }

    public static boolean isFalse() {
        return false;
    }

	/** Troubleshoot */
	public static class CacheNumbers {
		/**
		 * Filled in order from the three fields of the cache numbers text, so first is the field
		 * before the first colon.
		 */
		public int first;
		public int second;
		public int third;
	}

    public static boolean isHdmiWarningDismissed() {
        return hdmiWarningDismissed;
    }

    /**
     * The three HDMI warning values are written only on a change, and clearAll resets all three in
     * memory.
     */
    public static void setHdmiWarningDismissed(boolean hdmiWarningDismissed) {
        if (hdmiWarningDismissed != AppPreferences.hdmiWarningDismissed) {
            AppPreferences.hdmiWarningDismissed = hdmiWarningDismissed;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("hdmi_warning_dismissed", AppPreferences.hdmiWarningDismissed).commit();
            }
        }
    }

    public static boolean isHdmiModalDismissed() {
        return hdmiModalDismissed;
    }

    public static void setHdmiModalDismissed(boolean hdmiModalDismissed) {
        if (hdmiModalDismissed != AppPreferences.hdmiModalDismissed) {
            AppPreferences.hdmiModalDismissed = hdmiModalDismissed;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putBoolean("hdmi_warning_modal_dismissed", AppPreferences.hdmiModalDismissed).commit();
            }
        }
    }

    public static long getHdmiWarningLastShown() {
        return hdmiWarningLastShown;
    }

    public static void setHdmiWarningLastShown(long hdmiWarningLastShown) {
        if (hdmiWarningLastShown != AppPreferences.hdmiWarningLastShown) {
            AppPreferences.hdmiWarningLastShown = hdmiWarningLastShown;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putLong("hdmi_warning_last_shown", AppPreferences.hdmiWarningLastShown).commit();
            }
        }
    }

    public static String getHomePlaylistCache() {
        return homePlaylistCache;
    }

    /**
     * The comparison calls equals on the new value, so the argument must not be null.
     */
    public static void setHomePlaylistCache(String cache) {
        if (!cache.equals(homePlaylistCache)) {
            homePlaylistCache = cache;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("HomePlaylistCache", homePlaylistCache).commit();
            }
        }
    }

    public static String getHomeConfig() {
        return homeConfig;
    }

    /**
     * Stored as raw text; empty is both the load default and clearAll's value.
     */
    public static void setHomeConfig(String homeConfig) {
        if (!StringUtils.areEqual(homeConfig, AppPreferences.homeConfig)) {
            AppPreferences.homeConfig = homeConfig;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("HOME_CONFIG", AppPreferences.homeConfig).commit();
            }
        }
    }

    /**
     * Returns the stored text only if it parses as a JSON object. Otherwise the error is logged
     * and the default_ws_plus_url raw resource is returned; this also happens before any
     * setPlusUrl call in this process, since loadPreferences does not read this value.
     */
    public static String getPlusUrl() {
        try {
            new JSONObject(plusUrl);
            return plusUrl;
        } catch (Exception e) {
            Logger4.logError("acme_plus_membership_management", "Error parsing config, fallback to default", e);
            return StringResources.readRaw(R.raw.default_ws_plus_url);
        }
    }

    /**
     * Stored without checking; getPlusUrl does the JSON check on every call.
     */
    public static void setPlusUrl(String plusUrl) {
        if (!StringUtils.areEqual(plusUrl, AppPreferences.plusUrl)) {
            AppPreferences.plusUrl = plusUrl;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("denon plus url", AppPreferences.plusUrl).commit();
            }
        }
    }

    public static String getSearchHistory() {
        return searchHistory;
    }

    public static void setSearchHistory(String history) {
        if (!StringUtils.areEqual(history, AppPreferences.searchHistory)) {
            AppPreferences.searchHistory = history;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("SearchHistory", AppPreferences.searchHistory).commit();
            }
        }
    }

    /**
     * Same fallback as getTroubleshootingOrDefault, but with default_ws_select_model and without
     * logging.
     */
    public static String getSelectModelOrDefault() {
        String selectModelUrl = selectModel;
        try {
            // Validate JSON
            new JSONObject(selectModelUrl);
            return selectModelUrl;
        } catch (Exception e) {
            return StringResources.readRaw(R.raw.default_ws_select_model);
        }
    }

    /**
     * Stores the raw text under 'selectModel'; getSelectModelOrDefault checks it when it is read.
     */
    public static void setSelectModelsUrl(String selectModelUrl) {
        if (!StringUtils.areEqual(selectModelUrl, AppPreferences.selectModel)) {
            AppPreferences.selectModel = selectModelUrl;
            SharedPreferences.Editor editor = getPreferencesEditor();
            if (editor != null) {
                editor.putString("selectModel", AppPreferences.selectModel).commit();
            }
        }
    }

    /**
     * Puts every source except UNKNOWN back to getDefaultTileOrder in memory and tries to store
     * each one. A keyless source, a null editor or a failed commit is logged for that source, and
     * memory still gets the default.
     */
    public static void resetTileOrder() {
        final SharedPreferences.Editor editor = getPreferencesEditor();
        Logger4.log("MusicTileOrder", "Reset Tile order");
        tileOrder.clear();
        for (ContentServiceWrapper.ServiceSource source: ContentServiceWrapper.ServiceSource.values()) {
            if (source != ContentServiceWrapper.ServiceSource.UNKNOWN) {
                int order = getDefaultTileOrder(source);
                tileOrder.append(source.ordinal(), order);
                String controller = tileOrderKey(source);
              
                if (editor == null || StringUtils.isEmpty(controller) || !editor.putInt(controller, order).commit()) {
                    Logger4.log("MusicTileOrder", String.format(Locale.US, "Failed to write persistent data for %s: %d", source.name(), order));
                }
            }
        }
    }

/**
 * The stored text is used only if it parses as a JSON object; otherwise the error is logged and
 * the default_ws_mixed_setup raw resource is returned.
 */
public static String getMixedSetupConfigOrDefault() {
	String localConfiguration = mixedSetupConfig;
	try {
		new JSONObject(localConfiguration);
		return localConfiguration;
	} catch (Exception e) {
		Logger4.logError("MixedSetup", "Error parsing config, fallback to default", e);
		return StringResources.readRaw(R.raw.default_ws_mixed_setup);
	}
}

	public static String getMixedSetupLastCheckSession() {
		return mixedSetupLastCheckSession;
	}

	/**
	 * Stores whatever text names the last checked session and writes only on a change; 'none' is
	 * the unset marker.
	 */
	public static void setMixedSetupLastCheckSession(String date) {
		if (!StringUtils.areEqual(date, mixedSetupLastCheckSession)) {
			mixedSetupLastCheckSession = date;
			SharedPreferences.Editor editor = getPreferencesEditor();
			if (editor != null) {
				editor.putString("MixedSetup.LastCheckSession", mixedSetupLastCheckSession).commit();
			}
		}
	}

	public static long getMixedSetupLastCheckTime() {
		return mixedSetupLastCheckTime;
	}

	public static void setMixedSetupLastCheckTime(long time) {
		if (time != mixedSetupLastCheckTime) {
			mixedSetupLastCheckTime = time;
			SharedPreferences.Editor editor = getPreferencesEditor();
			if (editor != null) {
				editor.putLong("MixedSetup.LastCheckTime", mixedSetupLastCheckTime).commit();
			}
		}
	}

public static void setMixedSetupConfig(String mixedSetupConfig) {
	if (!StringUtils.areEqual(mixedSetupConfig, AppPreferences.mixedSetupConfig)) {
		AppPreferences.mixedSetupConfig = mixedSetupConfig;
		SharedPreferences.Editor editor = getPreferencesEditor();
		if (editor != null) {
			editor.putString("MixedSetup", AppPreferences.mixedSetupConfig).commit();
		}
	}
}

/** Multi Theme */

public static void setThemePref(String newTheme) {
    // Stores the theme name. Within this class, only clearAll passes themePref on through
    // applyTheme.
    if (newTheme != themePref) {
        themePref = newTheme;
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putString("themePref", themePref).commit();
        }
    }
}

public static String getThemePref() {
    return themePref;
}

/**
 * 'nil' is the unset marker that loadPreferences and clearAll use for this cache.
 */
public static void setThemeCache(String _themeCache) {
    if (_themeCache != themeCache) {
        themeCache = _themeCache;
        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putString("themeCachePref", themeCache).commit();
        }
    }
}

public static String getThemeCache() {
    return themeCache;
}

/**
 * Hands the current theme name to ViewHandlerProvider as its host tag; clearAll calls it after
 * themePref has returned to 'light'.
 */
private static void applyTheme() {
    ViewHandlerProvider.setHostTag(themePref);
}

/**
 * Writing 'nil' makes hasUserCountry false until a real country is cached again.
 */
public static void resetCountry() {
  // reset cached value
  setUserCountryCache("nil");
}

public static void setUserCountryCache(String countryCache) {
  if (!StringUtils.areEqual(countryCache, userCountryCache)) {
    userCountryCache = countryCache;
    SharedPreferences.Editor editor = getPreferencesEditor();
    if (editor != null) {
      editor.putString("user_country_cache", userCountryCache).commit();
    }
  }
}

public static String getUserCountryCache() {
  return userCountryCache;
}

/**
 * Any value other than the 'nil' marker, even an empty string, counts as a known country.
 */
public static boolean hasUserCountry() {
  return !StringUtils.areEqual("nil", getUserCountryCache());
}

/**
 * The session id, number, start and end are stored as given under their own keys, each written
 * only on a change; 1 is the load default for the number and 0 for the others.
 */
public static void setDiscoverySessionId(long discoverySessionId_) {
	if (discoverySessionId_ != discoverySessionId) {
		discoverySessionId = discoverySessionId_;
		SharedPreferences.Editor editor = getPreferencesEditor();
		if (editor != null) {
			editor.putLong("discovery_session_id", discoverySessionId).commit();
		}
	}
}

public static long getDiscoverySessionId() {
	return discoverySessionId;
}

public static int getDiscoverySessionNum() { return discoverySessionNum; }

public static void setDiscoverySessionNum(int discoverySessionNum_) {
		if (discoverySessionNum_ != discoverySessionNum) {
				discoverySessionNum = discoverySessionNum_;
				SharedPreferences.Editor editor = getPreferencesEditor();
				if (editor != null) {
						editor.putInt("discovery_session_num", discoverySessionNum).commit();
				}
		}
}

public static void setDiscoverySessionStart(long discoverySessionStart_) {
	if (discoverySessionStart_ != discoverySessionStart) {
		discoverySessionStart = discoverySessionStart_;
		SharedPreferences.Editor editor = getPreferencesEditor();
		if (editor != null) {
			editor.putLong("discovery_session_start", discoverySessionStart).commit();
		}
	}
}

public static long getDiscoverySessionStart() {
	return discoverySessionStart;
}

public static void setDiscoverySessionEnd(long discoverySessionEnd_) {
	if (discoverySessionEnd_ != discoverySessionEnd) {
		discoverySessionEnd = discoverySessionEnd_;
		SharedPreferences.Editor editor = getPreferencesEditor();
		if (editor != null) {
			editor.putLong("discovery_session_end", discoverySessionEnd).commit();
		}
	}
}

public static long getDiscoverySessionEnd() {
	return discoverySessionEnd;
}

public static void setDiscoverySessionDemo(boolean discoverySessionDemo_) {
	if (discoverySessionDemo_ != discoverySessionDemo) {
		discoverySessionDemo = discoverySessionDemo_;
		SharedPreferences.Editor editor = getPreferencesEditor();
		if (editor != null) {
			editor.putBoolean("discovery_session_demo", discoverySessionDemo).commit();
		}
	}
}

public static boolean isDiscoverySessionDemo() {
	return discoverySessionDemo;
}

/**
 * Example: with no reason stored, 3 is saved; a later 5 is ignored because 3 is already there. A 0
 * always passes this check and clears the reason, after which 5 can be saved.
 */
public static void setDiscoverySessionEndReason(int reason_) {
	if (reason_ != 0 && discoverySessionEndReason != 0) {
		// NOTE: set only if no previous reason
		return;
	}
	// Also skips the write when the reason equals the stored one, such as 0 over 0.
	if (reason_ != discoverySessionEndReason) {
		discoverySessionEndReason = reason_;
		SharedPreferences.Editor editor = getPreferencesEditor();
		if (editor != null) {
			editor.putInt("discovery_session_end_reason", discoverySessionEndReason).commit();
		}
	}
}

public static int getDiscoverySessionEndReason() {
	return discoverySessionEndReason;
}

/**
 * Gives each controller number a stable small number: 'RO_MAX' holds the next free number, and
 * 'RO_<controller>' holds the number assigned. Example on an empty store: controller 5 gets 0 and
 * RO_MAX becomes 1; asking again for 5 returns 0; controller 7 then gets 1.
 */
public static int allocateRoOption(int controller) {
	SharedPreferences pref = getPreferences();
	// -1 is returned when there is no context, so callers must treat a negative result as no
	// allocation.
	int opcode = -1;
	if (pref != null) {
		int next = pref.getInt("RO_MAX", 0);
		opcode = pref.getInt(String.format(Locale.US, "RO_%d", controller), -1);
		// Any stored negative value, not just a missing one, triggers a new allocation.
		if (opcode < 0) {
			// we must allocate one for this controller
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt(String.format(Locale.US, "RO_%d", controller), next);
			editor.putInt("RO_MAX", next + 1);
			opcode = next;
			// Both keys go in one commit, so the mapping and the new maximum are stored together.
			editor.commit();
		}
	}
	return opcode;
}

/**
 * Overwrites a controller's number directly and leaves RO_MAX alone, so a number set here can
 * equal one that allocateRoOption hands out later.
 */
public static void setRoOption(int controller, int opcode) {
	SharedPreferences pref = getPreferences();
	if (pref != null) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(String.format(Locale.US, "RO_%d", controller), opcode);
		editor.commit();
	}
}

/**
 * The 38 listed sources have distinct defaults, 0 to 24 and 667 to 679, so a store built only from
 * defaults has no duplicates to repair. Any other source, UNKNOWN included, gets 666.
 */
public static int getDefaultTileOrder(ContentServiceWrapper.ServiceSource source) {
        switch (source) {
            case TUNEIN:
                return 0;

            case TUNEIN_PREMIUM:
              return 23;

            case SPOTIFY:
                return 3;

            case PANDORA:
                return 2;

            case MOODMIX:
                return 16;

            case QUICKSELECTS:
                return 4;

            case JUKE:
                return 17;

            case AMAZON:
                return 5;

            case SONY_HI_RES:
                return 21;

            case DEEZER:
                return 6;

            case NAPSTER:
                return 7;

            case IHEART:
                return 8;

            case SIRIUSXM:
                return 9;

            case SOUNDCLOUD:
                return 10;

            case TIDAL:
                return 11;

            case WIMP:
                return 12;

            case RDIO:
                return 13;

            case RHAPSODY:
                return 14;

            case QQMUSIC:
                return 19;

            case AWA:
                return 18;

            case QOBUZ:
                return 22;

            case XIMALAYA:
                return 20;

            case THIS_PHONE:
                return 668;

            case FAVOURITES:
                return 674;

            case AVRINPUTS:
                return 1;

            case HISTORY:
                return 672;

            case PLAYLIST:
                return 671;

            case USB:
                return 670;

            case HIFITUNER:
                return 676;

            case HIFICD:
                return 675;

            case AUX:
                return 673;

            case TV:
                return 667;

            case BLUETOOTH:
              return 24;

            case AIRPLAY:
                return 677;

            case SIRI:
                return 678;

            case ALEXA:
                return 679;

            case LOCAL:
                return 669;

            case GOOGLECAST:
                return 15;

            default:
                return 666;
        }
    }

public static boolean askAllRooms() {
	return askAllRooms;
}

public static void setAskAllRooms(boolean askAllRooms_) {
	if (askAllRooms != askAllRooms_) {
		askAllRooms = askAllRooms_;
		SharedPreferences.Editor editor = getPreferencesEditor();
		if (editor != null) {
			editor.putBoolean("AskAllRooms1", askAllRooms).commit();
		}
	}
}

/**
 * Removes every key that starts with 'whats_new_message_read_', the prefix of the keys that
 * isWhatsNewRead and setWhatsNewRead use, so all read marks are cleared at once.
 */
public static void clearSurveyPreferences(){
	SharedPreferences pref = getPreferences();
	if(pref != null) {
		SharedPreferences.Editor editor = getPreferencesEditor();
		if (editor != null) {
			// Cutting the format text to its first 23 characters leaves exactly
			// 'whats_new_message_read_', dropping both placeholders.
			final String intentKey = "whats_new_message_read_%s_%s".substring(0, 23);

			// Editor removals are held until apply or commit, so the key set read here does not
			// change while the loop runs.
			Set<String> keys = pref.getAll().keySet();
			for (String key : keys) {
				if (key.startsWith(intentKey)) {
					editor.remove(key);
				}
			}
			editor.apply();
			editor.commit();
		}
	}
}

/* whatsNew Related Code */
public static boolean isWhatsNewRead(WhatsNewContent surveyDate){
	boolean isWhatsNewPreference = false;
	SharedPreferences pref = getPreferences();
	if(pref != null){
		// The key is 'whats_new_message_read_' followed by the content's version code and name;
		// code 12 and name 'x' give 'whats_new_message_read_12_x'. A key never written reads
		// false.
		String prefKey = String.format(Locale.US, "whats_new_message_read_%s_%s", surveyDate.getVersionCode(), surveyDate.getVersionName());
		isWhatsNewPreference = pref.getBoolean(prefKey, false);
	}
	return isWhatsNewPreference;
}

/**
 * Writes under the same key format, so a read mark lasts until clearSurveyPreferences removes keys
 * with that prefix.
 */
public static void setWhatsNewRead(WhatsNewContent surveyDate, boolean isRead){
	SharedPreferences pref = getPreferences();
	if(pref != null){
		SharedPreferences.Editor editor = getPreferencesEditor();
		if(editor != null){
			String prefKey = String.format(Locale.US, "whats_new_message_read_%s_%s", surveyDate.getVersionCode(), surveyDate.getVersionName());
			editor.putBoolean(prefKey, isRead).commit();
		}
	}
}

/**
 * Empty or null text is returned as it is, not replaced by the default. Only non-empty text that
 * fails to parse falls back to default_ws_heostips, with the error logged.
 */
public static String getTipsPagesOrDefault() {
	String localConfiguration = tipsPages;
	if (localConfiguration != null && localConfiguration.length() > 0) {
		try {
			new JSONObject(localConfiguration);
			return localConfiguration;
		} catch (Exception e) {
			Logger4.logError("PrefProvider - Tips", "Loading heosTips Defaults. JSON Error: ", e);
			return StringResources.readRaw(R.raw.default_ws_heostips);
		}
	} else {
		return localConfiguration;
	}
}

public static void setTipsPages(String newTips) {
	if (!StringUtils.areEqual(newTips, AppPreferences.tipsPages)) {
		AppPreferences.tipsPages = newTips;
		SharedPreferences.Editor editor = getPreferencesEditor();
		if (editor != null) {
			editor.putString("heos_tips_pages", tipsPages).commit();
		}
	}
}

/**
 * Unlike getTipsPagesOrDefault, empty text also falls back here: both the null-or-empty case and a
 * parse failure return the default_ws_heoswhatsnew raw resource, each logged through
 * WhatsNewLogger.
 */
public static String getWhatsNewOrDefault() {
	String localConfiguration = AppPreferences.whatsNewPages;
	if (localConfiguration != null && !localConfiguration.isEmpty()) {
		try {
			new JSONObject(localConfiguration);
			return localConfiguration;
		} catch (Exception e) {
			Logger4.logError("PrefProvider - WhatsNew", "Loading heosWhatsNew Defaults. JSON Error: ", e);
			String stackTraceString = Log.getStackTraceString(e);
			// The stack trace is captured before the lambda, so the logger receives the full text
			// to split into chunks.
			WhatsNewLogger.logBlock("heosWhatsNew JSON Error", () -> WhatsNewLogger.logChunked("Exception: " + e + "\n" + stackTraceString));
			String defaultPayload = StringResources.readRaw(R.raw.default_ws_heoswhatsnew);
			WhatsNewLogger.logRawPayload("Using default_ws_heoswhatsnew (JSON error)", defaultPayload);
			return defaultPayload;
		}
	} else {
		String defaultPayload = StringResources.readRaw(R.raw.default_ws_heoswhatsnew);
		WhatsNewLogger.logRawPayload("Using default_ws_heoswhatsnew (null/empty)", defaultPayload);
		return defaultPayload;
	}
}

public static void setWhatsNewPages(String newWhatsNew) {
	if (!StringUtils.areEqual(newWhatsNew, AppPreferences.whatsNewPages)) {
		AppPreferences.whatsNewPages = newWhatsNew;
		SharedPreferences.Editor editor = getPreferencesEditor();
		if (editor != null) {
			editor.putString("heos_whatsnew_pages", AppPreferences.whatsNewPages).commit();
		}
	}
}

/**
 * Empties the main preferences file, then restores the load defaults in memory for the fields
 * assigned below; fields not assigned here keep their current in-memory values. The local media
 * server file is not cleared; only its two fields are reset.
 */
public static void clearAll() {
	SharedPreferences.Editor editor = getPreferencesEditor();
	if (editor != null) {
		editor.clear().commit();
		// The clear has already been committed, so this write survives it: 'introduce35' is stored
		// as false, and the next loadPreferences reads false instead of its true default.
		editor.putBoolean("introduce35", false).commit();
	}

	token = "";
	userName = "";
	tokenDemo = "";
	userNameDemo = "";
	userId = "";
	currentPlayerId = 0;
	thisPhone = false;
	spotifyHelperShown = true;
	qqMusicHelperShown = true;
	volumeStep = 2;
	bypassUpdate = false;
	screenLock = false;
	uiLogDirect = false;
	wifiLock = true;
	writePcm = false;
	oldAndroidSuppressMessage = false;
	oldAndroidMessageTime = 0L;
	homeCinemaConfigProposed = 0L;
	systemUpdateProposed = 0L;
	allowEthernet = true;
	// Recomputed from the landscape resource, the same default that loadPreferences uses.
	screenOrientation = getDefaultScreenOrientation();
	amazonDontShowAgain = false;
	jukeDontShowAgain = false;
	quickSelectTip = true;
	discoveryTestTotal = 10;
	discoveryTestFailTotal = 0;
	discoveryTestCurrent = -1;
	discoveryTestRestart = 10000;
	discoveryTestShutdown = 60000;
	discoveryTestRunTimestamp = "";
	discoveryTestStopOnFailure = false;
	discoveryTestStopOnStageFailure = -1;
	discoveryCopyFailLogs = true;
	deviceControlOption = defaultDeviceControlCode;
	userRestricted = false;
	userRestrictPassword = nullString;
	isLocalMediaServerExposed = LocalMediaServer.isDefaultExposed();
	localMediaServerName = LocalMediaServer.getDeviceName();
	troubleshootingSelected = 0;
	troubleshootingSelectedCode = 0;
	troubleshootingExposed = "~:~:~:~";
	troubleshootingCacheNumbers = "~:~:~";
	troubleshootingNumber = -1;
	wsCloudDiscovery = false;
	// Read marks for what's-new content are removed only outside the DEV channel, so DEV builds
	// keep them across a reset.
	if (!ReleaseChannel.isDev(getRegion())) {
		clearSurveyPreferences();
	}
	// Write back the values kept across a reset; the setters skip unchanged values
	String installDeviceId = deviceId;
	// Blanking the field first makes setDeviceId see a change, so it commits the existing id into
	// the emptied file.
	deviceId = "";
	setDeviceId(installDeviceId);
	String installDeviceKey = deviceKey;
	deviceKey = "";
	setDeviceKey(installDeviceKey);
	// The same blank-then-set step keeps the survey first-run value across the reset.
	String surveySinceFirstRun = cloudControlSurveySinceFirstRun;
	cloudControlSurveySinceFirstRun = "";
	setCloudControlSurveySinceFirstRun(surveySinceFirstRun);
	// The survey status is blanked only in memory; the cleared file already holds no value for it.
	cloudControlSurveyStatus = "";
	selectModel = "";
	updatePartitionPromptSeen = false;
	themePref = "light";
	themeCache = "nil";
	mixedSetupConfig = "";
	mixedSetupLastCheckSession = "none";
	mixedSetupLastCheckTime = 0L;
	userCountryCache = "nil";
	homePlaylistCache = "";
	homeConfig = "";
	groupPresetsTips = 0;
	askAllRooms = true;
	horizonStereoPairWarningTip = true;
	coldStartDestination = 0;
	tuneInPremiumTeaserShown = true;
	hdmiWarningLastShown = 0L;
	hdmiWarningDismissed = false;
	hdmiModalDismissed = false;
	// Rebuilds the tile order map from defaults and writes each default into the emptied file.
	resetTileOrder();
	// Passes the reset 'light' theme on to the view layer.
	applyTheme();
}

public static void setUpdatePartitionPromptSeen(boolean _updatePartitionPromptSeen) {
	if (_updatePartitionPromptSeen != AppPreferences.updatePartitionPromptSeen) {
		AppPreferences.updatePartitionPromptSeen = _updatePartitionPromptSeen;
		SharedPreferences.Editor editor = getPreferencesEditor();
		if(editor != null){
			editor.putBoolean("updatePartitionPromptSeen", _updatePartitionPromptSeen).commit();
		}
	}
}

public static boolean isUpdatePartitionPromptSeen() {
	return updatePartitionPromptSeen;
}

  /**
   * The argument must not be null, because it is unboxed for the comparison.
   */
  public static void setShowGroupPresetsTips(Integer showTips) {
	   if (showTips.intValue() != groupPresetsTips) {

        groupPresetsTips = showTips;

        SharedPreferences.Editor editor = getPreferencesEditor();
        if (editor != null) {
            editor.putInt("showGroupPresetsTips", showTips).commit();
        }
	 }
  }

  public static Integer getGroupPresetsTips() {
	   return groupPresetsTips;
  }


/**
 * A null key writes nothing. With a source type the key is prefixed, so sourceType X and key 'foo'
 * are stored under 'X_foo'; without one the bare key is used.
 */
public static void setPreference(SourceType sourceType, String key, boolean enable) {
  if (key != null) {
    SharedPreferences.Editor prefs = getPreferencesEditor();
    if (prefs != null) {
      String prefKey = sourceType != null ? String.format(Locale.US, "%s_%s", sourceType.name(), key) : key;
      prefs.putBoolean(prefKey, enable).commit();
    }
  }
}

/**
 * Defaults to true: with no context, a null key or a key never written, the result is true. The
 * key is built as in setPreference, so both calls must pass the same sourceType to refer to the
 * same entry.
 */
public static boolean isPreferenceEnabled(String key, SourceType sourceType) {
  boolean enable = true;
  String prefKey = sourceType != null ? String.format(Locale.US, "%s_%s", sourceType.name(), key) : key;

  SharedPreferences prefs = getPreferences();
  if (prefs != null && key != null) {
    enable = prefs.getBoolean(prefKey, true);
  }
  return enable;
}

public static void setColdStartDestination(int destination) {
  if (coldStartDestination != destination) {
    coldStartDestination = destination;
    SharedPreferences.Editor editor = getPreferencesEditor();
    if (editor != null) {
      editor.putInt("coldStartDestination", coldStartDestination).commit();
    }
  }
}

public static int getColdStartDestination() {
  return coldStartDestination;
}

/**
 * The analytics profile reported with transport events (TransportEvent.setProfile), stored under
 * "profile"; empty (the default) means none is set and no profile is sent.
 */
public static void setProfile(String profile) {
  SharedPreferences.Editor editor = getPreferencesEditor();
  if (editor != null) {
    // A null profile is stored as an empty string, so getProfile and hasProfile treat it as no
    // profile.
    editor.putString("profile", profile != null ? profile : "").commit();
  }
}

/**
 * Read straight from storage; the result is empty with no context or no stored value.
 */
public static String getProfile() {
  SharedPreferences pref = getPreferences();
  return pref != null ? pref.getString("profile", "") : "";
}

public static boolean hasProfile() {
  return !StringUtils.isEmpty(getProfile());
}

/**
 * Whether the user chose "don't show again" on the juke play prompt (BrowseJukeView), stored under
 * "promptDismissed"; false until then.
 */
public static void setPromptDismissed(boolean dismissed) {
  SharedPreferences.Editor editor = getPreferencesEditor();
  if (editor != null) {
    editor.putBoolean("promptDismissed", dismissed).commit();
  }
}

/**
 * False with no context or when nothing is stored.
 */
public static boolean isPromptDismissed() {
  SharedPreferences pref = getPreferences();
  return pref != null && pref.getBoolean("promptDismissed", false);
}

/**
 * Whether a quick select recall is followed by the notice about the receiver's own quick select
 * buttons (AVRQuickSelectView); on until the user dismisses it, stored under
 * "quickSelectNoticeEnabled".
 */
public static void setQuickSelectNoticeEnabled(boolean enabled) {
  SharedPreferences.Editor editor = getPreferencesEditor();
  if (editor != null) {
    editor.putBoolean("quickSelectNoticeEnabled", enabled).commit();
  }
}

public static boolean isQuickSelectNoticeEnabled() {
  SharedPreferences pref = getPreferences();
  // True with no context as well as when nothing is stored, so the notice stays on until a false
  // is committed.
  return pref == null || pref.getBoolean("quickSelectNoticeEnabled", true);
}
}
