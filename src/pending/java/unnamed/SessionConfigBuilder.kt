/*
 * Mutable holder that gathers playback session settings and produces a SessionConfig. Each
 * constructor parameter seeds a private var of the same name. The setters replace single fields,
 * and build passes all fourteen positionally to SessionConfig. The time fields default to the
 * unspecified constants of ColorValue or TextUnit2 rather than zero; object fields default to
 * null. decoder and options have no setter, so only the constructor can set them. A setter
 * replaces the builder's field, never a value inside a config already built.
 */
package unnamed

private class SessionConfigBuilder(
    startTime: Long = ColorValue.unspecified,
    endTime: Long = TextUnit2.unspecified,
    videoTrack: VideoTrack? = null,
    audioTrack: bd4? = null,
    subtitleTrack: SubtitleTrack? = null,
    decoder: Decoder? = null,
    title: String? = null,
    seekPosition: Long = TextUnit2.unspecified,
    queue: PlaybackQueue? = null,
    progress: wbc? = null,
    options: PlaybackOptions? = null,
    lastUpdateTime: Long = ColorValue.unspecified,
    playbackState: TextStyle2? = null,
    metadata: SessionMetadata? = null
) {
    private var startTime: Long = startTime
    private var endTime: Long = endTime
    private var videoTrack: VideoTrack? = videoTrack
    private var audioTrack: bd4? = audioTrack
    private var subtitleTrack: SubtitleTrack? = subtitleTrack
    private var decoder: Decoder? = decoder
    private var title: String? = title
    private var seekPosition: Long = seekPosition
    private var queue: PlaybackQueue? = queue
    private var progress: wbc? = progress
    private var options: PlaybackOptions? = options
    private var lastUpdateTime: Long = lastUpdateTime
    private var playbackState: TextStyle2? = playbackState
    private var metadata: SessionMetadata? = metadata

    fun setLastUpdateTime(value: Long) {
        lastUpdateTime = value
    }

    fun setQueue(value: PlaybackQueue?) {
        queue = value
    }

    fun setStartTime(value: Long) {
        startTime = value
    }

    fun setTitle(value: String?) {
        title = value
    }

    fun setEndTime(value: Long) {
        endTime = value
    }

    fun setAudioTrack(value: bd4?) {
        audioTrack = value
    }

    fun setSubtitleTrack(value: SubtitleTrack?) {
        subtitleTrack = value
    }

    fun setVideoTrack(value: VideoTrack?) {
        videoTrack = value
    }

    fun setSeekPosition(value: Long) {
        seekPosition = value
    }

    fun setMetadata(value: SessionMetadata?) {
        metadata = value
    }

    fun setPlaybackState(value: TextStyle2?) {
        playbackState = value
    }

    fun setProgress(value: wbc?) {
        progress = value
    }

    /**
     * The arguments are positional, so their order must match SessionConfig's parameters. Swapping
     * two Long values, such as startTime and endTime, would still compile but would silently mix
     * them up.
     */
    fun build(): SessionConfig {
        return SessionConfig(
            startTime,
            endTime,
            videoTrack,
            audioTrack,
            subtitleTrack,
            decoder,
            title,
            seekPosition,
            queue,
            progress,
            options,
            lastUpdateTime,
            playbackState,
            metadata
        )
    }
}
