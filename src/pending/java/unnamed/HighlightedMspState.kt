package unnamed

/**
 * UI state of the highlighted MSP section.
 */
data class HighlightedMspState(
    val id: String = "",
    val showHighlightedMsp: Boolean = true,
    val contentState: ContentState = ContentState.Idle,
    val icon: Int = 0,
    val primaryColor: Int? = null,
    val secondaryColor: Int? = null,
    val textColor: Int? = null,
    val serviceName: String = "",
    val serviceNameDetail: String? = null,
    val collections: List<MspCollection> = emptyList(),
    val loading: Boolean = false,
    val header: String? = null
) {
    /**
     * Content is shown only in the Idle state.
     */
    val isContentVisible: Boolean
        get() = contentState is ContentState.Idle

    /**
     * True only while the content is visible, which is the Idle state.
     */
    val isInteractive: Boolean
        get() = isContentVisible
}
