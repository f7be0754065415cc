/*
 * Stand-in for ML Kit's translation model (com.google.mlkit:translate, which no registry the build
 * uses serves): the model of one language, by its BCP-47 tag.
 */
package com.google.mlkit.nl.translate;

import com.google.mlkit.common.model.RemoteModel;

public class TranslateRemoteModel extends RemoteModel {
    private final String language;

    TranslateRemoteModel(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
