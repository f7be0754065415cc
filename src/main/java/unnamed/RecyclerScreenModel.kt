/*
 * Describes a settings-mode list page. It inflates its layout into an ExampleRecyclerListScreen,
 * binds that view's children, and fills the page with thirteen fixed-label items through
 * populateItems. The index, visibility, mode and root-page values it reports are all constant.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.ExampleRecyclerListScreen
import com.velrofen.heos.phone.AppResources

class RecyclerScreenModel: SortedItemPage() {
    override fun getTitle(): String? {
        return "Example List (Recycler)";
    }

    override fun getView(): PageView {
        // The layout is inflated with a null parent, and the cast throws ClassCastException if the
        // layout's root is not an ExampleRecyclerListScreen.
        val view = ViewHandlerProvider.getInflater().inflate(
            getLayoutResId(),
            null
        ) as ExampleRecyclerListScreen

        // Binding runs before the view is returned, so callers get a view whose children are
        // already bound.
        view.bindViews()
        return view;
    }

    override fun getIndex(): Int {
        return 0;
    }

    override fun isVisible(): Boolean {
        return true;
    }

    override fun getMode(): Navigation.NavigationScreen {
        return Navigation.NavigationScreen.Settings;
    }

    fun isRootPage(): Boolean {
        return true;
    }

    fun getLayoutResId(): Int {
        return AppResources.LayoutIds.example_recycler_list_screen;
    }

    /**
     * Adds thirteen items in fixed order, each built with the same second argument, 0.
     */
    fun populateItems() {
        addItem(MenuItem2("One", 0).build())
        addItem(MenuItem2("Two", 0).build())
        addItem(MenuItem2("Three", 0).build())
        addItem(MenuItem2("Four", 0).build())
        addItem(MenuItem2("Five", 0).build())
        addItem(MenuItem2("Six", 0).build())
        addItem(MenuItem2("Seven", 0).build())
        addItem(MenuItem2("Eight", 0).build())
        addItem(MenuItem2("Nine", 0).build())
        addItem(MenuItem2("Ten", 0).build())
        addItem(MenuItem2("Eleven", 0).build())
        addItem(MenuItem2("Twelve", 0).build())
        addItem(MenuItem2("Thirteen", 0).build())
    }
}
