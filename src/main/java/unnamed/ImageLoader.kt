package unnamed

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation

object ImageLoader {

    @JvmStatic
    fun displayImageById(id: Long, imageView: ImageView) {
        loadImageById(id, imageView)
    }

    @JvmStatic
    fun displayImageUri(uri: String, imageView: ImageView) {
        loadImageUri(uri, imageView)
    }

    /**
     * Loads the uri into the view, showing the placeholder while it loads and the error drawable
     * when it fails; either may be null.
     */
    @JvmStatic
    fun loadInto(imageView: ImageView, uri: Uri, placeholder: Drawable?, error: Drawable?) {
        imageView.load(uri) {
            placeholder(placeholder)
            error(error)
        }
    }

    /**
     * Loads the uri into the view, cropped to a circle when asked (ImageDataItem's round art).
     */
    @JvmStatic
    fun load(imageView: ImageView, uri: Uri, circleCrop: Boolean = false) {
        imageView.load(uri) {
            if (circleCrop) {
                transformations(CircleCropTransformation())
            }
        }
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
