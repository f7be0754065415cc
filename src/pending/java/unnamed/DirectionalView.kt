/*
 * View host that reports a layout direction; it is not collapsible unless an implementer overrides
 * isCollapsible.
 */
package unnamed

interface DirectionalView : ViewHost {
    fun getLayoutDirection(): SortOrder2

    fun isCollapsible(): Boolean = false
}
