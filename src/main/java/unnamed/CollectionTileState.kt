package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as Color2
import com.velrofen.heos.phone.AppResources

/**
 * Immutable tile state. The shared id, order, visible and contentState values are passed on to
 * BannerState. Note that BannerState takes visible before order, unlike this constructor.
 */
data class CollectionTileState(
        override val id: String = "",
        override val order: Double = 0.0,
        override val visible: Boolean = true,
        override val contentState: ContentState = ContentState.Default,
        val heading: String = "",
        val subHeading: String = "",
        val additionalSubHeading: String? = null,
        val headingColor: Int? = null,
        val subHeadingColor: Int? = null,
        val thumbnailPath: List<String> = emptyList(),
        val defaultThumbnail: Int = AppResources.ColorIds2.defaultTileThumbnail,
        val showBadge: Boolean = false,
        val badgeIcon: Int? = null,
        val artworkState: ArtworkState = ArtworkState.LOADED,
        val loading: Boolean = false,
        val heosPlaylist: Boolean = false,
        val type: TileType = TileType.MEDIA,
        val showDisclosure: Boolean = false,
        val showDelete: Boolean = false,
        val showMenu: Boolean = false,
        // Defaults to the theme's menu icon color
        val menuTint: @Composable () -> Color2 = { AppTheme.colors.menuIcon },
        val imageSize: Int = AppResources.Dimens.tileImageSize,
        val qualityIcon: Int? = null,
        val showThumbnail: Boolean = true,
        val centerTitle: Boolean = false,
        val forceLoadImage: Boolean = false,
        // Track list rows (TrackListDetailsPage): the track's number, whether it is shown, and
        // the colour of the row's text.
        val trackNumber: Int? = null,
        val showNumber: Boolean = false,
        val textColor: @Composable () -> Color2 = { AppTheme.colors.text },
        // Container list tiles (ContainerListPage): highlighted, opens a container, can be
        // selected, the release year (null when not shown), the type icon and its tint colour,
        // and whether the tile has artwork at all.
        val highlighted: Boolean = false,
        val isContainer: Boolean = false,
        val selectable: Boolean = false,
        val releaseDate: String? = null,
        val icon: Int? = null,
        val iconTint: Int? = null,
        val hasImage: Boolean = true,
): BannerState(id, visible, order, contentState){

    // True only when both heading and subHeading are empty or whitespace. additionalSubHeading is
    // not checked, so a tile with text only there still counts as blank.
    val isTextBlank: Boolean
        get() = heading.isBlank() && subHeading.isBlank()
}
