/*
 * A value passes only when every predicate accepts it. An empty list accepts all values.
 */
package unnamed

internal class AllOfPredicate<T>(private val predicates: List<Predicate<in T>>) : Predicate<T> {
    override fun test(t: T): Boolean {
        return predicates.all { it.test(t) }
    }
}
