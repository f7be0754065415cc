package unnamed

import java.io.IOException

/** Encodes HTTP requests and decodes HTTP responses. */
interface HttpCodec {
  /**
   * Returns the sink that the request body is written to; contentLength is the body size in bytes.
   */
  @Throws(IOException::class) fun createRequestBody(request: Request, contentLength: Long): ByteSink

  @Throws(IOException::class) fun writeRequestHeaders(request: Request)

  @Throws(IOException::class) fun flushRequest()

  @Throws(IOException::class) fun finishRequest()

  /** Returns a source to read the HTTP response body. */
  @Throws(IOException::class) fun openResponseBody(response: Response): ByteSource

  /** Cancels this stream. */
  fun cancel()

  /** The connection carrying this stream. */
  val connection: Connection?

  /** Reads and returns HTTP response headers. */
  @Throws(IOException::class) fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

  @Throws(IOException::class) fun readResponseLength(response: Response): Long
}
