/*
 * Decodes one UTF-8 sequence of one to four bytes into UTF-16 chars written at a given position of
 * an output array. Malformed input makes it call MessageErrors.fail. Each !isContinuationByte test
 * requires a byte in 0x80..0xBF.
 */
package unnamed;

final class Utf8Decoder
{
    static boolean isOneByte(byte b) {
        return b >= 0;
    }

    static void handleTwoBytes(byte byte1, byte byte2, char[] resultArr, int resultPos) throws InvalidMessageException {
        // Lead bytes below 0xC2 would give overlong forms, so only 0xC2 and up decode. The char is
        // byte1's low 5 bits followed by byte2's low 6 bits.
        if (byte1 >= -62 && !isContinuationByte(byte2)) {
            resultArr[resultPos] = (char) ((byte1 & 0x1f) << 6 | byte2 & 0x3f);
            return;
        }
        MessageErrors.fail("Protocol message had invalid UTF-8.");
    }

    static void handleThreeBytes(byte byte1, byte byte2, byte byte3, char[] resultArr, int resultPos) throws InvalidMessageException {
        if (!isContinuationByte(byte2)) {
            // rejects overlong encodings
            if (byte1 == -32) {
                // After a 0xE0 lead, the second byte must be at least 0xA0, or the value would fit
                // in fewer bytes.
                if (byte2 < -96) {
                    MessageErrors.fail("Protocol message had invalid UTF-8.");
                    return;
                }
                byte1 = -32;
            }
            // rejects surrogate code points
            if (byte1 == -19) {
                // After a 0xED lead, the second byte must stay below 0xA0, which keeps
                // U+D800..U+DFFF out.
                if (byte2 >= -96) {
                    MessageErrors.fail("Protocol message had invalid UTF-8.");
                    return;
                }
                byte1 = -19;
            }
            if (!isContinuationByte(byte3)) {
                resultArr[resultPos] = (char) ((byte1 & 0xf) << 12 | (byte2 & 0x3f) << 6 | byte3 & 0x3f);
                return;
            }
        }
        MessageErrors.fail("Protocol message had invalid UTF-8.");
    }

    /**
     * Decodes a four-byte sequence into a UTF-16 surrogate pair.
     */
    static void handleFourBytes(byte byte1, byte byte2, byte byte3, byte byte4, char[] resultArr, int resultPos) throws InvalidMessageException {
        // The shifted sum is zero only for lead and second bytes that give U+10000 to U+10FFFF.
        // For example, 0xF0 0x8F and 0xF4 0x90 are refused.
        if (!isContinuationByte(byte2) && (byte1 << 28) + (byte2 + 112) >> 30 == 0 && !isContinuationByte(byte3) && !isContinuationByte(byte4)) {
            int codePoint = (byte1 & 7) << 18 | (byte2 & 0x3f) << 12 | (byte3 & 0x3f) << 6 | byte4 & 0x3f;
            // 55232 is 0xD800 minus (0x10000 >> 10). So U+1F600 yields 0x7D + 0xD7C0 = 0xD83D here
            // and 0x200 + 0xDC00 = 0xDE00 next.
            resultArr[resultPos] = (char) ((codePoint >>> 10) + 55232);
            resultArr[resultPos + 1] = (char) ((codePoint & 0x3ff) + 56320);
            return;
        }
        MessageErrors.fail("Protocol message had invalid UTF-8.");
    }

    /**
     * Returns true if {@code b} lies outside the range {@code [0x80..0xBF]}, i.e.
     * if {@code b} is not a valid UTF-8 continuation byte.
     */
    static boolean isContinuationByte(byte b) {
        return b > (byte) 0xBF;
    }

}
