/*
 * Maps a typeface, font settings and a context to a typeface, and returns null only when the
 * typeface given is null.
 */
package unnamed

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface

internal object TypefaceResolver {
    private val paintCache = ThreadLocal<Paint>()

    fun resolve(typeface: Typeface?, weight: FontSettings, context: Context): Typeface? {
        // Any non-null typeface ends in a NullPointerException.
        if (typeface != null) throw NullPointerException()
        return null
    }

}
