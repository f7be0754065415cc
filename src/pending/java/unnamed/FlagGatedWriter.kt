/*
 * Sends text to the base writer when enabled, otherwise to its fallback.
 */
package unnamed

class FlagGatedWriter(context: WriterContext, private val enabled: Boolean) : BaseWriter(context) {
  override fun write(text: String) {
    if (enabled) {
      super.write(text)
    } else {
      super.writeFallback(text)
    }
  }
}
