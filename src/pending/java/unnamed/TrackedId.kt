/*
 * Cancellable that wraps a fixed code with a cancelled flag that, once set, never resets.
 */
package unnamed

class TrackedId private constructor(
  private val code: Int
) : Cancellable {
  private var cancelled = false

  override fun getCode(): Int = this.code

  override fun cancel() {
    this.cancelled = true
  }

  fun isCancelled(): Boolean = this.cancelled
}
