package unnamed

import android.content.ContentUris
import android.net.Uri

/**
 * Uris of the phone's MediaStore album art, by album id.
 */
object ImageUris {

    private val ALBUM_ART_URI: Uri = Uri.parse("content://media/external/audio/albumart")

    @JvmStatic
    fun fromId(id: Long): Uri = ContentUris.withAppendedId(ALBUM_ART_URI, id)
}
