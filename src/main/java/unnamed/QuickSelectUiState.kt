package unnamed

/**
 * The quick-select screen (QuickSelectStateHolder): its rows, the name being edited and whether
 * the screen names a slot from the default names (isLocal) or lists the stored slots.
 */
data class QuickSelectUiState(
    val items: List<QuickSelectUi> = emptyList(),
    val name: String = "",
    val isLocal: Boolean = false
)
