package unnamed

/**
 * One speaker as the group setup screens list it (in-room groups, subwoofer, channel
 * assignment): its device id and machine id, name, model, picture, the channel it plays in
 * the group, and whether a TV is connected by HDMI ARC. [isEmpty] marks the blank placeholder
 * of a five-member layout.
 */
data class DeviceInfo2(
    val deviceId: Int = 0,
    val machineId: String? = null,
    val deviceName: String = "",
    val model: String = "",
    val imageResId: Int = 0,
    val channelName: String = "",
    val hasArcConnected: Boolean = false,
    val isEmpty: Boolean = false,
) {
    val id: Int get() = deviceId
    val name: String get() = deviceName
    val imageId: Int get() = imageResId
}
