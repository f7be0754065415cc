package unnamed

/** The kinds of section a home or service page shows. */
enum class SectionType {
    UNKNOWN,
    HIGHLIGHT,
    RECENT,
    QUICK_SELECT,
    FAVOURITE_STATIONS,
    PLAYLISTS,
    RADIO,
    MUSIC_SERVICES,
    SOURCES,
}
