package unnamed

/**
 * What the customise-a-service page (CustomizeMusicServicePage) shows: the service's items in
 * their order, each starred (shown on Home) or not, and the title and message of the limit notice
 * while one shows.
 */
data class CustomizeMusicServiceState(
    val isLoading: Boolean = false,
    val items: List<MusicServiceItem> = emptyList(),
    val titleResId: Int? = null,
    val messageResId: Int? = null,
)

/** What the customise-a-service screen asks its page to do. */
sealed class MusicServiceAction {
    data class Move(val from: Int, val to: Int) : MusicServiceAction()

    data class Toggle(val item: MusicServiceItem) : MusicServiceAction()

    object DragComplete : MusicServiceAction()

    object Dismiss : MusicServiceAction()
}
