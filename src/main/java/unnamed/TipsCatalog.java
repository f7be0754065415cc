/*
 * Builds and looks up a fixed table that links each tip or what's-new page file name to a
 * localized section title, a content category and an analytics screen. The table is a static
 * HashMap filled on the first getTip call that finds it empty. Later lookups reuse the same
 * entries, including title strings resolved at that first moment. Entries are grouped by section
 * title: general app tips, voice control, receivers, a speaker page, soundbars, components and one
 * more device section, all under the tips category. After them, what's-new pages are added under
 * their own category.
 */
package unnamed;

import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A catalog of the tips available with the application.
 * Maps the tip html file name to its section title, category and analytics screen.
 */
public class TipsCatalog {

    /**
     * Shared by all callers and keyed by page file name; nothing in this class removes entries, so
     * once filled the table is never rebuilt.
     */
    private static Map<String, TipEntry> tips = new HashMap<>();

    /**
     * One lookup result; its fields are package-private and set here only through createTip, so
     * code outside the package cannot read them directly.
     */
    public static class TipEntry {
        String htmlFile;
        AnalyticsScreen screen;
        ContentCategory category;

        /**
         * Starts with an empty string and a null screen and category; createTip overwrites all
         * three right away.
         */
        TipEntry() {
            htmlFile = "";
            screen = null;
            category = null;
        }
    }

    /**
     * Get the information for a tip file
     *
     * @return TipEntry for the tip, or null if there is none
     */
    public static TipEntry getTip(String htmlFileName) {
        // Lazy fill: the first lookup pays for resolving every title string and building the whole
        // table. Emptiness is the only test, and the fixed puts below always add entries, so the
        // fill runs once.
        if (tips.isEmpty()) {
            populateTips();
        }

        // Returns null for any name not in the table, including a null name, since HashMap accepts
        // a null key.
        return tips.get(htmlFileName);
    }

