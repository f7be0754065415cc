/*
 * Stand-in for ML Kit's translation entry point (com.google.mlkit:translate, which no registry the
 * build uses serves): a translator for the options' languages.
 */
package com.google.mlkit.nl.translate;

public final class Translation {
    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options);
    }
}
