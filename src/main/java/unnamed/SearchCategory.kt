package unnamed

/**
 * The kinds of result a music service's search offers (a provider lists the ones it supports):
 * the media kinds, stations, podcasts, audiobooks, people, the user's own music (MY_MUSIC, with its artists as
 * MY_MUSIC_ARTIST), and ALL for no filtering.
 */
enum class SearchCategory {
    ARTIST,
    ALBUM,
    PLAYLIST,
    TRACK,
    STATION,
    PODCAST,
    AUDIOBOOK,
    PEOPLE,
    MY_MUSIC,
    MY_MUSIC_ARTIST,
    ALL;

    /**
     * The category as a result item's MD_CATEGORY metadata names it (MusicBrowseDataSource compares
     * the two): the lower-case constant name.
     */
    val key: String
        get() = name.lowercase(java.util.Locale.ROOT)

    /** The media type a service searches this category as. */
    val type: com.velrelor.aios.aci.Media.MediaType?
        get() = SearchStateHolder.mediaTypeOf(this)

    companion object {
        /** The categories grouped under MY_MUSIC. */
        fun myMusicCategories(): List<SearchCategory> = listOf(MY_MUSIC_ARTIST)
    }
}
