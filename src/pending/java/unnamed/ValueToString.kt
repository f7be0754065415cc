/*
 * Turns a source into text: tries one lookup, then another, else "null".
 */
package unnamed

fun toText(source: ValueSource<*>): String = (w36.a(source) ?: f02.a(source))?.toString() ?: "null"
