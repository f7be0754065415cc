/*
 * Callback contract for content updates. onDataChanged, onStart and onError have empty default
 * bodies, so implementers may ignore them. The remaining members must be implemented.
 */
package unnamed

@ApiMarker
interface ContentListener {
    fun onDataChanged(
        text: Text?,
        contentState: ContentState?,
        list: ListState?,
        layoutCallback: Function1<in LayoutResult?, Unit>?,
        inContent: FloatRect?,
        notification: FloatRect?
    ) {}

    fun onStart() {}
    fun onError(notification: FloatRect?) {}
    fun onRefresh()

    fun onItemMoved(from: Text, to: Text)
    fun onEmpty()
    fun onClose()
    fun loadItems(text: Text?, selectionRange: LoadOptions?, value: Function1<in List<ListEntry?>?, Unit>, onLayout: Function1<in hc5?, Unit>)
}
