/*
 * Thin forwarding helpers that pass their arguments unchanged to the matching Canvas calls, for
 * glyph runs and nine-patch images.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.fonts.Font

internal object GlyphDrawer {
    /**
     * glyphIdOffset and positionOffset are start indexes into glyphIds and positions. Positions
     * hold an x,y pair per glyph, so that array needs at least positionOffset plus twice
     * glyphCount entries.
     */
    fun drawGlyphs(
        canvas: Canvas,
        glyphIds: IntArray,
        glyphIdOffset: Int,
        positions: FloatArray,
        positionOffset: Int,
        glyphCount: Int,
        font: Font,
        paint: Paint
    ) {
        canvas.drawGlyphs(
            glyphIds,
            glyphIdOffset,
            positions,
            positionOffset,
            glyphCount,
            font,
            paint
        )
    }

    fun drawNinePatch(
        canvas: Canvas,
        ninePatch: NinePatch,
        dest: Rect,
        paint: Paint
    ) {
        canvas.drawPatch(ninePatch, dest, paint)
    }

    /**
     * Same as drawNinePatch, but the float destination rectangle selects the RectF overload of
     * drawPatch.
     */
    fun drawNinePatchRectF(
        canvas: Canvas,
        ninePatch: NinePatch,
        dest: RectF,
        paint: Paint
    ) {
        canvas.drawPatch(ninePatch, dest, paint)
    }
}
