/*
 * Stand-in for ML Kit's downloadable model (com.google.mlkit:common, served only by Google's own
 * repository, not by Maven Central): the base of the translation models.
 */
package com.google.mlkit.common.model;

public abstract class RemoteModel {
}
