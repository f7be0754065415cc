/*
 * Value type holding a ripple color and an optional alpha, with equality, hashing and text built
 * from both fields.
 */
package unnamed

class RippleConfiguration(
  val color: ColorValue = ColorValue.Unspecified,
  val rippleAlpha: RippleAlpha? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is RippleConfiguration) {
      return false
    }
    if (color != other.color) {
      return false
    }
    if (rippleAlpha != other.rippleAlpha) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Uses a 31 multiplier, and a null rippleAlpha contributes 0, so equal configurations hash
    // equally.
    val result = color.hashCode() * 31
    return result + (rippleAlpha?.hashCode() ?: 0)
  }

  override fun toString(): String {
    return "RippleConfiguration(color=" + color + ", rippleAlpha=" + rippleAlpha + ")"
  }
}
