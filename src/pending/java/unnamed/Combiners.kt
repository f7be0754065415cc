/*
 * Reduces a list of predicates to one: an empty list gives EmptyPredicate, a single predicate is
 * returned as it is, and more are wrapped in AllOfPredicate.
 */
package unnamed

fun <T> combine(list: List<ItemPredicate<T>>): ItemPredicate<T> {
    if (list.isEmpty()) {
        return EmptyPredicate as ItemPredicate<T>
    }
    if (list.size == 1) {
        return list.single()
    }
    return AllOfPredicate(list)
}
