/*
 * Turns forward and backward seek presses into one seek on the current player. Each press may log
 * an analytics event, adjusts a signed press count, and restarts a 500 ms timer on a lazily
 * created main-thread scope. When the timer runs out, the count multiplied by the last press's
 * length is added to the local progress, and the count is reset.
 */
package unnamed

import com.velrofen.heos.control.ui.now.PlaybackProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class PlaybackSeekUsecaseImpl : PlaybackSeekUsecase {
    private var job: Job? = null
    private var scopeJob: Job? = null
    private var scope: CoroutineScope? = null

    /**
     * Creates the scope on first use, on Main.immediate with a SupervisorJob so a failed seek job
     * does not cancel the scope. Later calls return the same scope.
     */
    fun getScope(): CoroutineScope {
        if (scopeJob == null) {
            scopeJob = SupervisorJob()
            scope = CoroutineScope(Dispatchers.Main.immediate + scopeJob!!)
        }
        return scope!!
    }

    /**
     * Only a 15 s backward press is logged. Both branches then step the count down by one.
     */
    override fun seekBackward(duration: Duration) {
        if (duration == 15.seconds) {
            Analytics.logEventWithParams(
                ContentCategory.UI_ACTION,
                EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action("Previous 15"),
            )
            seekAccumulator(-1, duration.inWholeMilliseconds)
        } else {
            seekAccumulator(-1, duration.inWholeMilliseconds)
        }
    }

    override fun seekForward(duration: Duration) {
        if (duration == 15.seconds) {
            Analytics.logEventWithParams(
                ContentCategory.UI_ACTION,
                EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action("Next 15"),
            )
        } else if (duration == 30.seconds) {
            Analytics.logEventWithParams(
                ContentCategory.UI_ACTION,
                EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action("Next 30"),
            )
        }
        seekAccumulator(+1, duration.inWholeMilliseconds)
    }

    /**
     * Net count of pending presses, +1 forward and -1 backward. currentMediaId is the key of the
     * track these presses belong to.
     */
    private var accumulatedSeconds = 0
    private var currentMediaId = ""

    // Collects repeated presses and performs a single seek once they pause for 500 ms.
    private fun seekAccumulator(offset: Int, direct: Long) {
        val currentMedia = DevicePlayer.buildMediaKey(PlayerManager.getCurrentPlayer()?.getEntry()) ?: ""
        // A change of track discards presses made on the previous track.
        if (currentMedia != currentMediaId) {
            accumulatedSeconds = 0
            currentMediaId = currentMedia
        }
        accumulatedSeconds += offset
        // Cancelling the previous job restarts the 500 ms wait, so only the last press in a burst
        // performs the seek.
        job?.cancel()
        job = getScope().launch {
            delay(500.milliseconds)
            val current = PlaybackProgress.getLocalProgress()
            val player = PlayerManager.getCurrentPlayer() ?: return@launch
            // Example: with local progress 60000 and two forward 15 s presses, the target is 60000
            // + 15000 * 2 = 90000, which is passed to seek as 90. A forward press followed by a
            // backward press gives a count of zero and an unchanged position.
            val newPosition = current + direct * accumulatedSeconds
            // A target at or before zero seeks to zero, unless local progress is already zero or
            // less.
            if (newPosition <= 0L) {
                if (PlaybackProgress.getLocalProgress() > 0L) {
                    player.seek(0L)
                }
            } else if (newPosition > PlaybackProgress.getRemotePosition()) {
                player.skipNextTrack(1)
            } else {
                player.seek(newPosition / 1000L)
            }
            accumulatedSeconds = 0
        }
    }
}
