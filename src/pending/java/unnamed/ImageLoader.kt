package unnamed

import android.net.Uri
import android.widget.ImageView

object ImageLoader {

    @JvmStatic
    fun displayImageById(id: Long, imageView: ImageView) {
        loadImageById(id, imageView)
    }

    @JvmStatic
    fun displayImageUri(uri: String, imageView: ImageView) {
        loadImageUri(uri, imageView)
    }

    private fun loadImageUri(uri: String, imageView: ImageView) {
        // Uri.parse does not validate, so a malformed string still yields a Uri.
        val parsed = Uri.parse(uri)
        imageView.load(parsed)
    }

    private fun loadImageById(id: Long, imageView: ImageView) {
        // Ids take the same path as plain URIs, going from Uri to string and back to Uri.
        val uri = ImageUris.fromId(id).toString()
        loadImageUri(uri, imageView)
    }
}
