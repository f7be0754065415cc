package unnamed

/**
 * Where a browse request takes its answer from: the callers' name for [ContentOptions]
 * (USE_WS, USE_CACHE_IF_VALID).
 */
typealias ContentSource = ContentOptions
