package unnamed

/** A Home banner of actions shown one page at a time (CarouselBanner). */
data class CarouselBannerState(
    override val id: String = "",
    override val visible: Boolean = true,
    override val order: Double = 0.0,
    val actions: List<MusicAction> = emptyList(),
) : BannerState(id, visible, order)

/** A Home banner of actions in a grid (GridBanner); it pulses while loading. */
data class GridBannerState(
    override val id: String = "",
    override val visible: Boolean = true,
    override val order: Double = 0.0,
    val title: String = "",
    val actions: List<MusicAction> = emptyList(),
    val isLoading: Boolean = false,
) : BannerState(id, visible, order)

/** A Home section made of a grid banner, followed by the more-music card when showMoreMusic is set. */
data class GridSectionState(
    override val id: String = "",
    override val visible: Boolean = true,
    override val order: Double = 0.0,
    val grid: GridBannerState = GridBannerState(),
    val showMoreMusic: Boolean = false,
) : BannerState(id, visible, order)

/** A Home section title with its tiles and, when showMore is set, a More link (SectionHeader). */
data class SectionHeaderState(
    override val id: String = "",
    override val visible: Boolean = true,
    override val order: Double = 0.0,
    val title: String = "",
    val showMore: Boolean = false,
    val items: List<CollectionTileState> = emptyList(),
) : BannerState(id, visible, order)

/** A Home media banner (MediaBanner): the collections it shows, under the banner's key. */
data class BannerMedia(
    val key: String = "",
    override val visible: Boolean = true,
    override val order: Double = 0.0,
    val content: List<SectionState> = emptyList(),
) : BannerState(key, visible, order)

/** What Home's customise tip shows: its texts and where it sits. */
internal data class HomeTooltipState(
    val positiveText: String,
    val negativeText: String,
    val title: String,
    val message: String,
    val actionText: String,
    val anchor: PopupPlacement,
)
