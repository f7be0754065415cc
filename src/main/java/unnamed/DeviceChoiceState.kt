package unnamed

/**
 * Immutable per-device UI state; by default a device is unselected and visible, with the test tone
 * offered but off and no image.
 */
data class DeviceChoiceState(
    val id: String = "",
    val name: String = "",
    val model: String = "",
    val testToneActive: Boolean = false,
    val showTestTone: Boolean = true,
    val selected: Boolean = false,
    val visible: Boolean = true,
    val deviceImgId: Int? = null
)
