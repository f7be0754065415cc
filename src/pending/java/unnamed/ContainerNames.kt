package unnamed

import com.velrelor.aios.aci.Media
import com.velrofen.heos.phone.AppResources.StringIds

/**
 * The texts a library list (LibraryContentPage) shows when it has no items, by the media type it
 * lists: [title] the headline ("No albums"), [containerName] the line under it ("Empty albums").
 * Types without their own texts get the generic list texts. The source does not change them.
 */
object ContainerNames {

    fun title(mediaType: Media.MediaType, sourceType: SourceType?): String =
        StringResources.getString(
            when (mediaType) {
                Media.MediaType.MEDIA_ALBUM -> StringIds.no_albums
                Media.MediaType.MEDIA_ARTIST -> StringIds.no_artists
                Media.MediaType.MEDIA_PLAYLIST -> StringIds.no_playlists
                else -> StringIds.no_tracks
            }
        )

    fun containerName(mediaType: Media.MediaType, sourceType: SourceType?): String =
        StringResources.getString(
            when (mediaType) {
                Media.MediaType.MEDIA_ALBUM -> StringIds.empty_albums
                Media.MediaType.MEDIA_ARTIST -> StringIds.empty_artists
                Media.MediaType.MEDIA_PLAYLIST -> StringIds.empty_playlists
                Media.MediaType.MEDIA_TRACK -> StringIds.empty_tracks
                else -> StringIds.empty_lists
            }
        )
}
