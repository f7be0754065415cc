package unnamed

/**
 * What HdmiConnectionUseCase publishes about the HDMI/ARC connection of the current player's
 * group, read by SingleActivity's HdmiStateCollector:
 * - showHdmiModal: the HDMI connection prompt (with its action to open the HDMI settings) is due;
 * - showWarningBanner: the warning banner (the group's surround is only partly connected) is due;
 * - showWarning: whether the warning may show now (set by the host: only while its bottom bar is up);
 * - label: the name of the current player, filled into the banner texts.
 */
data class HdmiState(
    val showHdmiModal: Boolean = false,
    val showWarningBanner: Boolean = false,
    val showWarning: Boolean = false,
    val label: String? = null,
)
