/*
 * Sealed base type whose instances each carry a fixed integer index.
 */
package unnamed

sealed class IndexHolder<T>(val index: Int) {
}
