/*
 * Describes a font by resource id, weight, style and loading strategy, plus a mutable typeface
 * field that starts as null.
 */
package unnamed

internal class ResourceFont(
    internal val resId: Int,
    override val weight: FontWeight,
    override val style: FontStyle,
    override val loadingStrategy: FontLoadingStrategy
) : FontSpec {

  /**
   * This field takes part in equals and hashCode, so setting it changes the instance's equality
   * and hash code.
   */
  internal var typeface: ComposeFontFamily? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ResourceFont) return false

    if (resId != other.resId) return false
    if (weight != other.weight) return false
    if (style != other.style) return false
    if (typeface != other.typeface) return false
    return loadingStrategy == other.loadingStrategy
  }

  override fun hashCode(): Int {
    var result = resId
    result = 31 * result + (weight?.hashCode() ?: 0)
    result = 31 * result + (style?.hashCode() ?: 0)
    result = 31 * result + (typeface?.hashCode() ?: 0)
    result = 31 * result + (loadingStrategy?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // Typeface is left out of this text even though it counts for equality.
    return "ResourceFont(resId=$resId, weight=$weight, style=$style, loadingStrategy=$loadingStrategy)"
  }
}
