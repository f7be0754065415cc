/*
 * Declares operations that report selection and composition ranges, bracket batch edits, commit
 * composing text, and pass on Android CursorAnchorInfo and ExtractedText updates.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText

internal interface TextInputCallback {

    fun updateSelection(
        selectionStart: Int,
        selectionEnd: Int,
        compositionStart: Int,
        compositionEnd: Int
    )

    fun beginBatchEdit()

    fun endBatchEdit(): Boolean

    fun commitComposingText()

    fun updateCursorAnchorInfo(info: CursorAnchorInfo)

    fun updateExtractedText(token: Int, text: ExtractedText)
}
