package unnamed;

import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.User;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decides which What's New pages exist, which the server enables for the user's country, and which
 * are still unseen.
 */
public class WhatsNewUtils {
    /**
     * In demo mode a page counts as unseen until it is hidden, whatever its read flag says. In any
     * mode a page that is not available is never unseen.
     */
    public static boolean hasUnseenPages() {
        Iterator<WhatsNewPage> it = getAllPages().iterator();
        while (it.hasNext()) {
            WhatsNewPage page = it.next();
            if (DeviceControl.isDemoMode()) {
                if (isPageAvailable(page) && !WhatsNewVisibility.isHidden(page)) {
                    return true;
                }
            } else if (isPageAvailable(page) && !AppPreferences.isWhatsNewRead(page)) {
                return true;
            }
        }
        return false;
    }

    private static String getUserCountry() {
        User user = UserSessionManager.getUser();
        return user != null ? user.getMetadata(User.UserAttrs.USER_COUNTRY) : null;
    }

    /**
     * The table order is the list order. Each row holds an id, a title string id, a key, an HTML
     * file name and an analytics screen. The key must match the top-level key in the server JSON
     * read by isPageAvailable. A new list with freshly resolved titles is built on every call.
     */
    public static ArrayList<WhatsNewPage> getAllPages() {
        ArrayList<WhatsNewPage> pages = new ArrayList<>();
        Object[][] pageArray = new Object[][]{new Object[]{Integer.valueOf(1), Integer.valueOf(AppResources.StringIds.whats_new_avr_wireless_surround), "IntroducingAVRWirelessSurround", "whats_new_avr_wireless_surrounds.html", AnalyticsScreen.screenWhatsNewIntroducingAVRWirelessSurround}, new Object[]{Integer.valueOf(2), Integer.valueOf(AppResources.StringIds.whats_new_marantz_mcr_60n), "MarantzMCR60n", "whats_new_marantz_mcr_60n.html", AnalyticsScreen.screenWhatsNewMarantzMCR60n}, new Object[]{Integer.valueOf(3), Integer.valueOf(AppResources.StringIds.whats_new_in_room_groups), "IntroducingInRoomGroups", "whats_new_introducing_in_room_groups.html", AnalyticsScreen.screenWhatsNewIntroducingInRoomGroups}, new Object[]{Integer.valueOf(4), Integer.valueOf(AppResources.StringIds.whats_new_avr_new_web_ui_part_2), "avrNewWebUIPart2", "whats_new_avr_new_web_ui_part_2.html", AnalyticsScreen.screenWhatsNewAvrNewWebUIPart2}, new Object[]{Integer.valueOf(5), Integer.valueOf(AppResources.StringIds.whats_new_denon_home_v2), "denonHomeV2", "whats_new_denon_home_v2.html", AnalyticsScreen.screenWhatsNewDenonHomeV2}, new Object[]{Integer.valueOf(6), Integer.valueOf(AppResources.StringIds.whats_new_heos_playlist_management), "playlistManagementIntroduction", "whats_new_heos_playlist_management.html", AnalyticsScreen.screenWhatsNewPlaylistManagementIntroduction}, new Object[]{Integer.valueOf(7), Integer.valueOf(AppResources.StringIds.whats_new_heos_recents), "heosRecentsUpdate", "whats_new_heos_recents.html", AnalyticsScreen.screenWhatsNewHeosRecentsUpdate}, new Object[]{Integer.valueOf(8), Integer.valueOf(AppResources.StringIds.whats_new_avr_now_playing), "avrNowPlayingU38", "whats_new_avr_now_playing.html", AnalyticsScreen.screenWhatsNewAvrNowPlaying}, new Object[]{Integer.valueOf(9), Integer.valueOf(AppResources.StringIds.whats_new_link_10n), "link10nOnScreenDisplay", "whats_new_link_10n_now_playing_improvements.html", AnalyticsScreen.screenWhatsNewLink10n}, new Object[]{Integer.valueOf(10), Integer.valueOf(AppResources.StringIds.whats_new_spotify_hifi), "spotifyHiFi", "whats_new_spotify_hifi.html", AnalyticsScreen.screenWhatsNewSpotifyHifi}, new Object[]{Integer.valueOf(11), Integer.valueOf(AppResources.StringIds.whats_new_siriusxm_improvements), "siriusxmImprovementsU37", "whats_new_siriusxm_improvements_u37.html", AnalyticsScreen.screenWhatsNewSiriusXmImprovements}, new Object[]{Integer.valueOf(12), Integer.valueOf(AppResources.StringIds.whats_new_avr_new_web_ui), "avrNewWebUI", "whats_new_avr_new_web_ui.html", AnalyticsScreen.screenWhatsNewAvrNewWebUI}, new Object[]{Integer.valueOf(13), Integer.valueOf(AppResources.StringIds.whats_new_dirac_live_art), "diracLiveArt", "whats_new_dirac_live_art.html", AnalyticsScreen.screenWhatsNewDiracLiveArt}, new Object[]{Integer.valueOf(14), Integer.valueOf(AppResources.StringIds.whats_new_denon_plus), "denonPlus", "whats_new_denon_plus.html", AnalyticsScreen.screenWhatsNewDenonPlus}};
        for (Object[] page : pageArray) {
            pages.add(new WhatsNewPage(((Integer) page[0]).intValue(), StringResources.getString(((Integer) page[1]).intValue()), (String) page[2], (String) page[3], (AnalyticsScreen) page[4]));
        }
        return pages;
    }

