package unnamed

/**
 * The base of the states of a screen's sections (tiles, scrollers, banners): each has an id, is
 * visible or not, has a sort order and a content state. Subclasses override the four values.
 */
abstract class BannerState(
    open val id: String = "",
    open val visible: Boolean = true,
    open val order: Double = 0.0,
    open val contentState: ContentState = ContentState.Default,
)
