package unnamed

/**
 * Visibility and state of the now-playing favourite and thumb buttons.
 */
data class TransportState(
    val favButtonVisible: Boolean = false,
    val favBtnStatus: ButtonStatus = ButtonStatus.NORMAL,
    val thumbUpVisible: Boolean = false,
    val thumbUpStatus: ButtonStatus = ButtonStatus.NORMAL,
    val thumbDownVisible: Boolean = false,
    val thumbDownStatus: ButtonStatus = ButtonStatus.NORMAL,
)
