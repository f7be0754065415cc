package unnamed

/**
 * What the album screen (BrowseAlbumContent) sends to BrowseAlbumPage: play the whole album, play
 * one track, or open a track's options (long press).
 */
sealed class AlbumAction {
    data object PlayAll : AlbumAction()

    data class PlaySong(val song: SongRow) : AlbumAction()

    data class ShowOptions(val song: SongRow) : AlbumAction()
}
