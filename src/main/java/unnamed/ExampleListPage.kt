/*
 * A list page titled "Example List" in Settings mode. Its view comes from inflating its own
 * layout, and its content is thirteen fixed menu items added through the inherited addItem, each
 * with 0 as its second argument.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.ExampleListScreen
import com.velrofen.heos.phone.AppResources
import unnamed.IndexedItemList as ListModel

class ExampleListPage : ListModel() {
    override fun getTitle(): String = "Example List"
    /**
     * The inflated view must be an ExampleListScreen, or the cast throws. bindViews runs before
     * the view is returned, so callers receive it already bound.
     */
    override fun getView(): PageView { val v=ViewHandlerProvider.getInflater().inflate(getLayoutId(),null) as ExampleListScreen; v.bindViews(); return v }
    fun isTabbed(): Boolean = true
    override fun getIndex(): Int = 0
    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings
    open fun getLayoutId(): Int = AppResources.LayoutIds.example_list_screen
    fun addExampleItems() { addItem(MenuItem2("One",0)); addItem(MenuItem2("Two",0)); addItem(MenuItem2("Three",0)); addItem(MenuItem2("Four",0)); addItem(MenuItem2("Five",0)); addItem(MenuItem2("Six",0)); addItem(MenuItem2("Seven",0)); addItem(MenuItem2("Eight",0)); addItem(MenuItem2("Nine",0)); addItem(MenuItem2("Ten",0)); addItem(MenuItem2("Eleven",0)); addItem(MenuItem2("Twelve",0)); addItem(MenuItem2("Thirteen",0)) }
    override fun isBackEnabled(): Boolean = true
}
