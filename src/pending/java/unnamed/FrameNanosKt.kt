package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Waits for the next frame and runs [onFrame] with its time,
 * routed through the context's [AnimationPolicy] when one is present.
 */
suspend fun <R> withInfiniteAnimationFrameNanos(onFrame: (Long) -> R): R {
    // Without a policy the frame is awaited directly; otherwise the policy wraps the wait.
    val policy = coroutineContext[AnimationPolicy.Key]
    return if (policy == null) {
        awaitFrameNanos(onFrame)
    } else {
        policy.runOperation { awaitFrameNanos(onFrame) }
    }
}
