/*
 * Declares one suspending operation that passes a T through a suspending runner.
 */
package unnamed

interface SuspendRunner<T> {

    suspend fun runWith(runner: suspend (T) -> T): T
}
