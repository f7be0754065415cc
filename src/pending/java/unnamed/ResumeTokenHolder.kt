/*
 * Holds one shared owb built from the RESUME_TOKEN string.
 */
package unnamed

val resumeToken = owb("RESUME_TOKEN")
