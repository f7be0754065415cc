/*
 * Holds two read-only strings; equality is by reference, not content.
 */
package unnamed

internal class StringPair(val first: String, val second: String)
