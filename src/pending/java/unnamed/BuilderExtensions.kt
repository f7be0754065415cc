/*
 * appendStyles and appendText hand off to the same-named call when the receiver is a StyleBuilder.
 * For any other DocumentBuilder they throw IllegalStateException through error. appendChar appends
 * its character as a one-character string.
 */
package unnamed

fun <T : DocumentBuilder> T.appendStyles(vararg styles: T.() -> Unit, block: T.() -> Unit) {
    if (this is StyleBuilder) {
        appendStyles(*styles, block = block)
        return
    }
    error("impossible")
}

inline fun DocumentBuilder.appendChar(char: Char) {
    append(char.toString())
}

fun <T : DocumentBuilder> T.appendText(text: String = "", body: T.() -> Unit) {
    if (this is StyleBuilder) {
        appendText(text, body)
        return
    }
    error("impossible")
}
