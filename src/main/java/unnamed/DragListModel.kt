package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.ExampleDragListScreen
import com.velrofen.heos.phone.R
import unnamed.IndexedItemList as ListModel

/**
 * The example drag list's page (ExampleDragListScreen reads its items and moves them): a settings list with a fixed
 * title, empty until addExampleItems.
 */
class DragListModel : ListModel() {
    override fun getTitle(): String = "Example Drag List"

    override fun getView(): PageView {
        val view = ViewHandlerProvider.getInflater().inflate(R.layout.example_drag_list_screen, null) as ExampleDragListScreen
        view.bindViews()
        return view
    }

    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings

    /** Appends the example rows, One to Thirteen. */
    fun addExampleItems() {
        listOf("One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen")
            .forEach { addItem(MenuItem2(it, 0)) }
    }
}
