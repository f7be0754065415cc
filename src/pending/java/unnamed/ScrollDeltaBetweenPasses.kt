package unnamed

import androidx.compose.runtime.snapshots.Snapshot

/**
 * Holds the scroll delta left between measure passes and animates it back to zero.
 */
class ScrollDeltaBetweenPasses {
    /**
     * Reads the animated value, so it moves toward zero while the approach animation runs.
     */
    val scrollDelta: Float
        get() = scrollDeltaState.value

    private var scrollDeltaState: AnimationHolder<Float, OneDimVector> =
        createAnimationHolder(Float.animationConverter, 0f, 0f)
    private var approachJob: CancellableJob? = null

    fun hasScrollDelta(): Boolean = scrollDelta != 0f

    fun reset() {
        // Cancelling first stops a running animation from writing into the holder that is about to
        // be replaced.
        approachJob?.cancel()
        this.scrollDeltaState = AnimationHolder(Float.animationConverter, 0f)
    }

    /**
     * Moves the pending scroll delta by -[deltaFromApproach] and animates it back to zero in [scope].
     */
    fun updateScrollDeltaForApproach(deltaFromApproach: Float, density: PixelDensity, scope: ScreenProvider) {
        // Only deltas above the threshold, converted to pixels with density, are taken; negative
        // or small deltas leave the state unchanged.
        if (deltaFromApproach <= density.toPixels(scrollDeltaThreshold)) {
            // Ignore if the scroll delta is no larger than the threshold.
            return
        }
        // Reads here are not observed, so reading scrollDelta does not subscribe the caller to
        // changes.
        Snapshot.withoutReadObservation {
            val current = scrollDelta
            approachJob?.cancel()
            // While animating, the new delta stacks on the remaining value: current -10 and delta
            // 20 give -30.
            if (scrollDeltaState.isRunning) {
                scrollDeltaState = scrollDeltaState.copyWith(current - deltaFromApproach)
            } else {
                scrollDeltaState = AnimationHolder(
                    Float.animationConverter, -deltaFromApproach
                )
            }
            // The job is kept so reset or the next update can cancel it.
            approachJob = scope.launchCoroutine {
                scrollDeltaState.animateToTarget(
                    0f,
                    springSpec(
                        stiffness = 400f,
                        visibilityThreshold = 0.5f
                    ),
                    true
                )
            }
        }
    }
}
