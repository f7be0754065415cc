/*
 * Holds two private TopTabBar previews built from the same seven tabs, with the first tab marked
 * as the default, plus one tab-item lambda exposed through a getter. The previews differ only in
 * that the second passes isLoading = true. The lambda ignores both of its callback arguments and
 * draws TopTabBarItem at a width taken from a dimension resource, so taps routed through it reach
 * no handler.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.velrofen.heos.phone.AppResources

object TopTabBarSingletons {
    
    @Composable
    private fun TopTabBarPreview() {
        // remember keeps the same list instance across recompositions, so TopTabBar is always
        // given the same tabs object.
        val items = remember {
            listOf(
                TabItem(
                    displayName = "Edit",
                    name = "EDIT",
                    isDefault = true
                ),
                TabItem(
                    displayName = "Recent",
                    name = "RECENT"
                ),
                TabItem(
                    displayName = "HEOS Favourite Stations",
                    name = "FAVOURITE_STATIONS"
                ),
                TabItem(
                    displayName = "New Music",
                    name = "NEW_MUSIC"
                ),
                TabItem(
                    displayName = "Recommended",
                    name = "RECOMMENDED"
                ),
                TabItem(
                    displayName = "Radio",
                    name = "RADIO"
                ),
                TabItem(
                    displayName = "HEOS Playlists",
                    name = "HEOS_PLAYLISTS"
                )
            )
        }
        
        // isLoading is not passed here, so this preview shows TopTabBar's default loading state.
        TopTabBar(
            modifier = Modifier.fillMaxWidth(),
            tabs = items
        )
    }
    
    @Composable
    private fun TopTabBarSelectedPreview() {
        val items = remember {
            listOf(
                TabItem(
                    displayName = "Edit",
                    name = "EDIT",
                    isDefault = true
                ),
                TabItem(
                    displayName = "Recent",
                    name = "RECENT"
                ),
                TabItem(
                    displayName = "HEOS Favourite Stations",
                    name = "FAVOURITE_STATIONS"
                ),
                TabItem(
                    displayName = "New Music",
                    name = "NEW_MUSIC"
                ),
                TabItem(
                    displayName = "Recommended",
                    name = "RECOMMENDED"
                ),
                TabItem(
                    displayName = "Radio",
                    name = "RADIO"
                ),
                TabItem(
                    displayName = "HEOS Playlists",
                    name = "HEOS_PLAYLISTS"
                )
            )
        }
        
        // Same tabs as the first preview, shown in the loading state.
        TopTabBar(
            modifier = Modifier.fillMaxWidth(),
            tabs = items,
            isLoading = true
        )
    }
    
    /**
     * The two (TabItem) -> Unit parameters are unnamed and dropped, so only the tab itself affects
     * what is drawn.
     */
    private val tabItemLambda: @Composable (TabItem, (TabItem) -> Unit, (TabItem) -> Unit) -> Unit =
        { tab, _, _ ->
            TopTabBarItem(
                tab = tab,
                modifier = Modifier.width(dimensionResource(AppResources.dimen.top_tab_width))
            )
        }
    
    /**
     * Returns the same stored lambda instance on every call.
     */
    fun getTabItemLambda0() = tabItemLambda
}
