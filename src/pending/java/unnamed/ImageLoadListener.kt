package unnamed

import android.graphics.Bitmap

/**
 * Every callback defaults to empty, so a subclass overrides only the events it needs.
 */
abstract class ImageLoadListener : ImageRequest.Listener {

  override fun onStart(request: ImageRequest) {}

  override fun onCancel(request: ImageRequest) {}

  override fun onError(request: ImageRequest, result: ErrorResult) {}

  override fun onSuccess(request: ImageRequest, result: SuccessResult) {}

  /**
   * Receives the fetch result together with the fetcher and options that produced it.
   */
  open fun onResponseReceived(request: ImageRequest, fetcher: Fetcher2, options: Options, result: FetchResult) {}

  /**
   * A callback function invoked when a fetch starts.
   * @param request The initial request.
   * @param fetcher The [Fetcher2] used for this fetch.
   * @param options The [Options] used for the fetch.
   */
  open fun onRequestStarted(request: ImageRequest, fetcher: Fetcher2, options: Options) {}

  open fun onTransferStarted(request: ImageRequest, decoder: Decoder, options: Options) {}

  open fun onTransferComplete(request: ImageRequest, decoder: Decoder, options: Options, result: DecodeResult) {}

  /**
   * These per-request notifications are also no-ops unless overridden.
   */
  open fun onTagChanged(request: ImageRequest, tag: String?) {}
  open fun onObjectAdded(request: ImageRequest, any: Any?) {}
  open fun onObjectRemoved(request: ImageRequest, any: Any?) {}
  open fun onObjectUpdated(request: ImageRequest, any: Any?) {}
  open fun onSizeResolved(request: ImageRequest, size: Paint2) {}
  open fun onSizeChanged(request: ImageRequest, mode: SizeResolver) {}
  open fun onBitmapLoaded(request: ImageRequest, bitmap: Bitmap?) {}
  open fun onBitmapDecoded(request: ImageRequest, bitmap: Bitmap?) {}
  open fun onSubsetStart(request: ImageRequest, subset: Transition?) {}
  open fun onSubsetEnd(request: ImageRequest, subset: Transition?) {}

  interface Factory {
    /**
     * Called once per request; the signature allows null in place of a listener.
     */
    fun create(request: ImageRequest): ImageLoadListener?

    companion object {
      /** A [Factory] that produces [ImageLoadListener.NoOp]. */
      @JvmField val NoOpFactory: Factory = object : Factory {
        override fun create(request: ImageRequest): ImageLoadListener {
          // Every request shares the one NoOp instance instead of getting a new object.
          return ImageLoadListener.NoOp
        }
      }
    }
  }

  companion object {
    /**
     * An [ImageLoadListener] that has no-op for all callbacks.
     */
    @JvmField val NoOp: ImageLoadListener = object : ImageLoadListener() {}
  }
}
