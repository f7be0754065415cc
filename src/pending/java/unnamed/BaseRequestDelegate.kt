/*
 * Inline value class wrapping a coroutine Job as a StartableComponent.
 */
package unnamed

import kotlinx.coroutines.Job

@JvmInline
internal value class BaseRequestDelegate(
    private val job: Job,
) : StartableComponent
