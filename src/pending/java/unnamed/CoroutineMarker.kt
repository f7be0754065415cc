/*
 * Exposes CoroutineStates.COROUTINE_SUSPENDED through a JVM static method.
 */
package unnamed

internal open class CoroutineMarker : CoroutineIntrinsicsBase() {
    companion object {
        @JvmStatic
        fun coroutineSuspended(): Any = CoroutineStates.COROUTINE_SUSPENDED
    }
}
