/*
 * Inline wrapper that appends a Unicode code point to a StringBuilder through its own
 * appendCodePoint method.
 */
package unnamed

@Suppress("NOTHING_TO_INLINE")
inline fun StringBuilder.appendCodePoint(codePoint: Int): StringBuilder {
    return this.appendCodePoint(codePoint)
}
