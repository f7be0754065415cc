package unnamed

/**
 * What the Rooms edit button shows: Done while editing (or when it has no menu), else the menu
 * with the preset toggle (when presets can be toggled) and the sort items (when the list sorts).
 */
data class EditButtonState(
    val isEditing: Boolean = false,
    val hasMenu: Boolean = false,
    val canTogglePresets: Boolean = false,
    val arePresetsVisible: Boolean = false,
    val canSort: Boolean = false
)
