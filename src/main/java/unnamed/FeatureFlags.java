/*
 * Decides which in-app tips and tips menu entries may be shown, using a JSON settings string kept
 * in AppPreferences. logTipsPages asks the FeedbackService for the "heosTips" setting and stores
 * the string it receives. isTipAvailable parses that stored string on every call, looks up one tip
 * key and checks its country rules against the current user's country. hasFlag and
 * isAnyTipAvailable both answer through isTipAvailable, and reset clears the stored string.
 */
package unnamed;

import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.User;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeatureFlags {

    /**
     * Each array groups tip keys that are looked up as top-level names in the stored tips JSON, so
     * a whole section can be tested with isAnyTipAvailable. A key may sit in several arrays, as
     * the key held in ALEXA_FLAG does.
     */
    public static String[] generalTips = new String[]{"appPlayingMultiRoomMusic", "appSearchMusic", "appCustomizing", "appAppearance", "appNowPlaying", "appTroubleshooting"};

    public static String[] roomGroupTips = new String[]{"appInRoomGroupsCreateStereoPair", "appInRoomGroupsAddSubwoofer", "appInRoomGroupsTemporarilyRemoveSurround", "appInRoomGroupsHowToUngroup", "appInRoomGroupsSoundbarAndSurrounds", "appInRoomGroupsSoundbarAndAmp"};
    public static String[] soundbarGroupTips = new String[]{"appInRoomGroupsSoundbarAndSurrounds", "appInRoomGroupsSoundbarAndAmp"};
    public static String[] musicServiceTips = new String[]{"appAddNewMusicServices", "appPlayMusicViaAirplay", "appPlayMusicViaSpotify", "appPlayMusicViaAmazon", "appPlayMusicViaTIDAL", "appPlayMusicViaRoon", "appMusicSourceOptions"};
    public static String[] groupCreateTips = new String[]{"appCreateRoomGroup", "appCreateCreateGroupPreset", "appCreateEditGroupPreset"};

    public static String[] voiceAssistantTips = new String[]{"voiceAmazonAlexa", "voiceAmazonAlexaBuiltIn", "voiceGoogleAssistant", "voiceAppleSiri"};
    public static String[] alexaBuiltInTips = new String[]{"voiceAmazonAlexaBuiltIn", "voiceAmazonAlexa"};

    public static String[] receiverTips = new String[]{"avReceiverSetup", "avReceiverStreamingMusic", "avReceiverMultiroom", "avReceiverVoiceControl", "avReceiverTroubleshooting"};

    public static String[] speakerTips = new String[]{"speakerDenonHomeTips", "speakerDenonHomeV2DolbyAtmos", "voiceAmazonAlexaBuiltIn"};
    public static String[] alexaSpeakerTips = new String[]{"voiceAmazonAlexaBuiltIn", "speakerDenonHomeTips"};
    public static String[] dolbyAtmosTips = new String[]{"speakerDenonHomeV2DolbyAtmos"};

    public static String[] soundbarTips = new String[]{"soundbarSetup31Wireless", "soundbarSetup51Wireless", "soundbarTvSoundGrouping", "soundbarRokuTvReady"};

    public static String[] componentTips = new String[]{"componentWiredSpeakersWireless", "componentCustomIntegration"};
    public static String[] hifiminiTips = new String[]{"hifiminiControlCDPlayer", "hifiminiListenRadio", "hifiminiControlExternalAmplifier"};

    /**
     * Single tip keys that gate a tips menu entry through hasFlag: the home speaker tips and
     * the Alexa built-in speaker tips (both listed in speakerTips).
     */
    public static final String DENON_HOME_FLAG = "speakerDenonHomeTips";
    public static final String ALEXA_FLAG = "voiceAmazonAlexaBuiltIn";

    /**
     * Single tip keys of the settings and app-tips menus (read with isTipAvailable). Their keys are
     * not in the tip lists: they are named after the "app..." keys of the heosTips settings;
     * a key the stored tips do not list reads as not available, so the entry stays hidden.
     */
    public static final String WHATS_NEW = "appWhatsNew";
    public static final String TIPS_VIDEOS = "appVideos";
    public static final String TIPS_SETUP = "appSetup";
    public static final String TIPS_SOURCES = "appSources";
    public static final String TIPS_APP_INFO = "appInfo";
    public static final String TIPS_APP_SOURCES = "appMusicSources";
    public static final String TIPS_APP_FEEDBACK = "appFeedback";

    /**
     * Whether the tip with this key is available to the user, as isTipAvailable decides.
     */
    public static boolean hasFlag(String key) {
        return isTipAvailable(key);
    }

    /**
     * Returns null when UserSessionManager has no user; isTipAvailable then checks no country
     * rule.
     */
    private static String getUserCountry() {
        User user = UserSessionManager.getUser();
        if (user != null) {
            return user.getMetadata(User.UserAttrs.USER_COUNTRY);
        }
        return null;
    }

    /**
     * Forgets the stored tips (the signed-in account changed): no tip is available until
     * logTipsPages stores them again.
     */
    public static void reset() {
        AppPreferences.setTipsPages("");
    }

    /**
     * The received string is stored unchanged through the callback, and the returned code is only
     * logged. Without a FeedbackService nothing is stored, and the previously stored tips stay in
     * effect.
     */
    public static void logTipsPages() {
        FeedbackService feedbackService = DeviceControl.getFeedbackService();
        if (feedbackService == null) {
            Logger4.info("TipsProvider", "Error: Feedback service could not be found.");
            return;
        }

        int result = feedbackService.retrieveSettings(new FeedbackSettingsCallback() {
            @Override
            public void onSettingReceived(String tipsPages) {
                AppPreferences.setTipsPages(tipsPages);
            }
        }, "heosTips");

        Logger4.info("TipsProvider", String.format(Locale.US, "TipsProvider.retrieveTipsPages() = %d", result));
    }

    /**
     * Stops at the first available key, and an empty array gives false. Each key costs a fresh
     * parse of the stored JSON.
     */
    public static boolean isAnyTipAvailable(String[] arr) {
        for (String tip : arr) {
            if (isTipAvailable(tip)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Traced through the code: no stored string, a parse error, an empty JSON object, a missing
     * key or no user country all give false, while a key with an empty rules object gives true.
     * Otherwise a match of the user country or "All" in "available" gives true, and then one in
     * "unavailable" gives false. With no match at all, the result is true only if "unavailable"
     * has entries. For example, {"appVideos":{"available":["US"]}} gives false for a user in DE,
     * while {"appVideos":{"unavailable":["FR"]}} gives true.
     */
    public static boolean isTipAvailable(String key) {
        String tipsPages = AppPreferences.getTipsPagesOrDefault();
        if (tipsPages != null) {
            try {
                JSONObject jsonObject = new JSONObject(tipsPages);
                boolean isAvailable = false;

                // Each pass repeats the same lookup of key, so later passes reach the same outcome
                // as the first.
                for (int i = 0; i < jsonObject.length(); i++) {
                    if (!jsonObject.has(key)) {
                        return false;
                    }

                    // getJSONObject throws when the key's value is not an object, and the catch
                    // below then returns false.
                    JSONObject pairs = jsonObject.getJSONObject(key);
                    // An entry without country rules is available everywhere
                    if (pairs.length() == 0) {
                        return true;
                    }

                    String userCountry = getUserCountry();
                    if (userCountry != null) {
                        if (pairs.has("available")) {
                            JSONArray jsonArray = pairs.getJSONArray("available");
                            for (int ii = 0; ii < jsonArray.length(); ii++) {
                                String available = jsonArray.getString(ii);
                                if (StringUtils.equalsIgnoreCase(userCountry, available)
                                        || StringUtils.equalsIgnoreCase("All", available)) {
                                    return true;
                                }
                                isAvailable = false;
                            }
                        }

                        if (pairs.has("unavailable")) {
                            JSONArray unavail = pairs.getJSONArray("unavailable");
                            for (int j = 0; j < unavail.length(); j++) {
                                String unavailable = unavail.getString(j);

                                if (StringUtils.equalsIgnoreCase(userCountry, unavail.getString(j))
                                        || StringUtils.equalsIgnoreCase("All", unavailable)) {
                                    return false;
                                }
                                // Any non-matching "unavailable" entry leaves isAvailable true, so
                                // listing other countries here makes the tip available everywhere
                                // else.
                                isAvailable = true;
                            }
                        }

                    } else {
                        // Without a country no rule is checked, and isAvailable stays false.
                        Logger4.info("TipsProvider", "No userCountry for tips");
                    }
                }
                return isAvailable;

            } catch (JSONException e) {
                Logger4.info("TipsProvider", "Tips JSON Error ---> " + e);
            }
        }
        return false;
    }
}
