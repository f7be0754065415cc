/*
 * Builds JSON text in a char array taken from CharBufferPool, with cpos marking how many chars are
 * valid. Every write reserves room first, and reserve may swap in a larger copy of the array.
 * Quoted strings are copied in whole at first, then scanned; the first char flagged by
 * JsonEscapes.escapeMarkers() switches to a per-char escaping path from that point.
 */
package unnamed

import kotlin.math.max

class JsonStringWriter : JsonTextWriter {
    /**
     * The array can be replaced when it grows, so release returns whichever array is current, not
     * always the one taken.
     */
    private var carr = CharBufferPool.take()

    private var cpos = 0

    override fun writeChar(char: Char) {
        ensureCapacity(capacity = 1)
        carr[cpos++] = char
    }

    override fun write(str: String) {
        val len = str.length
        if (len == 0) return
        ensureCapacity(len)
        str.toCharArray(destination = carr, destinationOffset = cpos, startIndex = 0, endIndex = str.length)
        cpos += len
    }

    /**
     * The number is written as decimal text, so -42 adds three chars.
     */
    override fun writeLong(long: Long) = write(str = long.toString())

    fun release() {
        CharBufferPool.release(carr)
    }

    override fun toString(): String {
        return String(carr, 0, cpos)
    }

    override fun writeQuoted(string: String) {
        // Room is reserved for two quotes plus the raw chars; the escaping path reserves more as
        // it goes.
        ensureCapacity(capacity = string.length + 2)
        var i = cpos
        val start = i + 1
        carr[i] = '"'
        val len = string.length
        string.toCharArray(destination = carr, destinationOffset = start, startIndex = 0, endIndex = len)
        var optimisticEnd = start + len
        // The bound check keeps chars whose code is past the marker table from being looked up;
        // they are copied as is.
        for (optimisticIdx in start until optimisticEnd) {
            // Fall back to escaping from the first character that needs it
            if (carr[optimisticIdx].code < JsonEscapes.escapeMarkers().size && JsonEscapes.escapeMarkers()[carr[optimisticIdx].code].toInt() != 0) {
                // For "a\nb", the newline at string index 1 restarts from buffer slot start+1, and
                // the "a" already copied stays.
                writeEscapedString(optimisticIdx - start, optimisticIdx, string)
                return
            }
        }
        carr[optimisticEnd] = '"'
        cpos = optimisticEnd + 1
    }

    private fun writeEscapedString(i: Int, start: Int, string: String) {
        var prev = start
        val len = string.length
        // The loop reserves two slots per char, enough for a backslash pair or one plain char.
        for (i in i until len) {
            prev = reserve(start = prev, require = 2)
            val ch = string[i]
            if (ch.code < JsonEscapes.escapeMarkers().size && JsonEscapes.escapeMarkers()[ch.code].toInt() != 0) {
                // Marker 1 selects a full escape sequence; any other marker is written after a backslash
                if (JsonEscapes.escapeMarkers()[ch.code].toInt() == 1) {
                    // A marker of 1 requires a non-null entry in escapeStrings; otherwise !!
                    // throws.
                    val escaped = JsonEscapes.escapeStrings()[ch.code]!!
                    prev = reserve(start = prev, require = escaped.length)
                    escaped.toCharArray(destination = carr, destinationOffset = prev, startIndex = 0, endIndex = escaped.length)
                    prev += escaped.length
                    cpos = prev
                } else {
                    carr[prev++] = '\\'
                    carr[prev++] = JsonEscapes.escapeMarkers()[ch.code].toInt().toChar()
                    cpos = prev
                }
            } else {
                // Plain chars leave cpos behind; it is set right after the closing quote.
                carr[prev++] = ch
            }
        }
        prev = reserve(start = prev, require = 1)
        carr[prev] = '"'
        cpos = prev + 1
    }

    private fun ensureCapacity(capacity: Int) {
        reserve(start = cpos, require = capacity)
    }

    /**
     * For size 16, start 10 and require 8, newSize is 18 and the array grows to max(18, 20) = 20.
     * The copy keeps existing chars, and start is returned unchanged.
     */
    private fun reserve(start: Int, require: Int): Int {
        val newSize = start + require
        carr = if (carr.size <= newSize) {
            carr.copyOf(max(newSize, 2 * start))
        } else {
            return start
        }
        return start
    }
}
