package unnamed

import com.velrofen.heos.phone.AppResources

/**
 * The state of an artist page (ArtistPage2), drawn by ArtistScreen: whether the page is still
 * loading (headerState), the artist header, the sections of the artist's albums and of similar
 * artists (each shown only when the source has it), the artist's collection (its title, the first
 * rows and the play actions of the whole list) and the artist's description.
 */
data class ArtistUiState(
    val headerState: ContentState = ContentState.Loading(),
    val header: ArtistHeaderState = ArtistHeaderState(),
    val hasAlbums: Boolean = false,
    val hasPlayAll: Boolean = false,
    val albumSection: SectionState = SectionState(),
    val collectionTitle: String = "",
    val collectionItems: List<CollectionTileState> = emptyList(),
    val tracks: List<DataAction> = emptyList(),
    val description: String = "",
    val hasSimilarArtists: Boolean = false,
    val similarSection: SectionState = SectionState(),
)

/**
 * The artist page's header: the artist's name, whether the artist is in the library (the header
 * icon toggles it) with the icon and its description for that state, and the artist's tile (its
 * image).
 */
data class ArtistHeaderState(
    val heading: String = "",
    val isFavourite: Boolean = false,
    val favouriteIcon: Int = AppResources.Drawables.favouriteOff,
    val iconDescriptionRes: Int = 0,
    val row: CollectionTileState = CollectionTileState(),
)
