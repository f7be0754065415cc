package unnamed

/**
 * The kinds of result a music service's search offers (a provider lists the ones it supports).
 */
enum class SearchCategory {
    ARTIST,
    ALBUM,
    PLAYLIST,
    TRACK
}
