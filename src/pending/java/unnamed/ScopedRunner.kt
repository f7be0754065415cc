/*
 * Contract for running a suspending block under a RunScope, returning its result.
 */
package unnamed

interface ScopedRunner {
    suspend fun <T> runWithScope(
        scope: RunScope,
        block: suspend RunContext.() -> T,
    ): T
}
