package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.ExampleComposeDragScreen

class ExampleDragScreen : BasePage() {
    val dragState = DragState()

    /**
     * Each read of this getter builds a new view, and the non-null assertion throws if the
     * inflater has no context.
     */
    override val view: ExampleComposeDragScreen?
        get() = ExampleComposeDragScreen(ViewHandlerProvider.getInflater().context!!)
            .apply { onPostContent() }

    override fun getMenuCategory(): Navigation.NavigationScreen? = Navigation.NavigationScreen.Settings

    override fun allowsDrag() = true
    override fun getSortOrder() = 0

    override fun isCollapsible() = true

    override fun cancel() {
        super.cancel()
    }

    /**
     * The base teardown runs first, and dragState is disposed only after it.
     */
    override fun onDispose() {
        super.onDispose()
        dragState.dispose()
    }

    override val title: String
        get() = "Example Drag Screen"


}
