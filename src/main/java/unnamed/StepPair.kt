package unnamed

/**
 * A pair of values (kotlin.Pair under the name its callers use).
 */
typealias StepPair<A, B> = Pair<A, B>

fun <A, B> pair(first: A, second: B): StepPair<A, B> = Pair(first, second)
