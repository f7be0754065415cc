package unnamed

/**
 * What the add-back-surround page is told (AddBackSurroundPage): a speaker's row tapped (selects
 * it, or clears it when selected), its test tone asked for, or the add button.
 */
sealed class AddBackSurroundAction {
    data class Select(val device: DeviceChoiceState) : AddBackSurroundAction()
    data class Confirm(val device: DeviceChoiceState) : AddBackSurroundAction()
    object Add : AddBackSurroundAction()
}
