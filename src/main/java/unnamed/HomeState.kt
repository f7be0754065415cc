/*
 * Bundles one screen's display state: scroll positions for a main lazy list and a tab row, tab and
 * banner contents, tooltip and cold-loading flags, a string resource id and a brand.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState as sc6
import com.velrofen.heos.phone.AppResources
import unnamed.BrandProvider.Brand as AvrType

/**
 * Being a data class, copy() yields updated states, but it is shallow, so both sc6 list states are
 * the same mutable objects shared across every copy.
 */
data class HomeState(
    val mainListState: sc6 = sc6(0),
    val tabList: List<TabItem> = emptyList(),
    val tabScrollState: sc6 = sc6(),
    val sectionList: List<BannerState> = emptyList(),
    val showToolTip: Boolean = false,
    val getMoreFromHeosBody: Int = AppResources.StringIds.BR,
    val coldLoading: Boolean = false,
    val avrType: AvrType = AvrType.NONE,
)
