/*
 * Writes an error message and its throwable to the Android log under one fixed tag.
 */
package unnamed

import android.util.Log

fun logError(message: String, throwable: Throwable) {
    Log.e("ComposeInternal", message, throwable)
}
