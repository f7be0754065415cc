package unnamed

import com.velrofen.heos.phone.AppResources

/**
 * Every section gets the same nullable source. With a null source each loader reports an invalid
 * null argument instead of loading.
 */
class AwaBrowseSections(private val source: AwaBrowseSource?) : BrowserSections(
    backgroundColorId = AppResources.ColorIds.awaBrowseBackground,
    sections = listOf(
        AwaDiscoverySection(
            source,
            title = StringResources.text(AppResources.StringIds.awaDiscovery),
            message = StringResources.textOrNull(AppResources.StringIds.awaDiscovery),
        ),
        AwaTopSection(
            source,
            title = StringResources.text(AppResources.StringIds.awaTop100),
            message = StringResources.textOrNull(AppResources.StringIds.awaTop100),
            id = "awa_top_100",
        ),
        AwaMyPlaylistsSection(
            source,
            title = StringResources.text(AppResources.StringIds.awaMyPlaylists),
            message = StringResources.textOrNull(AppResources.StringIds.awaMyPlaylists),
            id = "awa_my_playlists",
        ),
        AwaFavoritePlaylistsSection(
            source,
            title = StringResources.text(AppResources.StringIds.awaFavoritePlaylists),
            message = StringResources.textOrNull(AppResources.StringIds.awaFavoritePlaylists),
            id = "awa_favorite_playlists",
        ),
        AwaFavoriteAlbumsSection(
            source,
            title = StringResources.text(AppResources.StringIds.awaFavoriteAlbums),
            message = StringResources.textOrNull(AppResources.StringIds.awaFavoriteAlbums),
            id = "awa_favorite_albums",
        ),
        AwaFavoriteTracksSection(
            source,
            title = StringResources.text(AppResources.StringIds.awaFavoriteTracks),
            message = StringResources.textOrNull(AppResources.StringIds.awaFavoriteTracks),
            id = "awa_favorite_tracks",
        ),
        AwaFeaturedSection(
            source,
            title = StringResources.text(AppResources.StringIds.awaBrowsing),
            id = "awa_browsing",
        ),
    ),
    initialSections = listOf(
        "awa_discovery",
        "awa_top_100",
    ),
)
