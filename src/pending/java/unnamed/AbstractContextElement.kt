/*
 * Base for a scope element that is its own single-entry scope under the key given at construction.
 * Each of fold, get, minusKey and plus passes this element to the matching
 * CompositionScope.Element.Defaults helper. Subclasses therefore supply only their key and their
 * own data.
 */
package unnamed

abstract class AbstractContextElement(override val key: CompositionScope.Key<*>) : CompositionScope.Element {
    override fun <R> fold(initialValue: R, operation: (R, CompositionScope.Element) -> R): R {
        return CompositionScope.Element.Defaults.fold(this, initialValue, operation)
    }

    override fun <E : CompositionScope.Element> get(key: CompositionScope.Key<E>): E? {
        return CompositionScope.Element.Defaults.get(this, key)
    }

    override fun minusKey(key: CompositionScope.Key<*>): CompositionScope {
        return CompositionScope.Element.Defaults.minusKey(this, key)
    }

    override fun plus(context: CompositionScope): CompositionScope {
        return CompositionScope.Element.Defaults.plus(this, context)
    }
}
