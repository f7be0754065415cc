package unnamed

/**
 * Checks on browse rows that decide which actions a list offers.
 */
object BrowseItemChecks {
	/**
	 * True when the row's media can be played as it is: a track, station or stream, or an album
	 * or playlist played as a whole. Artists, genres, folders and rows without media are not.
	 */
	fun isPlayable(item: BrowseItem): Boolean {
		val media = item.getCurrentMedia() ?: return false
		return media.isAudioItem || media.isMusicTrack || media.isStation || media.isStream ||
			media.isAlbum || media.isMusicAlbum || media.isPlaylist
	}
}
