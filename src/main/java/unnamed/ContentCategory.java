/*
 * Analytics event kinds, each constant carrying the event name string it is logged under.
 * getEventName and toString both return that string, so printing a constant or concatenating it
 * yields the logged name, not the Java constant name. Constants are grouped by area: device
 * interaction, discovery, troubleshooting, cloud control, errors, add-device flows and UI actions.
 */
package unnamed;

public enum ContentCategory implements EventAction {

    BUTTON_PRESS("heos_button_press"),
    VOLUME_CHANGE("heos_volume_change"),
    TRANSPORT_TAP("heos_transport_tap"),

    DISCOVERY_TIME("heos_discovery_time"),
    DISCOVERY_FAILURE("heos_discovery_failure"),
    PLAYER_DISCOVERY_STATUS("heos_discovery_status_player"),
    SERVER_DISCOVERY_STATUS("heos_discovery_status_server"),

    DISCOVERY_SESSION("heos_discovery_session"),
    
    /**
     * The D_T_ constants map to names prefixed troubleshooting_ rather than heos_; the singular
     * and plural false-positive events are separate names.
     */
    D_T_DEVICE_FOUND(
            "troubleshooting_device_found"),
    D_T_MISSING_DEVICES(
            "troubleshooting_missing_devices"),
    D_T_EXPOSED(
            "troubleshooting_exposed"),
    D_T_CACHE_CLEAR(
            "troubleshooting_cache_clear"),
    D_T_SUPPORTED(
            "troubleshooting_supported"),
    D_T_ROOMS(
            "troubleshooting_rooms"),
    D_T_FALSE_POSITIVE(
            "troubleshooting_false_positive"),
    D_T_FALSE_POSITIVES(
            "troubleshooting_false_positives"),
    D_T_COMPLETED(
            "troubleshooting_completed"),
    D_T_DEVICE(
            "troubleshooting_device"),
    D_T_INVOKED(
            "troubleshooting_invoked"),
    
    CLOUD_CONTROL_DISCOVERY("heos_cloud_control_discovery"),
    CLOUD_CONTROL_DIALOG("heos_cloud_control_dialog"),

    CONTROLLER_ERRORS("controller_errors_shown_to_user"),

    RENDERER_ERRORS("renderer_errors_shown_to_user"),
    RENDERER_ALL_ERRORS("renderer_all_errors"),
    RENDERER_PLAYBACK_ERROR("renderer_playback_errors"),

    TAP_MUSIC_TILE("tapped_music_tile"),

    HEOS_DEVICE_SETTING_CHANGED("heos_device_setting_changed"),

    HEOS_WHATS_NEW("heos_whats_new"),
    HEOS_TIPS("heos_tips"),

    MEDIA_ACTION_SHEET("media_action_sheet"),
    ROOM_SELECTED("room_selected"),
    ROOMS_USER_ACTION("rooms_user_action"),

    ADD_DEVICE_COMPLETED("add_device_completed"),
    BLE_ADD_DEVICE("heos_add_device_ble"),
    ETH_ADD_DEVICE("heos_add_device_ethernet"),
    WPS_ADD_DEVICE("heos_add_device_wps"),
    ANA_ADD_DEVICE("heos_add_device_analog"),
    SWITCH_WIFI_ADD_DEVICE("heos_add_device_switch_wifi"),

    ANDROID_RATING_TRIGGERED("android_rating_triggered"),

    CLOUD_CONTROL_SURVEY("cloud_control_survey"),

    INCOMPATIBLE_FW("heos_incompatible_firmware"),

    UI_ACTION("ui_action"),

    CONTROLLER_DISCOVERY_SESSION("controller_discovery_session"),
    HEOS3_SEARCH("heos3_search"),

    /**
     * The click and item events from here on carry names with no heos_ prefix, and
     * HC_ACTION_ITEM_REORDERED is logged as service_item_reordered.
     */
    HC_ACTION_MSP_ICON_CLICK("provider_icon_click"),
    HC_ACTION_COLLECTION_TITLE_CLICK("collection_title_click"),
    HC_ACTION_ITEM_CLICK("item_click"),
    HC_ACTION_ITEM_LONG_CLICK("item_long_click"),
    HC_ACTION_ITEM_TOGGLED("item_toggled"),
    HC_ACTION_ITEM_DRAGGED("item_dragged"),
    HC_ACTION_ITEM_STARRED("item_starred"),
    HC_ACTION_ITEM_UNSTARRED("item_unstarred"),
    HC_ACTION_ITEM_REORDERED("service_item_reordered"),
    HC_ACTION_MEDIA_ITEM_CLICK("media_item_click"),
    HC_ACTION_MEDIA_ITEM_LONG_CLICK("media_item_long_click");

    /**
     * Fixed per constant at declaration; nothing changes it afterwards.
     */
    private final String value;

    private ContentCategory(String value) {
        this.value = value;
    }

    /**
     * Required by EventAction; it gives the same result as toString.
     */
    @Override
    public String getEventName() {
        return value;
    }

    /**
     * Overridden so that string conversion gives the event name; code that needs the constant
     * identifier must use name() instead.
     */
    @Override
    public String toString() {
        return value;
    }
}
