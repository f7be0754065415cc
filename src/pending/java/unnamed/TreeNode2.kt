/*
 * Sealed tree node holding bounds, items and children; placeholders default to empty unless a
 * subclass overrides them.
 */
package unnamed

sealed class TreeNode2(
  private val key: Any?,
  val label : String?,
  val descriptor : NodeDescriptor,
  private val value: Any?,
  val layout : LayoutBounds,
  val items : Collection<Any>,
  val children : Collection<TreeNode2>,
  private val selectable : Boolean
) {
  open val placeholders: List<PlaceholderInfo>
    get() = emptyList()
}
