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

	/**
	 * The row's description text (its media's MD_DESC), as an item's details page shows it; empty
	 * when the row has no media or no description.
	 */
	fun describe(item: BrowseItem): String =
		item.getCurrentMedia()?.getMetadata(com.velrelor.aios.aci.Metadata.MetadataKey.MD_DESC) ?: ""
}
