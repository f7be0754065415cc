/*
 * Declares how to load an Android Typeface from a weight, a style and a synthesis value.
 */
package unnamed

import android.graphics.Typeface

interface TypefaceLoader : BaseTypeface {
    fun loadTypeface(fontWeight: FontWeight, fontStyle: Int, fontSynthesis: Int): Typeface
}
