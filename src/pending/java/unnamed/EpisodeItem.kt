package unnamed

/**
 * A row for a podcast or audiobook episode: the callers' name for [AudiobookEpisode]
 * (constructed from an Episode, asked isAudiobook()).
 */
typealias EpisodeItem = AudiobookEpisode
