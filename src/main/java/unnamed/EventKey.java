package unnamed;

/**
 * Enum for telemetry keys.
 */
public enum EventKey implements ReportKey {
    /**
     * Key for player.
     */
    PLAYER("player"),
    /**
     * Key for bssid.
     */
    BSSID("bssid"),
    /**
     * Key for ssid.
     */
    SSID("ssid"),
    /**
     * Key for MAC address.
     */
    MAC("mac"),
    /**
     * Key for name.
     */
    NAME("name"),
    /**
     * Key for type.
     */
    TYPE("type"),
    /**
     * Key for context.
     */
    CONTEXT("context"),
    /**
     * Key for the stage of the view or operation.
     */
    STAGE("stage"),
    /**
     * Key for model.
     */
    MODEL("model"),
    /**
     * Key for module type.
     */
    MODULE("module"),
    /**
     * Key for app's locale.
     */
    LOCALE("locale"),
    /**
     * Key for app's network connection.
     */
    NETWORK_CONNECTION("network_connection"),
    /**
     * Key for group information.
     */
    GROUP("group"),
    /**
     * Key for int values.
     */
    INTEGER_VALUE("integer_value"),
    /**
     * Key for double values.
     */
    DOUBLE_VALUE("double_value"),
    /**
     * Key for string values.
     */
    STRING_VALUE("string_value"),
    /**
     * Key for status values.
     */
    STATUS("status"),
    /**
     * Key for number of expected devices.
     */
    EXPECTED_DEVICES("expected_devices"),
    /**
     * Key for location of device.
     */
    LOCATION("location"),
    /**
     * Key for source selection.
     */
    SOURCE("source"),
    /**
     * Key for type of control.
     */
    CONTROL("control"),
    /**
     * Key for specific type of control.
     */
    CONTROL_METHOD("control_method"),
    /**
     * Key for which button is touched.
     */
    BUTTON("button"),
    /**
     * Key for screen value.
     */
    SCREEN("screen"),
    /**
     * Key for change in volume.
     */
    VOLUME("volume"),
    /**
     * Key for whether something is supported or not.
     */
    SUPPORTED("supported"),
    /**
     * Key for whether something invoked or not.
     */
    INVOKED("invoked"),
    /**
     * Key for whether something is available or not.
     */
    AVAILABLE("available"),
    /**
     * Key for if a button was selected or not.
     */
    SELECTION("selection"),
    /**
     * Key to describe the action taken.
     */
    ACTION("action"),
    /**
     * Key for country value.
     */
    COUNTRY("country"),
    /**
     * Key for user country.
     */
    USER_COUNTRY("user_country"),
    /**
     * Key for the reason for a some action.
     */
    REASON("reason"),
    /**
     * Key for the resulting status from an action.
     */
    RESULT("result"),
    /**
     * Key for campaign.
     */
    CAMPAIGN("campaign"),
    /**
     * Key for the resulting selected device.
     */
    RESULT_SELECTED_DEVICE("result_selected_device"),
    /**
     * Key for the resulting failed devices.
     */
    RESULT_FAILED_DEVICES("result_failed_devices"),
    /**
     * Key for the reason for the a failure.
     */
    FAILURE_REASON("failure_reason"),
    /**
     * Key for the if a false positive has occurred.
     */
    FALSE_POSITIVE("false_positive"),
    /**
     * Key for the number of times the app has detected a false positive.
     */
    FALSE_POSITIVE_COUNT("false_positive_count"),
    /**
     * Key for the Status of the App Restart.
     */
    APP_RESTART("app_restart"),
    /**
     * Key for a device that has been automatically exposed.
     */
    TS_EXPOSED_AUTOMATICALLY("exposed_automatically"),
    /**
     * Key for an exposure request which passes a list of room to expose.
     */
    TS_EXPOSED_ROOMS("exposed_rooms"),
    /**
     * Key for an exposure request which exposes devices using CODD.
     */
    TS_EXPOSED_CODD("exposed_codd"),
    /**
     * Key for an exposure request which found no device to expose.
     */
    TS_EXPOSED_NO_DEVICE("exposed_no_devices"),
    /**
     * Key for an invoked request for devices that are automatically exposed.
     */
    TS_INVOKED_AUTOMATICALLY("automatically"),
    /**
     * Key for an invoked request which passes a list of rooms to expose.
     */
    TS_INVOKED_ROOMS("rooms"),
    /**
     * Key for an invoked request which passes a command to expose all
     * devices.
     */
    TS_INVOKED_CODD("codd"),
    /**
     * Key for an invoked request which found no devices to expose.
     */
    TS_INVOKED_NO_DEVICES("no devices"),
    /**
     * Key for the list of devices discovered during the selected network
     * update.
     */
    TS_DISCOVERED_DEVICES("discovered_devices"),
    /**
     * Key for the list of expected devices during the selected network
     * update.
     */
    TS_EXPECTED_DEVICES("expected_devices"),
    /**
     * Key for the list of missing devices during the selected network
     * update.
     */
    TS_MISSING_DEVICES("missing_devices"),
    /**
     * Key for the count of missing devices before a setExposures call.
     */
    TS_MISSING_DEVICES_BEFORE("missing_devices_before"),
    /**
     * Key for the count of missing devices after a setExposures call.
     */
    TS_MISSING_DEVICES_AFTER("missing_devices_after"),
    /**
     * Key for the count of expected devices before a setExposures call.
     */
    TS_EXPECTED_DEVICES_BEFORE("expected_devices_before"),
    /**
     * Key for the count of expected devices after a setExposures call.
     */
    TS_EXPECTED_DEVICES_AFTER("expected_devices_after"),
    /**
    * Key for network_id value (current or pending).
    */
    TS_NETWORK_ID("network_id"),
    /**
    * Key for network_id value before a setExposures call.
    */
    TS_NETWORK_ID_BEFORE("network_id_before"),
    /**
    * Key for network_id value after a setExposures call.
    */
    TS_NETWORK_ID_AFTER("network_id_after"),
    /**
     * Key for error reported.
     */
    ERROR("error"),
    /**
     * Key for music service.
     */
    MUSIC_SERVICE("music_service"),
    /**
    * Key for error flag.
    */
    ERROR_FLAG("error_flag"),
    /**
    * Key for origin of play request.
    */
    ORIGIN("origin"),
    /**
    * Key for type of media requested.
    */
    MEDIA_TYPE("media_type"),
    /**
    * Key for ID of player model.
    */
    MODEL_ID("model_id"),
    /**
    * Key for status of group.
    */
    GROUP_STATUS("group_status"),
    /**
     * Key for status of zone.
     */
    ZONE_STATUS("zone_status"),
    /**
     * Key for title.
     */
    TITLE("title"),
    /**
     * Key for album.
     */
    ALBUM("album"),
    /**
     * Key for url.
     */
    URL("url"),
    /**
     * Key for time.
     */
    TIME("time"),
    /**
     * Key for timestamp.
     */
    TIMESTAMP("timestamp"),
    /**
     * Key for event.
     */
    EVENT("event"),
    /**
     * Key for device.
     */
    DEVICE("device"),
    /**
     * Key for value of UPnP in a method call.
     */
    UPNP("UPnP"),
    /**
     * Key for Cloud method.
     */
    CLOUD("Cloud"),
    /**
     * Key for discovery time method.
     */
    DISCOVERY_TIME_METHOD("method"),
    /**
     * Key for device id.
     */
    DEVICE_ID("device_id"),
    /**
     * Key for editing configuration.
     */
    CODD_RESTRICT_EDITING("Editing"),
    /**
     * Key for grouping configuration.
     */
    CODD_RESTRICT_GROUPING("Grouping"),
    /**
     * Key for ungrouping configuration.
     */
    CODD_RESTRICT_UNGROUPING("Ungrouping"),
    /**
     * Key for Pinch To Party configuration.
     */
    CODD_RESTRICT_PINCH_TO_PARTY("Pinch To Party"),
    /**
     * Key for device inputs configuration.
     */
    CODD_RESTRICT_DEVICE_INPUTS("Device Inputs"),
    /**
     * Key for generic configuration.
     */
    CODD_RESTRICT_GENERIC("Generic"),
    /**
     * Key for collapse group configuration.
     */
    CODD_RESTRICT_COLLAPSE_GROUP("Collapse Group"),
    /**
     * Key for audio playback configuration.
     */
    CODD_RESTRICT_AUDIO_PLAYBACK("Audio Playback"),
    /**
     * Key for music playback configuration.
     */
    CODD_RESTRICT_MUSIC_PLAYBACK("Music Playback"),
    /**
     * Key for settings configuration.
     */
    CODD_RESTRICT_SETTINGS("Settings"),
    /**
     * Key for Subwoofer Pairing configuration.
     */
    CODD_RESTRICT_SUBWOOFER_PAIRING("Subwoofer Pairing"),
    /**
     * Value for an unknown configuration.
     */
    UNKNOWN("Unknown"),
    /**
     * Key for whether or not the app is in demo mode.
     */
    DEMO_MODE("demo_mode"),
    /**
     * Key for method of add device.
     */
    ADD_DEVICE_METHOD("method"),
    /**
     * Key for Add Device Session ID
     */
    SETUP_SESSION_ID("session_id"),
    /**
     * Key for Add Device Result
     */
    SETUP_RESULT("result"),
    /**
     * Key for Add Device Discovery Time
     */
    SETUP_DISCOVERY_TIME("discovery_time"),
    /**
     * Key for Add Device Start Time
     */
    SETUP_START_TIME("start_timestamp"),
    /**
     * Key for Add Device End Time
     */
    SETUP_END_TIME("end_timestamp"),
    /**
     * Key for Add Device Firmware
     */
    SETUP_FIRMWARE("firmware"),
    /**
     * Key for Add Device Firmware incompatible devices
     */
    SETUP_FIRMWARE_INCOMPATIBLE("incompatible_firmware"),
    /**
     * Key for Add Device Model
     */
    SETUP_MODEL("model"),
    /**
     * Key for Add Device selected Model
     */
    SETUP_MODEL_SELECTED("selected_model"),
    /**
     * Key for Add Device Failed Reason
     */
    SETUP_FAILED_REASON("failed_reason"),
    /**
     * Key for network capabilities.
     */
    ANA_CONNECTION_WAY("capabilities"),
    /**
     * Key for whether the device saved the new network settings (Wi-Fi setup).
     */
    SETUP_SETTINGS_SAVED("settings_saved"),
    /**
     * Key for number of scans performed.
     */
    BLE_SCANS("scans"),
    /**
     * Key for time spent scanning for device.
     */
    BLE_SCAN_TIME("scan_time"),
    /**
     * Key for network mismatch.
     */
    NETWORK_MISMATCH("network_mismatch"),
    /**
    * Key for change of app theme name.
    */
    APP_THEME_NAME("App Theme"),
    /**
    * Key for light theme.
    */
    APP_THEME_LIGHT("Light"),
    /**
    * Key for dark theme.
    */
    APP_THEME_DARK("Dark"),
    /**
    * Key for follow system theme.
    */
    APP_THEME_SYSTEM("Follow System Settings"),
    /**
     * Key for whether or not UPnP devices are discovered.
     */
    DISCOVERY_UPNP("discovery_upnp"),
    /**
     * Key for whether or not cloud device list is retrieved.
     */
    DISCOVERY_CLOUD("discovery_cloud"),
    /**
     * Key for category of devices.
     */
    CATEGORY("category"),
    /**
     * Key for number of discovery sessions that resulted in all devices found.
     */
    DISCOVERY_SESSION_SUCCESSFUL("successful_discoveries"),
    /**
     * Key for number of discovery sessions that resulted in some devices found.
     */
    DISCOVERY_SESSION_PARTIAL("partial_discoveries"),
    /**
     * Key for number of discovery sessions that resulted in no devices found.
     */
    DISCOVERY_SESSION_FAILED("failed_discoveries"),
    /**
     * Key for COD responses from media players during discovery.
     */
    DISCOVERY_SESSION_COD_MP("cod_media_players"),
    /**
     * Key for COD responses from config devices during discovery.
     */
    DISCOVERY_SESSION_COD_CD("cod_config_devices"),
    /**
     * Key for COD responses from AIOS devices during discovery.
     */
    DISCOVERY_SESSION_COD_AD("cod_aios_devices"),
    /**
     * Key for UPnP responses from media players during discovery.
     */
    DISCOVERY_SESSION_UPNP_MP("upnp_media_players"),
    /**
     * Key for UPnP responses from config devices during discovery.
     */
    DISCOVERY_SESSION_UPNP_CD("upnp_config_devices"),
    /**
     * Key for UPnP responses from AIOS devices during discovery.
     */
    DISCOVERY_SESSION_UPNP_AD("upnp_aios_devices"),
    /**
     * Key for a discovery session identifier used in telemetry keys.
     */
    DISCOVERY_SESSION_ID("discovery_session_id"),
    /**
     * Key for a discovery session number used in telemetry keys.
     */
    DISCOVERY_SESSION_NUMBER("discovery_session_number"),
    /**
     * Key for the start time of a discovery session used in telemetry keys.
     */
    DISCOVERY_SESSION_START("start_timestamp"),
    /**
     * Key for the end time of a discovery session used in telemetry keys.
     */
    DISCOVERY_SESSION_END("end_timestamp"),
    /**
     * Key for the duration of a discovery session used in telemetry keys.
     */
    DISCOVERY_SESSION_DURATION("duration"),
    /**
     * Key for why the discovery session ended used in telemetry keys.
     */
    DISCOVERY_SESSION_END_REASON("end_reason"),
    /**
     * Key for local url value of one of the origins.
     */
    LOCAL("local"),
    /**
     * Key for USB url value of one of the origins.
     */
    USB("usb"),
    /**
    * Key for MEDIA_SERVER value of one of the origins.
    */
    MEDIA_SERVER("media_server"),
    /**
     * Key for highlighted content added
     */
    HC_HIGHLIGHTED_CONTENT("highlighted_content"),
    /**
     * Key for music provider icon
     */
    HC_MUSIC_PROVIDER_ICON("provider_icon"),
    /**
     * Key for showing Edit Music Services page
     */
    HC_EDIT_MUSIC_SERVICES("edit_music_services"),
    /**
     * Key for showing Add more music service menu
     */
    HC_EDIT_MUSIC_ADD_MORE("add_more_music"),
    /**
     * Key for logging in to a service.
     */
    HC_EDIT_MUSIC_SERVICE_LOGIN("service_login"),
    /**
     * Key to use the favorite service filter.
     */
    HC_EDIT_MUSIC_FAV_ICON("favorite_icon"),
    /**
     * Key to navigate into edit MSP page.
     */
    HC_EDIT_MSP_CONTENT("edit_msp_content");

    private final String value;

    /**
     * Constructor.
     *
     * @param value Name for key.
     */
    EventKey(final String value) {
        // Returned unchanged by both getKey and toString, so string concatenation emits the
        // telemetry key.
        this.value = value;
    }

    @Override
    public String getKey() { return value; }

    @Override
    public String toString() {
        return value;
    }
}