    /**
     * The local catalog is logged before the fetch, so it appears even when there is no feedback
     * service. The callback stores the raw JSON string under the settings name "heosWhatsNew" and
     * only then logs which pages are visible.
     */
    public static void requestPages() {
        WhatsNewLogger.logCatalog(WhatsNewUtils::getAllPages);
        FeedbackService feedbackService = DeviceControl.getFeedbackService();
        if (feedbackService == null) {
            Logger4.info("WhatsNewProvider", "Error: Feedback service could not be found.");
            return;
        }
        Logger4.info("WhatsNewProvider", String.format(Locale.US, "WhatsNewProvider.retrieveWhatsNewsPages() return code = %d", new Object[]{Integer.valueOf(feedbackService.retrieveSettings(new SettingsCallback() {
            @Override
            public void onSettingsRetrieved(String pages) {
                AppPreferences.setWhatsNewPages(pages);
                WhatsNewLogger.logServerConfig(pages);
                WhatsNewLogger.logVisibleItems(WhatsNewUtils::getAllPages, WhatsNewUtils::isPageAvailable);
            }
        }, "heosWhatsNew"))}));
    }

    /**
     * A page is unavailable when there is no stored config, the JSON is malformed, the key is
     * missing, or its value is not an object. An empty object makes the page available everywhere
     * without checking the country.
     */
    public static boolean isPageAvailable(WhatsNewPage page) {
        String key = page.getKey();
        String whatsNew = AppPreferences.getWhatsNewOrDefault();
        if (whatsNew != null && !whatsNew.isEmpty()) {
            try {
                JSONObject allPages = new JSONObject(whatsNew);
                if (!allPages.has(key)) {
                    return false;
                }
                JSONObject pageConfig = allPages.getJSONObject(key);
                if (pageConfig.length() == 0) {
                    return true;
                }
                // Any non-empty rule needs a country, so a user without one sees no restricted
                // pages.
                String userCountry = getUserCountry();
                if (userCountry == null) {
                    Logger4.info("WhatsNewProvider", "No userCountry for What's New");
                    return false;
                }
                // The unavailable list is checked first and wins over available. "All" matches any
                // country. For {"available":["All"],"unavailable":["FR"]}, FR gives false and DE
                // gives true.
                if (pageConfig.has("unavailable")) {
                    JSONArray countries = pageConfig.getJSONArray("unavailable");
                    for (int i = 0; i < countries.length(); i++) {
                        String country = countries.getString(i);
                        if (StringHelper.equalsIgnoreCase(userCountry, country) || StringHelper.equalsIgnoreCase("All", country)) {
                            return false;
                        }
                    }
                }
                // Once an available list is present, only listed countries or "All" pass. A config
                // holding only other fields passes everyone.
                if (pageConfig.has("available")) {
                    JSONArray countries = pageConfig.getJSONArray("available");
                    for (int i = 0; i < countries.length(); i++) {
                        String country = countries.getString(i);
                        if (StringHelper.equalsIgnoreCase(userCountry, country) || StringHelper.equalsIgnoreCase("All", country)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            } catch (JSONException e) {
                Logger4.info("WhatsNewProvider", "WhatsNew JSON Error ---> " + e);
                return false;
            }
        }
        return false;
    }

    public static boolean hasAvailablePages() {
        Iterator<WhatsNewPage> it = getAllPages().iterator();
        while (it.hasNext()) {
            if (isPageAvailable(it.next())) {
                return true;
            }
        }
        return false;
    }
}