    /**
     * Each put resolves its title string when it runs, so titles follow the language in effect at
     * the first lookup and do not change afterwards.
     */
    private static void populateTips() {
        // General app pages: each key is the page file name, and createTip gets the general
        // section title, the tips category and a screen id specific to that page.
        tips.put("tips_heos_app_search_music_in_HEOS.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppSearchMusic));
        tips.put("tips_heos_customize_home_screen.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppCustomizing));
        tips.put("tips_heos_now_playing.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_heos),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppNowPlaying));
        tips.put("tips_heos_app_appearance_android.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppPlayingTheme));
        tips.put("tips_heos_troubleshooting.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppTroubleshooting));
        // Grouping and pairing pages share the general section title rather than having a section
        // of their own.
        tips.put("tips_inroom_create_stereo_pair.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenIrgCreateStereoPair));
        tips.put("tips_inroom_add_subwoofer.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenIrgAddSubwoofer));
        tips.put("tips_inroom_temporarily_remove_surround.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS,
                AnalyticsScreen.screenIrgTemporarilyRemoveASurround));
        tips.put("tips_inroom_ungroup_an_inroom_group.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenIrgUngroupAnIrg));
        tips.put("tips_inroom_group_bar_and_surrounds.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS,
                AnalyticsScreen.screenIrgGroupSoundbarWithSurrounds));
        tips.put("tips_inroom_group_bar_and_amp.html", createTip(StringResources.getString(AppResources.StringIds
                .tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenIrgGroupSoundbarWithAmp));
        // Adding a tip means adding one more put here with the exact file name as the key, since
        // lookups are exact string matches.
        tips.put("tips_heos_add_music.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_heos),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppAddNewMusicServices));
        tips.put("tips_heos_playing_music_via_airplay2.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS,
                AnalyticsScreen.screenAppPlayMusicViaAirplay));
        tips.put("tips_heos_playing_music_from_spotify.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppPlayMusicViaSpotify));
        tips.put("tips_heos_playing_music_from_amazon_music_app.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppPlayMusicViaAmazon));
        // A file name in what's-new style kept under the tips category; if the what's-new loop
        // below returns a page with the same name, that later put replaces this entry.
        tips.put("whats_new_tidal_hi_res.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_heos),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppPlayMusicViaTIDAL));
        tips.put("tips_heos_playing_music_from_roon_ready.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppPlayMusicViaRoon));
        // Lookups fail silently with null if a key here differs from the requested file name by
        // even one character, such as case or extension.
        tips.put("tips_heos_about_heos_music_sources.html", createTip(StringResources.getString(
                AppResources.StringIds.tips_section_heos), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenApppMusicSourceOptions));
        tips.put("tips_heos_create_room_group.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_heos),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppCreateRoomGroup));
        tips.put("tips_heos_create_group_preset.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_heos),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppCreateGroupPreset));
        tips.put("tips_heos_edit_group_preset.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_heos),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAppEditGroupPreset));

        // Voice-control pages use the voice section title but still the tips category; only the
        // screen id tells them apart in analytics.
        tips.put("tips_voice_control_google_assistant.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_voice),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenVoiceGoogleAssistant));
        tips.put("tips_voice_control_google_assistant_how_to_setup.html", createTip(StringResources
                .getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenVoiceGoogleAssistantSetup));
        tips.put("tips_voice_control_google_assistant_example_commands.html", createTip
                (StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                        .screenVoiceGoogleAssistantExampleCommands));

        tips.put("tips_voice_control_apple_siri.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_voice),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenVoiceAppleSiri));
        tips.put("tips_voice_control_apple_siri_how_to_setup.html", createTip(StringResources
                .getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenVoiceAppleSiriSetup));
        tips.put("tips_voice_control_apple_siri_example_commands.html", createTip(StringResources
                .getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                .screenVoiceAppleSiriExampleCommands));

        // The voice pages for built-in and other products differ only in key and screen id; they
        // share title and category.
        tips.put("tips_voice_control_amazon_alexa_denon_home.html", createTip(StringResources
                .getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenVoiceAmazonAlexaBuiltIn));
        tips.put("tips_voice_control_amazon_alexa_other_products.html", createTip(StringResources
                .getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenVoiceAmazonAlexa));
        tips.put("tips_voice_control_amazon_alexa_denon_home_setup.html", createTip(StringResources
                .getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen.screenVoiceAmazonAlexaBuiltInSetup));
        tips.put("tips_voice_control_amazon_alexa_denon_home_music_services_supported.html",
                createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS,
                        AnalyticsScreen.screenVoiceAmazonAlexaBuiltInMusicServices));
        tips.put("tips_voice_control_amazon_alexa_other_products_setup.html", createTip
                (StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                        .screenVoiceAmazonAlexaSetup));
        tips.put("tips_voice_control_amazon_alexa_other_products_example_commands.html",
                createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS,
                        AnalyticsScreen.screenVoiceAmazonAlexaExampleCommands));
        tips.put("tips_voice_control_amazon_alexa_other_products_preferred_speaker.html",
                createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS,
                        AnalyticsScreen.screenVoiceAmazonAlexaPreferredSpeaker));

        // Example: formatting with 1 gives a key ending in faqs_1.html. Locale.US keeps the digits
        // ASCII whatever the device locale, so the keys match the file names exactly.
        tips.put(String.format(Locale.US, "tips_voice_control_amazon_alexa_denon_home_faqs_%d.html"
                , 1), createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS,
                AnalyticsScreen.screenVoiceAmazonAlexaFAQUseAlexaToPlayMusicOnDenonHome));
        tips.put(String.format(Locale.US, "tips_voice_control_amazon_alexa_denon_home_faqs_%d.html",
                2), createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                .screenVoiceAmazonAlexaFAQMissingInHEOSSettings));
        tips.put(String.format(Locale.US, "tips_voice_control_amazon_alexa_denon_home_faqs_%d.html"
                , 3), createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                .screenVoiceAmazonAlexaFAQAlexaNotResponding));
        tips.put(String.format(Locale.US, "tips_voice_control_amazon_alexa_denon_home_faqs_%d.html"
                , 4), createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                .screenVoiceAmazonAlexaFAQHEOSHomeEntertainmentSkill));
        tips.put(String.format(Locale.US, "tips_voice_control_amazon_alexa_denon_home_faqs_%d.html"
                , 5), createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                .screenVoiceAmazonAlexaFAQHEOSGroup));
        tips.put(String.format(Locale.US, "tips_voice_control_amazon_alexa_denon_home_faqs_%d.html"
                , 6), createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                .screenVoiceAmazonAlexaFAQHEOSStereoPair));
        tips.put(String.format(Locale.US, "tips_voice_control_amazon_alexa_denon_home_faqs_%d.html"
                , 7), createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                .screenVoiceAmazonAlexaFAQDenonHomeTimer));
        tips.put(String.format(Locale.US, "tips_voice_control_amazon_alexa_denon_home_faqs_%d.html"
                , 8), createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                .screenVoiceAmazonAlexaFAQMuteMicrophones));
        tips.put(String.format(Locale.US, "tips_voice_control_amazon_alexa_denon_home_faqs_%d.html"
                , 9), createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                .screenVoiceAmazonAlexaFAQAnnouncements));
        tips.put(String.format(Locale.US, "tips_voice_control_amazon_alexa_denon_home_faqs_%d.html"
                , 10), createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS,
                AnalyticsScreen.screenVoiceAmazonAlexaFAQMakeCalls));
        // The numbered keys run from 1 to 11, each with its own screen id; a new page needs
        // another put with the next number and its own screen.
        tips.put(String.format(Locale.US, "tips_voice_control_amazon_alexa_denon_home_faqs_%d.html"
                , 11), createTip(StringResources.getString(AppResources.StringIds.tips_section_voice), ContentCategory.HEOS_TIPS, AnalyticsScreen
                .screenVoiceAmazonAlexaFAQMRM));

        // Receiver pages get the receiver section title.
        tips.put("tips_av_receiver_setup.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_av_receiver),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAvReceiverSetup));
        tips.put("tips_av_receiver_streaming_music.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_av_receiver),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAvReceiverStreamingMusic));
        tips.put("tips_av_receiver_other_rooms.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_av_receiver),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAvReceiverMultiroom));
        tips.put("tips_av_receiver_voice_control.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_av_receiver),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAvReceiverVoiceControl));
        tips.put("tips_av_receiver_troubleshooting.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_av_receiver),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenAvReceiverTroubleshooting));

        // A single page under the speaker section title.
        tips.put("tips_speaker_denon_home_tips.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_speaker),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenSpeakerDenonHomeTips));

        // Soundbar pages, including setup guides and TV grouping, share the soundbar section
        // title.
        tips.put("tips_soundbar_3_1_system.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_soundbar),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenSoundbarSetup31Wireless));
        tips.put("tips_soundbar_5_1_system.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_soundbar),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenSoundbarSetup51Wireless));
        tips.put("tips_soundbar_tv_sound_group.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_soundbar),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenSoundbarTvSoundGrouping));
        tips.put("tips_soundbar_roku.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_soundbar),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenSoundbarRokuTvReady));

        // Component pages share the component section title.
        tips.put("tips_component_making_wireless.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_component),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenComponentWiredSpeakersWireless));
        tips.put("tips_component_custom_integration.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_component),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenComponentCustomIntegration));

        // The last fixed group uses the hifi_mini section title resource.
        tips.put("tips_hifi_mini_control_cd.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_hifi_mini),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenHifiminiControlExternalCD));
        tips.put("tips_hifi_mini_listen_radio.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_hifi_mini),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenHifiminiListenRadio));
        tips.put("tips_hifi_mini_control_ext_amp.html", createTip(StringResources.getString(AppResources.StringIds.tips_section_hifi_mini),
                ContentCategory.HEOS_TIPS, AnalyticsScreen.screenHifiminiControlExternalAmplifier));

        // What's New
        ArrayList<WhatsNewContent> whatsNewEntries = WhatsNewUtils.getAllPages();
        // What's-new pages are added last, with the what's-new title, the what's-new category and
        // the screen each page supplies. Because puts run in order, a page name that matches a
        // fixed key above replaces that entry. An empty list adds nothing.
        for (WhatsNewContent entry : whatsNewEntries) {
            tips.put(entry.getPageName(), createTip(StringResources.getString(AppResources.StringIds.whats_new_title),
                    ContentCategory.HEOS_WHATS_NEW, entry.getScreen()));
        }
    }

    /**
     * Every caller here passes the section title as the first argument, so the htmlFile field
     * holds that title while the file name lives only in the map key.
     */
    private static TipEntry createTip(String htmlFile, ContentCategory category,
            AnalyticsScreen screen) {
        TipEntry tip = new TipEntry();
        tip.htmlFile = htmlFile;
        tip.screen = screen;
        tip.category = category;
        return tip;
    }
}
