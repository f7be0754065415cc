package unnamed

/** The Home sources list as EditSourcesScreen shows it (SourcesStateHolder). */
data class SourcesState(val items: List<MusicServiceItem>)
