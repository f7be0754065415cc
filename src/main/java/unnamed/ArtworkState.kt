package unnamed

/** Where a tile's artwork is: loading, loaded, failed, or there is none. */
enum class ArtworkState {
    LOADING,
    LOADED,
    ERROR,
    EMPTY,
}
