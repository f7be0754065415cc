/*
 * Paints a ParagraphStack top to bottom, moving the canvas down by each paragraph's height,
 * between one save and restore. A stack of at most one paragraph, or a solid fill, is painted with
 * the brush as given. A ShaderFill instead gets one shader sized to the whole stack. Its local
 * matrix is shifted after each paragraph, so the fill spans the stack instead of restarting per
 * paragraph. Other brush types call UnsupportedOperations2.fail().
 */
package unnamed

import android.graphics.Matrix

fun drawItems(
    paragraphs: ParagraphStack,
    canvas: DrawCanvas,
    brush: FillBrush,
    f: Float,
    shadow: TextShadow?,
    textStyle: TextStyle2?,
    defaults: Defaults2?,
    flags: Int
) {
    canvas.save()
    if (paragraphs.paragraphInfos().size <= 1) {
        drawItemsPlain(paragraphs, canvas, brush, f, shadow, textStyle, defaults, flags)
    } else {
        when (brush) {
            is SolidFill -> {
                drawItemsPlain(paragraphs, canvas, brush, f, shadow, textStyle, defaults, flags)
            }
            is ShaderFill -> {
                val items = paragraphs.paragraphInfos()
                val itemCount = items.size
                var maxWidth = 0.0f
                var totalHeight = 0.0f
                // The stack's width is the widest paragraph and its height is the sum of the
                // heights. For example, paragraphs of 80x20 and 120x30 give 120 wide and 50 high.
                for (i in 0 until itemCount) {
                    val size = items[i].paragraph()
                    totalHeight += size.height
                    maxWidth = Math.max(maxWidth, size.width)
                }
                // Packs the raw float bits of maxWidth into the high 32 bits and totalHeight into
                // the low 32 bits. The 4294967295L mask keeps the height to its 32 bits so it
                // cannot spill into the width half.
                val shader = brush.createShader(PackedSize.of((totalHeight.toRawBits().toLong() and 4294967295L) or (maxWidth.toRawBits().toLong() shl 32)))
                val matrix = Matrix()
                shader.getLocalMatrix(matrix)
                val items2 = paragraphs.paragraphInfos()
                val itemCount2 = items2.size
                var offsetY = 0.0f
                for (i2 in 0 until itemCount2) {
                    val info = items2[i2]
                    info.paragraph().paint(canvas, ShaderFills.of(shader), f, shadow, textStyle, defaults, flags)
                    canvas.translate(0.0f, info.paragraph().height)
                    // setTranslate replaces the matrix rather than adding to it, so the offset is
                    // minus the summed height of all paragraphs painted so far.
                    offsetY += info.paragraph().height
                    matrix.setTranslate(0.0f, -offsetY)
                    shader.setLocalMatrix(matrix)
                }
            }
            else -> {
                UnsupportedOperations2.fail()
                return
            }
        }
    }
    canvas.restore()
}

/**
 * Each paragraph is painted at the current origin and then the canvas moves down by its height.
 * The translation accumulates and is undone only by the caller's restore.
 */
private fun drawItemsPlain(
    paragraphs: ParagraphStack,
    canvas: DrawCanvas,
    brush: FillBrush,
    f: Float,
    shadow: TextShadow?,
    textStyle: TextStyle2?,
    defaults: Defaults2?,
    i: Int
) {
    val items = paragraphs.paragraphInfos()
    val itemCount = items.size
    for (i2 in 0 until itemCount) {
        val info = items[i2]
        info.paragraph().paint(canvas, brush, f, shadow, textStyle, defaults, i)
        canvas.translate(0.0f, info.paragraph().height)
    }
}
