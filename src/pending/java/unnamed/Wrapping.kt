/*
 * Two factory calls return WrappingImpl instances tagged "wrap" or "spread".
 */
package unnamed

interface Wrapping {
    interface Spreading : Wrapping
    companion object WrappingFactory {
        fun wrap(): Wrapping = WrappingImpl("wrap")

        fun spread(): Spreading = WrappingImpl("spread")
    }
}
