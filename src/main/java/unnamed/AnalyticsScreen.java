/*
 * Enumerates the screens the app can report for analytics and pairs each constant with a fixed
 * screen id string, which getScreenId and toString both return. The id is set once in the
 * constructor and never changes, so each constant is an immutable key. Constants sit in
 * blank-line-separated blocks that follow their name prefixes. The id strings do not share one
 * naming style: the first block uses lower snake_case, while later blocks use camelCase, and a few
 * of those begin with an upper-case letter.
 */
package unnamed;

/**
 * Implements ScreenKey, so code that takes a ScreenKey can receive any of these constants and read
 * its id without knowing this enum.
 */
public enum AnalyticsScreen implements ScreenKey{
    /**
     * Ids are written by hand and are not derived from the constant names. Renaming a constant
     * leaves its reported id unchanged, and editing an id string changes what is reported even if
     * the constant keeps its name; for instance screenUIQueue reports "play_queue" and
     * screenNetworkMusic reports "browse_network_share".
     */
    screenUINowPlaying("now_playing"),
    screenUINowPlayingCinema("now_playing_cinema"),
    screenUIRooms("rooms"),
    screenUINotification("notification_widget"),
    screenUIHome("home"),
    screenUIQueue("play_queue"),
    screenUISearch("search"),
    screenEditHome("edit_home"),
    screenRecent("recent"),
    screenHeosFavoriteStations("heos_favorite_stations"),
    screenMusicServices ("music_services"),
    screenEditSources ("edit_sources"),
    screenRenameQuickSelect("rename_quick_select"),
    screenHeosPlaylists("heos_playlists"),
    screenEditGroupPresets("edit_group_presets"),
    screenNewGroupPreset("new_group_presets"),
    screenMoreInfo("more_info"),
    screenSoundOptions("sound_options"),
    screenEditRooms("edit_rooms"),
    screenMspContent("edit_msp_content"),
    screenPandora("pandora"),
    screenTuneIn("tune_in"),
    screenTuneInPremium("tune_in_premium"),
    screenXimalaya("ximalaya"),
    screenRhapsody("rhapsody"),
    screenAmazon("amazon"),
    screenAmazonPromotion("amazon_promotion"),
    screenDeezer("deezer"),
    screenNapster("napster"),
    screeniHeartRadio("i_heart_radio"),
    screenQobuz("qobuz"),
    screenRdio ("rdio"),
    screenSiriusXM ("sirius_xm"),
    screenSonyHires("sony_hires"),
    screenSoundCloud("sound_cloud"),
    screenTidal("tidal"),
    screenMoodMix("moodmix"),
    screenJuke("juke"),
    screenAwa("awa"),
    screenQQMusic("qqmusic"),
    screenSpotify("spotify"),
    screenWimp("wimp"),
    screenTV("tv"),
    screenThisDevice("this_device"),
    screenMusicServers("music_servers"),
    screenNetworkMusic("browse_network_share"),
    screenUSBMusic("usb_music"),
    screenInputs("inputs"),
    screenBluetooth("bluetooth"),
    screenAlexa("alexa"),
    /**
     * Settings screens mostly share the "settings_" prefix, but some in this run use other
     * prefixes or none, such as "network_tools", "wifi_scan", "audio_delay_setting" and the
     * "account_" entries. A prefix match on "settings_" will not catch them all.
     */
    screenSettingsRoot("settings"),
    screenSettingsAddDevice("settings_add_device"),
    screenSettingsAppTheme("settings_app_theme"),
    screenSettingsStartupDefaultScreen("settings_startup_default_screen"),
    screenSettingsMyDevices("settings_my_devices"),
    screenSettingsInRoomGroups("settings_in_room_groups"),
    screenSettingsAddSurroundInRoomGroup("settings_add_surround_in_room_group"),
    screenSettingsInRoomGroupControl("settings_in_room_group_control"),
    screenSettingsInRoomRenameGroup("settings_in_room_rename"),
    screenSettingsButtonControls("settings_button_controls"),
    screenSettingsDeviceSettings("settings_device_settings"),
    screenSettingsMusicSources("settings_music_sources"),
    screenSettingsMusicSharing("settings_music_sharing"),
    screenSettingsGoogleCast("settings_google_cast"),
    screenSettingsNetworkShares("settings_network_shares"),
    screenSettingsNetworkSharesDetail("settings_network_share_detail"),
    screenSettingsHEOSAccount("settings_heos_account"),
    screenSettingsAdvancedSettings("settings_advanced_settings"),
    screenSettingsCheckForUpdate("settings_check_for_update"),
    screenSettingsAbout("settings_about"),
    screenSettingsSoftwareUpdating("settings_software_updating"),
    screenSettingsNetworkTools("network_tools"),
    screenSettingsWifiScan("wifi_scan"),
    screenSettingsEqualiser("settings_equaliser"),
    screenSettingsTVSoundGrouping("settings_tv_sound_grouping"),
    screenSettingsLegal("settings_legal"),
    screenSettingsLegalPrivacy("settings_legal_privacy_policy"),
    screenSettingsLegalPrivacyNoUser("settings_legal_privacy_policy_no_user"),
    screenSettingsLegalEULA("settings_legal_user_agreement"),
    screenSettingsLegalEULANoUser("settings_legal_user_agreement_no_user"),
    screenSettingsChangeLocationPP("account_change_location_privacy_policy"),
    screenSettingsChangeLocationEULA("account_change_location_user_agreement"),
    screenSettingsCreateAccountPP("account_create_privacy_policy"),
    screenSettingsCreateAccountEULA("account_create_user_agreement"),
    screenSettingsLegalPatents("settings_legal_patents"),
    screenSettingsAudioDelaySetting("audio_delay_setting"),
    screenSettingsHelp("settings_help"),
    screenSettingsHelpShareMyScreen("settings_help_share_my_screen"),
    screenSettingsHelpWebsite("settings_help_website"),
    screenSettingsHelpRateApp("settings_help_rate_app"),
    /**
     * System update ids share the "systemupdate_" prefix, with no separator between the two words.
     */
    screenSystemUpdateAppUpdateAvail("systemupdate_app_update_available"),
    screenSystemUpdateSpeakerUpdateAvail("systemupdate_speaker_update_available"),
    screenSystemUpdateSettings("systemupdate_settings_update"),
    screenSystemUpdateLaterPopUp("systemupdate_update_later_popup"),
    screenSystemUpdateAutoUpdate("systemupdate_auto_update"),
    screenSystemUpdateComplete("systemupdate_update_complete"),
    /**
     * Every add-device id in this run starts with "settings_add_device_ble_", including
     * screenSettingsAddDevice_BluetoothDisabled, whose constant name does not contain BLE.
     */
    screenSettingsAddDevice_BluetoothDisabled("settings_add_device_ble_setup"),
    screenSettingsAddDevice_BLE_PowerOnDevice("settings_add_device_ble_power_device"),
    screenSettingsAddDevice_BLE_IdentifyDevice("settings_add_device_ble_identify_device"),
    screenSettingsAddDevice_BLE_SearchForDevice("settings_add_device_ble_searching_for_device"),
    screenSettingsAddDevice_BLE_ErrorScreen_SearchError("settings_add_device_ble_search_error"),
    screenSettingsAddDevice_BLE_ErrorScreen_SetupFailed("settings_add_device_ble_setup_failed"),
    screenSettingsAddDevice_BLE_ErrorScreen_CommError("settings_add_device_ble_comm_error"),
    screenSettingsAddDevice_BLE_ErrorScreen_WifiError("settings_add_device_ble_wifi_error"),
    screenSettingsAddDevice_BLE_Found_Device("settings_add_device_ble_found_device"),
    screenSettingsAddDevice_BLE_Enter_Wifi_Password("settings_add_device_ble_enter_wifi_password"),
    screenSettingsAddDevice_BLE_Set_Wifi_Password("settings_add_device_ble_set_wifi_password"),

