/*
 * Defines the four main tabs, each with a display order and a title string id.
 */
package unnamed

import com.velrofen.heos.phone.AppResources.StringIds

enum class MainTab(val order: Int, val titleResId: Int) {
    Home(0, StringIds.tabHome),
    NowPlaying(1, StringIds.tabNowPlaying),
    Rooms(2, StringIds.tabRooms),
    Search(3, StringIds.tabSearch);

    companion object {
        /**
         * An order with no tab, such as 7, falls back to Home.
         */
        @JvmStatic
        fun findByOrder(order: Int): MainTab = entries.firstOrNull { it.order == order } ?: Home
    }
}
