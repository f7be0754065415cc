/*
 * Converts a Text's content and selection into an ExtractedText for an input method.
 */
package unnamed

import android.view.inputmethod.ExtractedText

/**
 * Builds ExtractedText from a Text.
 */
internal object ExtractedTextBuilder {
    @JvmStatic
    fun Text.toExtractedText(): ExtractedText {
        return ExtractedText().apply {
            text = text()
            startOffset = 0
            partialEndOffset = text().length
            partialStartOffset = -1
            selectionStart = selection().min
            selectionEnd = selection().max
            // The flag is FLAG_SINGLE_LINE only when no newline occurs. For example, "a\nb" yields
            // 0.
            flags = if (text().none { it == '\n' }) {
                ExtractedText.FLAG_SINGLE_LINE
            } else {
                0
            }
        }
    }
}
