/*
 * Finds the word range after or before an offset using a locale word BreakIterator, and counts
 * only letters and digits as word characters. setText feeds both the base class and the iterator,
 * so the two stay in step. following scans forward to a word start and returns its start and end
 * through range, and preceding does the mirror scan backward.
 */
package unnamed

import java.text.BreakIterator
import java.util.Locale

/**
 * Segmenter for word break.
 */
class WordBreakSegmenter private constructor(locale: Locale) : BaseSegmenter() {

    companion object {
        private var instance: WordBreakSegmenter? = null
        /**
         * Returns one shared instance, so the locale given on later calls is ignored once it
         * exists.
         */
        fun getOrCreate(locale: Locale): WordBreakSegmenter {
            if (instance == null) {
                instance = WordBreakSegmenter(locale)
            }
            return instance!!
        }
    }

    /**
     * Assigned by setLocale from init, so it is set before any other call.
     */
    private lateinit var impl: BreakIterator

    init {
        setLocale(locale)
    }

    override fun setText(text: String) {
        super.setText(text)
        impl.setText(text)
    }

    private fun setLocale(locale: Locale) {
        impl = BreakIterator.getWordInstance(locale)
    }

    override fun following(start: Int): IntArray? {
        var offset = start
        if (text.isEmpty()) return null
        // Offsets at or past the end give null, and negative offsets are clamped to 0.
        if (offset >= text.length) return null
        if (offset < 0) {
            offset = 0
        }
        // Skips boundaries until one starts a word. For "hi, yo" from 2, the comma makes the
        // iterator jump to 3 and then to 4, where 'y' starts a word.
        while (offset != BreakIterator.DONE && !isWordChar(offset) && !isWordStart(offset)) {
            offset = impl.following(offset)
        }
        if (offset == BreakIterator.DONE) return null
        val bound = impl.following(offset)
        // The next boundary must end the word, or the result is null. In the example it is 6, so
        // the range is 4 to 6.
        if (bound != BreakIterator.DONE && isWordEnd(bound)) {
            return range(offset, bound)
        }
        return null
    }

    override fun preceding(start: Int): IntArray? {
        var offset = start
        val length = text.length
        if (length <= 0) return null
        if (offset <= 0) return null
        if (offset > length) {
            offset = length
        }
        // Steps back until a word character sits just before offset. For "hi, yo" from 4 it goes
        // to 3, then to 2, which follows 'i', and the boundary 0 then gives the range 0 to 2.
        while (offset > 0 && !isWordChar(offset - 1) && !isWordEnd(offset)) {
            offset = impl.preceding(offset)
        }
        if (offset == BreakIterator.DONE) return null
        val bound = impl.preceding(offset)
        if (bound != BreakIterator.DONE && isWordStart(bound)) {
            return range(bound, offset)
        }
        return null
    }

    private fun isWordChar(offset: Int): Boolean {
        if (offset >= 0 && offset < text.length) {
            val codepoint: Int = Character.codePointAt(text, offset)
            return Character.isLetterOrDigit(codepoint)
        }
        return false
    }

    private fun isWordEnd(offset: Int): Boolean {
        // True when a word character precedes offset and no word character sits at it.
        return offset > 0 && isWordChar(offset - 1) && (offset == text.length || !isWordChar(offset))
    }

    private fun isWordStart(offset: Int): Boolean {
        // True when offset holds a word character and no word character sits just before it.
        return isWordChar(offset) && (offset == 0 || !isWordChar(offset - 1))
    }
}
