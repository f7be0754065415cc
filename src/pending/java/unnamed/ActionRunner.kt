/*
 * Runs an action's block on a parameter through an ActionCall loop.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

val sentinel = Result.success(COROUTINE_SUSPENDED)

fun <T, R> runWith(action: Action<T, R>, param: T): R {
    return ActionCall(action.block, param).runLoop()
}
