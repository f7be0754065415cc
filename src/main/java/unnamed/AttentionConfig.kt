package unnamed

import unnamed.Result as RequestResult

/**
 * A device's attention (sound cue) control: startCue plays the identify cue and resumes with the
 * playback id, or with the status code as Progress when starting fails.
 */
interface AttentionConfig {
    suspend fun startCue(): RequestResult<Int>
}
