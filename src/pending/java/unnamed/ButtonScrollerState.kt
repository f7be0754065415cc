/*
 * Immutable state for a button scroller banner: title, content items, scroll state, and edit and
 * loading flags, on top of BannerState's fields.
 */
package unnamed

data class ButtonScrollerState(override val id: String = "", override val visible: Boolean = true, override val order: Double = 0.0, override val contentState: ContentState = ContentState.Default, val title: String?, val contentList: List<ContentListItem>, val scrollState: sc6 = sc6(), val canEdit: Boolean = false, val loading: Boolean = false): BannerState(id, visible, order, contentState)
