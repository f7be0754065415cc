/*
 * Maps an extension receiver, such as "png", to its MIME type through Android's MimeTypeMap, or
 * null when no mapping exists.
 */
package unnamed

import android.webkit.MimeTypeMap

fun String.getMimeType(): String? =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(this)
