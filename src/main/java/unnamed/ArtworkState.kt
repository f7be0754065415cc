package unnamed

/**
 * Where a tile's artwork stands: still loading, loaded (paths known, possibly none), failed, or a
 * blank tile with no artwork at all.
 */
enum class ArtworkState {
    LOADING,
    LOADED,
    ERROR,
    EMPTY
}
