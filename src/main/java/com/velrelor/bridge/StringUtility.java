package com.velrelor.bridge;

import java.nio.charset.StandardCharsets;

/**
 * Strings come back from the native side as UTF-8 bytes.
 */
public class StringUtility {
    /**
     * Decodes the UTF-8 bytes of a native string; null (no string) gives "".
     */
    public static String byteArrayToString(byte[] bytes) {
        if (bytes == null)
            return "";
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
