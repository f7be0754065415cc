/*
 * Set helpers: createBuilder returns a SetBuilder typed as Set, and build casts its argument back
 * to SetBuilder to finish it. singletonSet wraps Collections.singleton.
 */
package unnamed

import java.util.Collections

internal object SetUtils {
    fun <E> build(builder: Set<E>): Set<E> = (builder as SetBuilder<E>).build()

    inline fun <E> createBuilder(): Set<E> = SetBuilder<E>()

    internal fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)
}
