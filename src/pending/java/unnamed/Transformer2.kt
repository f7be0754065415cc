package unnamed

/**
 * Builds and adjusts the [Options] and [ImageRequest] used for image requests.
 */
interface Transformer2 {

  /**
   * Creates the [Options] for [request] at the given [size].
   */
  fun transformRequest(request: ImageRequest, size: Paint2): Options

  /**
   * Returns the [Options] to use in place of [result].
   */
  fun transformResponse(result: Options): Options

  /**
   * Returns the [ImageRequest] to use in place of [result].
   */
  fun wrapSession(result: ImageRequest): ImageRequest

  /**
   * Checks a cached value against the request.
   */
  fun shouldRetry(request: ImageRequest, result: ImageMemoryCache.Value): Boolean

  /**
   * Creates the [RequestHandle] for a request running in [bundle].
   */
  fun createStore(request: ImageRequest, bundle: Job, markAsRead: Boolean): RequestHandle?
}
