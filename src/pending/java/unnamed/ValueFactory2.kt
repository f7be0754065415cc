/*
 * Sealed base whose subclasses turn a V8 into some value.
 */
package unnamed

private sealed class ValueFactory2 {
    public abstract fun createValue(value: V8): Any?
}
