/*
 * Wraps a CompositionScope and forwards lookups and folds to it. Plus and minusKey rewrap their
 * results through the subclass's wrap, so the wrapper survives context arithmetic.
 */
package unnamed

@Suppress("EqualsOrHashCode")
abstract class ForwardingCoroutineContext(private val delegate: CompositionScope) : CompositionScope {

    override fun <R> fold(initial: R, operation: Function2<R, CompositionScope.Element, R>): R = delegate.fold(initial, operation)

    override fun minusKey(key: CompositionScope.Key<*>): CompositionScope = wrap(this, delegate.minusKey(key))

    override fun plus(context: CompositionScope): CompositionScope = wrap(this, delegate.plus(context))

    abstract fun wrap(left: CompositionScope, right: CompositionScope): ForwardingCoroutineContext

    override fun <E : CompositionScope.Element> get(key: CompositionScope.Key<E>): E? = delegate[key]

    /**
     * A wrapper equals anything its delegate equals, and hashes the same.
     */
    override fun equals(other: Any?): Boolean = this.delegate == other

    override fun hashCode(): Int = delegate.hashCode()

    override fun toString(): String = "ForwardingCoroutineContext(delegate=$delegate)"
}
