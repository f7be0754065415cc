package unnamed

/**
 * What the presets section and list draw: the presets as rows, in the repository's order
 * (PresetListPage.setPresets fills it, RoomsSection and PresetListScreen read it).
 */
data class PresetListState(val presets: List<PresetRow> = emptyList()) {
    companion object {
        fun itemFrom(source: PresetSource): PresetRow =
            PresetRow(source.presetId, source.displayName, source.kind, source.active)
    }
}

/** One preset of the list: its id, name, how many rooms it covers (ALL is the all-rooms preset) and whether it is playing now. */
data class PresetRow(val id: String, val name: String, val scope: PresetSize, val active: Boolean) {
    fun roomScope(): PresetSize = scope
    fun id(): String = id
    fun type(): PresetSize = scope
}

/**
 * The presets section's state beside the list (PresetListPage.editState): the tip shown, and the
 * preset being renamed with its old and new names.
 */
data class PresetDetailState(
    val presetId: String = "",
    val presetName: String = "",
    val newPresetName: String = "",
    val renameEnabled: Boolean = false,
    val tooltip: PresetTip? = null,
)
