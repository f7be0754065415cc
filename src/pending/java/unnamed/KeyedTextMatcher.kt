/*
 * Sealed base for matchers that test a text range against a receiver.
 */
package unnamed

sealed class KeyedTextMatcher<Receiver>(open val index: Int?, val label: String?) {
    abstract fun match(receiver: Receiver, text: CharSequence, start: Int, end: Int): qs7
}
