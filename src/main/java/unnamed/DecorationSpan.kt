/*
 * Sets the paint's underline and strike-through flags from fixed values for each span of text it
 * covers.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

class DecorationSpan(
    private val underlined: Boolean,
    private val strikeThrough: Boolean
) : CharacterStyle() {

    override fun updateDrawState(paint: TextPaint) {
        paint.isUnderlineText = underlined
        paint.isStrikeThruText = strikeThrough
    }
}