    /**
     * From here the ids switch to camelCase, and a few, such as "IntroducingInRoomGroups" and
     * "IntroducingAVRWirelessSurround", begin with an upper-case letter. String.equals is
     * case-sensitive, so matches against these ids must use the exact case.
     */
    screenWhatsNew("whatsNew"),
    screenWhatsNewImprovedTuneIn("improvedTuneIn"),
    screenWhatsNewQobuzEmbedded("qobuzEmbedded"),
    screenWhatsNewDenonPlus("denonPlus"),
    screenWhatsNewSiriusXmImprovements("siriusxmImprovementsU37"),
    screenWhatsNewDenonHomeV2("denonHomeV2"),
    screenWhatsNewSpotifyHifi("spotifyHiFi"),
    screenWhatsNewHeosRecentsUpdate("heosRecentsUpdate"),
    screenWhatsNewDiracLiveArt("diracLiveArt"),
    screenWhatsNewAvrNewWebUI("avrNewWebUI"),
    screenWhatsNewAvrNowPlaying("avrNowPlayingU38"),
    screenWhatsNewLink10n("link10nOnScreenDisplay"),
    screenWhatsNewPlaylistManagementIntroduction("playlistManagementIntroduction"),
    screenWhatsNewIntroducingInRoomGroups("IntroducingInRoomGroups"),
    screenWhatsNewIntroducingAVRWirelessSurround("IntroducingAVRWirelessSurround"),
    screenWhatsNewAvrNewWebUIPart2("avrNewWebUIPart2"),
    screenWhatsNewMarantzMCR60n("MarantzMCR60n"),
    screenWhatsNewDenonHomeSoundbar550("DenonHomeSoundbar550"),

