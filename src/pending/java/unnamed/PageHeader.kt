package unnamed

import com.velrelor.aios.aci.Metadata

/**
 * The heading a browse page gives the sheet or page it opens for its items: a title, an optional
 * second line and an optional header icon (e.g. AppResources.HeaderIds.browseHeader).
 */
data class PageHeader(
    val title: String = "",
    val subtitle: String? = null,
    val iconRes: Int? = null,
)

/**
 * The header for a container row: its primary text as the title and, when its media names an
 * artist, the artist as the second line. Callers replace the title and icon with copy().
 */
fun loadPageHeader(item: ImageDataItem): PageHeader =
    PageHeader(
        title = item.getPrimaryText() ?: "",
        subtitle = item.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_ARTIST_NAME)?.ifEmpty { null },
    )
