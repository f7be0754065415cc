package unnamed

/**
 * fetch suspends, so callers must invoke it from a coroutine.
 */
interface Fetcher2 {

  /** Perform the fetch. */
  suspend fun fetch(): FetchResult

  /** Factory for creating instances of [Fetcher2]. */
  fun interface Factory {
    /** Create a new [Fetcher2]. */
    fun create(source: SourceFetchResult, options: Options, graph: AppGraph): Fetcher2?
  }
}