    /**
     * Ids in this block mostly carry an "app" prefix that the constant names drop, and the two do
     * not always line up word for word, so look up the id string itself when matching reports.
     */
    screenTipsForHeos("tipsForHeos"),
    screenHeosApp("heosApp"),
    screenInRooms("inRooms"),
    screenVoiceControl("voiceControl"),
    screenAppPlayMusicViaAirplay("appPlayMusicViaAirplay"),
    screenAppPlayMusicViaAmazon("appPlayMusicViaAmazon"),
    screenAppPlayMusicViaSpotify("appPlayMusicViaSpotify"),
    screenAppAboutHeosMusicSources("appAboutHeosMusicSources"),
    screenAppPlayingMultiRoomMusic("appPlayingMultiRoomMusic"),
    screenAppCreateRoomGroup("appCreateRoomGroup"),
    screenAppCreateGroupPreset("appCreateCreateGroupPreset"),
    screenAppEditGroupPreset("appCreateEditGroupPreset"),
    screenAppPlayingTheme("appPlayingTheme"),
    screenAppTroubleshooting("appTroubleshooting"),
    screenAppSearchMusic("appSearchMusic"),
    screenAppNowPlaying("appNowPlaying"),
    screenAppCustomizing("appCustomizing"),
    screenAppAddNewMusicServices("appAddNewMusicServices"),
    screenAppPlayMusicViaTIDAL("appPlayMusicViaTIDAL"),
    screenAppPlayMusicViaRoon("appPlayMusicViaRoon"),
    screenApppMusicSourceOptions("appMusicSourceOptions"),

    /**
     * Constants prefixed screenIrg report ids starting with "appInRoomGroups", so the short prefix
     * exists only in the Java names.
     */
    screenIrgCreateStereoPair("appInRoomGroupsCreateStereoPair"),
    screenIrgAddSubwoofer("appInRoomGroupsAddSubwoofer"),
    screenIrgTemporarilyRemoveASurround("appInRoomGroupsTemporarilyRemoveSurround"),
    screenIrgUngroupAnIrg("appInRoomGroupsHowToUngroup"),
    screenIrgGroupSoundbarWithSurrounds("appInRoomGroupsSoundbarAndSurrounds"),
    screenIrgGroupSoundbarWithAmp("appInRoomGroupsSoundbarAndAmp"),

