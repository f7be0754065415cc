/*
 * Span style keyed only by padding: ZERO passes 2, others 1; SPACE passes 2, others null.
 */
package unnamed

internal class SpacingItemKey(private val padding: SpaceType) : SpanStyleBase<FormatTarget>(
  FormatFields.instance.numberField(), if(padding==SpaceType.ZERO) 2 else 1, if(padding==SpaceType.SPACE) 2 else null) {
  override fun equals(other: Any?): Boolean = other is SpacingItemKey && padding == other.padding
  override fun hashCode(): Int = padding.hashCode()
}
