/*
 * Stand-in for ML Kit's on-device translator (com.google.mlkit:translate, which no registry the
 * build uses serves): the phone has no translation model and none can be downloaded, so the
 * download and every translation fail.
 */
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Translator implements java.io.Closeable {
    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded() {
        return Tasks.forException(new Exception("No translation model for " + options.targetLanguage));
    }

    public Task<String> translate(String text) {
        return Tasks.forException(new Exception("No translation model for " + options.targetLanguage));
    }

    @Override
    public void close() {
    }
}
