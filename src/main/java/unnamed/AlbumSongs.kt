package unnamed

import android.content.Context

/**
 * The songs of one album on the phone (MediaStore), in track order; empty for an id that is not a
 * number.
 */
fun loadAlbumSongs(context: Context, albumId: String): List<SongBase> {
    val id = albumId.toLongOrNull() ?: return emptyList()
    return SongRepository.loadAlbum(context, id)
}
