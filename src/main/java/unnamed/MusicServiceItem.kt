package unnamed

/** Whether a row of the music services (or sources) list is starred or shown; GONE: it has no such choice. */
enum class IconState {
    ENABLED,
    DISABLED,
    GONE,
}

/**
 * One row of the music services list (MusicServicesStateHolder): the service's tile id, title,
 * its service and whether it is starred; or of the Home sources list (SourcesStateHolder): the
 * source, its icon and whether Home shows it.
 */
data class MusicServiceItem(
    val title: String = "",
    val id: String = "",
    val iconState: IconState = IconState.DISABLED,
    val serviceType: ContentServiceWrapper.ServiceSource? = null,
    val isSelectable: Boolean = true,
    val isVisible: Boolean = false,
    val iconRes: Int? = null,
    val isSelected: Boolean = false,
    val visibility: IconState = IconState.GONE,
)
