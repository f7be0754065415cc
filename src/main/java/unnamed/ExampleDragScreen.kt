/*
 * A settings-mode page with a fixed title and index 0. It builds its Compose drag view on request,
 * forwards each row move to a single DragListState, and releases that state when the page is
 * disposed.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.ExampleComposeDragScreen

class ExampleDragScreen : BasePage() {
    val dragState = DragListState()

    /**
     * The !! throws if the inflater has no context, and onPostContent runs on the new view before
     * it is returned.
     */
    override fun getView(): PageView =
        ExampleComposeDragScreen(ViewHandlerProvider.getInflater().context!!)
            .apply { onPostContent() }

    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings

    fun allowsDrag() = true
    override fun getIndex() = 0

    fun isCollapsible() = true

    override fun cancel() {
        super.cancel()
    }

    override fun dispose() {
        super.dispose()
        dragState.dispose()
    }

    override fun getTitle(): String = "Example Drag Screen"

    /**
     * A row dragged from one position to another moves there in the list.
     */
    fun onMove(from: Int, to: Int) {
        dragState.move(from, to)
    }


}
