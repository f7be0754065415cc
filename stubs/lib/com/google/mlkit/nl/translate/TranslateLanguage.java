/*
 * Stand-in for ML Kit's list of translation languages (com.google.mlkit:translate, which no
 * registry the build uses serves): a few of the languages, by their BCP-47 tags.
 */
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.List;

public final class TranslateLanguage {
    private TranslateLanguage() {
    }

    public static List<String> getAllLanguages() {
        return Arrays.asList("de", "en", "es", "fr", "it", "ja", "ko", "nl", "zh");
    }
}