    /**
     * Each voice id here equals its constant name with the leading "screen" removed and the next
     * letter lower-cased.
     */
    screenVoiceAmazonAlexa("voiceAmazonAlexa"),
    screenVoiceAmazonAlexaBuiltIn("voiceAmazonAlexaBuiltIn"),
    screenVoiceAmazonAlexaBuiltInSetup("voiceAmazonAlexaBuiltInSetup"),
    screenVoiceAmazonAlexaAlexaFAQs("voiceAmazonAlexaAlexaFAQs"),
    screenVoiceAmazonAlexaFAQUseAlexaToPlayMusicOnDenonHome("voiceAmazonAlexaFAQUseAlexaToPlayMusicOnDenonHome"),
    screenVoiceAmazonAlexaFAQMissingInHEOSSettings("voiceAmazonAlexaFAQMissingInHEOSSettings"),
    screenVoiceAmazonAlexaFAQAlexaNotResponding("voiceAmazonAlexaFAQAlexaNotResponding"),
    screenVoiceAmazonAlexaFAQHEOSHomeEntertainmentSkill("voiceAmazonAlexaFAQHEOSHomeEntertainmentSkill"),
    screenVoiceAmazonAlexaFAQHEOSGroup("voiceAmazonAlexaFAQHEOSGroup"),
    screenVoiceAmazonAlexaFAQHEOSStereoPair("voiceAmazonAlexaFAQHEOSStereoPair"),
    screenVoiceAmazonAlexaFAQDenonHomeTimer("voiceAmazonAlexaFAQDenonHomeTimer"),
    screenVoiceAmazonAlexaFAQMuteMicrophones("voiceAmazonAlexaFAQMuteMicrophones"),
    screenVoiceAmazonAlexaFAQAnnouncements("voiceAmazonAlexaFAQAnnouncements"),
    screenVoiceAmazonAlexaFAQMakeCalls("voiceAmazonAlexaFAQMakeCalls"),
    screenVoiceAmazonAlexaFAQMRM("voiceAmazonAlexaFAQMRM"),
    screenVoiceAmazonAlexaBuiltInMusicServices("voiceAmazonAlexaBuiltInMusicServices"),
    screenVoiceAmazonAlexaSetup("voiceAmazonAlexaSetup"),
    screenVoiceAmazonAlexaExampleCommands("voiceAmazonAlexaExampleCommands"),
    screenVoiceAmazonAlexaPreferredSpeaker("voiceAmazonAlexaPreferredSpeaker"),
    screenVoiceGoogleAssistant("voiceGoogleAssistant"),
    screenVoiceGoogleAssistantSetup("voiceGoogleAssistantSetup"),
    screenVoiceGoogleAssistantExampleCommands("voiceGoogleAssistantExampleCommands"),
    screenVoiceAppleSiri("voiceAppleSiri"),
    screenVoiceAppleSiriSetup("voiceAppleSiriSetup"),
    screenVoiceAppleSiriExampleCommands("voiceAppleSiriExampleCommands"),

    /**
     * Each device-category block starts with a general entry followed by its sub-topics. Two
     * entries in the speaker block do not use the "speaker" id prefix.
     */
    screenAvReceiver("avReceiver"),
    screenAvReceiverStreamingMusic("avReceiverStreamingMusic"),
    screenAvReceiverSetup("avReceiverSetup"),
    screenAvReceiverMultiroom("avReceiverMultiroom"),
    screenAvReceiverVoiceControl("avReceiverVoiceControl"),
    screenAvReceiverTroubleshooting("avReceiverTroubleshooting"),

    screenSpeaker("speaker"),
    screenSpeakerHEOS1GoPack("speakerHEOS1GoPack"),
    screenSpeakerDenonHomeTips("denonHomeTips"),
    screenSpeakerBoostBass("speakerBoostBass"),
    screenSpeakerStereoPair("speakerStereoPair"),
    screenDTStudio3dMini("dtStudio3dMini"),

    screenSoundBar("soundBar"),
    screenSoundbarSetup31Wireless("soundbarSetup31Wireless"),
    screenSoundbarSetup51Wireless("soundbarSetup51Wireless"),
    screenSoundbarTvSoundGrouping("soundbarTvSoundGrouping"),
    screenSoundbarRokuTvReady("soundbarRokuTvReady"),

    screenComponent("component"),
    screenComponentWiredSpeakersWireless("componentWiredSpeakersWireless"),
    screenComponentCustomIntegration("componentCustomIntegration"),

    screenHifimini("hifimini"),
    screenHifiminiControlCDPlayer("hifiminiControlCDPlayer"),
    screenHifiminiListenRadio("hifiminiListenRadio"),
    screenHifiminiControlExternalCD("hifiminiControlExternalCD"),
    screenHifiminiControlExternalAmplifier("hifiminiControlExternalAmplifier"),

    screenHeosHealth("heosHealth"),
    screenHealthWhyAddDeviceMasimoHealthApp("healthWhyAddDeviceMasimoHealthApp"),
    screenHealthHowAddDeviceMasimoHealthApp("healthHowAddDeviceMasimoHealthApp"),
    /**
     * The semicolon after the last constant closes the constant list before the field and
     * constructor. A new constant added at the end must go before it, with the semicolon moved
     * onto the new constant.
     */
    screenHealthDevicesCompatibleMasimoHealthApp("healthDevicesCompatibleMasimoHealthApp");

    /**
     * Holds the id passed at construction. It is final, so a constant's reported id cannot change
     * at run time.
     */
    private final String screenId;
    AnalyticsScreen(String screenId) {
        this.screenId = screenId;
    }

    @Override
    public String getScreenId() {
        return screenId;
    }

    @Override
    public String toString(){
        return screenId;
    }
}
