package com.velrofen.heos.control.ui.v3.settings.inroomgroups

/**
 * The members AssignChannelsPage expects on HDMI: a member with one of these names that is not
 * connected by HDMI gets the warning. The names are the kinds of device as the app names
 * them.
 */
enum class DeviceType(val displayName: String) {
    HDMI_SOUNDBAR("Soundbar"),
    HDMI_RECEIVER("AV Receiver"),
}
