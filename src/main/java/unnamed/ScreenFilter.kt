package unnamed

/**
 * A navigation filter that decides by how many pages the current screen shows: the navigation
 * visits each page of the screen (onVisit) before it asks accepts() about the top page, so
 * screenCount() is the screen's depth at that point (e.g. LongScreenFilter takes the top page off
 * only above the screen's first two pages).
 */
abstract class ScreenFilter : NavigationFilter() {

    private var visited = 0

    override fun onVisit(page: Page) {
        visited++
    }

    protected fun screenCount(): Int = visited

    abstract override fun accepts(page: Page): Boolean
}
