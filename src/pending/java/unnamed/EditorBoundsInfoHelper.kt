/*
 * Attaches editor bounds to a cursor anchor builder, using the same rectangle for both the editor
 * and the handwriting bounds; these EditorBoundsInfo calls need API 34.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorBoundsInfo
import androidx.annotation.RequiresApi

object EditorBoundsInfoHelper {
    @RequiresApi(34)
    @JvmStatic
    fun applyEditorBounds(
        builder: CursorAnchorInfo.Builder,
        bounds: FloatRect,
    ): CursorAnchorInfo.Builder {
        return builder.setEditorBoundsInfo(
            EditorBoundsInfo.Builder().setEditorBounds(RectConversions.toRectF(bounds))
                .setHandwritingBounds(RectConversions.toRectF(bounds)).build()
        )
    }
}
