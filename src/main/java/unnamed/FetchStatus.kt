package unnamed

/** Where the loading of a list stands: still loading, or completed. */
enum class FetchStatus {
    LOADING,
    COMPLETED,
}
