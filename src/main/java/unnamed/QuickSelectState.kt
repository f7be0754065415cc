package unnamed

/**
 * The quick selects the cinema screen offers for the device (name, value, which one is
 * active); the list is shown only while there are some.
 */
data class QuickSelectState(
    val items: List<QuickSelectUi> = emptyList(),
) {
    val isVisible: Boolean get() = items.isNotEmpty()
}
