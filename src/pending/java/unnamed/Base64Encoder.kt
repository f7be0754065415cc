/*
 * Encodes bytes as Base64 text: each full 3-byte group becomes four 6-bit alphabet symbols, and a
 * trailing one- or two-byte remainder is padded with '='.
 */
package unnamed

object Base64Encoder {
    private val standardAlphabet =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray(Charsets.US_ASCII)
    private val urlSafeAlphabet =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toByteArray(Charsets.US_ASCII)

    fun encode(input: ByteArray, alphabet: ByteArray = standardAlphabet): String {
        // Rounds up to whole 4-character groups, e.g. 4 bytes gives (4+2)/3*4 = 8, and empty input
        // gives an empty string.
        val result = ByteArray((input.size + 2) / 3 * 4)
        var i = 0
        var si = 0
        // n is the largest multiple of 3 not above the size, e.g. 7 gives 6, so the loop never
        // reads past the end.
        val n = input.size - input.size % 3
        while (i < n) {
            val b1 = input[i].toInt() and 0xFF
            val b2 = input[i + 1].toInt() and 0xFF
            val b3 = input[i + 2].toInt() and 0xFF
            i += 3

            result[si++] = alphabet[b1 shr 2]
            // For "Man" (0x4D,0x61,0x6E) the indices are 19, (1 shl 4) or 6 = 22, 5 and 46, giving
            // "TWFu".
            result[si++] = alphabet[(b1 and 0x3) shl 4 or (b2 shr 4)]
            result[si++] = alphabet[(b2 and 0xF) shl 2 or (b3 shr 6)]
            result[si++] = alphabet[b3 and 0x3F]
        }

        val left = input.size - n
        if (left == 1) {
            val b1 = input[i].toInt() and 0xFF
            result[si++] = alphabet[b1 shr 2]
            result[si++] = alphabet[(b1 and 0x3) shl 4]
            // One leftover byte gives only 8 bits, which fill two symbols, so two '=' complete the
            // group; two leftover bytes fill three symbols and take one '='.
            result[si++] = '='.code.toByte()
            result[si++] = '='.code.toByte()
        } else if (left == 2) {
            val b1 = input[i].toInt() and 0xFF
            val b2 = input[i + 1].toInt() and 0xFF
            result[si++] = alphabet[b1 shr 2]
            result[si++] = alphabet[(b1 and 0x3) shl 4 or (b2 shr 4)]
            result[si++] = alphabet[(b2 and 0xF) shl 2]
            result[si++] = '='.code.toByte()
        }
        return String(result, Charsets.US_ASCII)
    }
}
