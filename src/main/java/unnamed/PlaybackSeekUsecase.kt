package unnamed

import kotlin.time.Duration

/** Seeks the playing track back or forward by a step (the now-playing 15 s and 30 s buttons): PlaybackSeekUsecaseImpl. */
interface PlaybackSeekUsecase {
    fun seekBackward(duration: Duration)

    fun seekForward(duration: Duration)
}
