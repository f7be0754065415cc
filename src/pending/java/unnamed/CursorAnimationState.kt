package unnamed

import androidx.compose.runtime.mutableFloatStateOf
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CursorAnimationState(
    val enabled: Boolean,
) {
    // Stores the active animation coroutine, if any.
    private val job = AtomicReference<Job?>(null)

    private val alphaState = mutableFloatStateOf(0f)
    val alpha: Float get() = alphaState.floatValue

    private fun updateAlpha(value: Float) {
        alphaState.floatValue = value
    }

    /**
     * Cancels any running blink animation and starts a new one that shows
     * the caret first. Suspends while the animation runs.
     */
    suspend fun snapToVisibleAndAnimate() {
        // coroutineScope keeps this call suspended until the launched animation ends or is
        // cancelled.
        coroutineScope {
            // Take over the running animation; the new one cancels and waits for it before starting.
            val previousJob = job.getAndSet(null)

            // The slot was cleared just above, so this succeeds unless another caller stored a job
            // in between.
            job.compareAndSet(
                null,
                launch {
                    previousJob?.cancelAndJoin()
                    // The finally block hides the caret whenever the animation ends.
                    try {
                        updateAlpha(1f)

                        // Without animation the caret stays visible until cancelled.
                        if (!enabled) {
                            awaitCancellation()
                        }

                        // The caret stays visible for 500 ms. It then alternates hidden and
                        // visible every 500 ms, giving a one-second blink cycle.
                        delay(500)
                        while (true) {
                            updateAlpha(0f)
                            delay(500)
                            updateAlpha(1f)
                            delay(500)
                        }
                    } finally {
                        updateAlpha(0f)
                    }
                }
            )
        }
    }
}
