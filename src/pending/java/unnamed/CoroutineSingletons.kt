/*
 * Three plain enum markers for suspended, undecided and resumed states, with no behaviour.
 */
package unnamed

enum class CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED,
}
