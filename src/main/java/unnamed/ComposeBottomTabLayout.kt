package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * The main bottom bar: one item a tab, labelled and with its icon. A tap reports the tab's name,
 * also for the tab that is already selected.
 */
@Composable
fun ComposeBottomTabLayout(
    tabs: TabsState,
    onTabSelected: (String) -> Unit,
) {
    NavigationBar(containerColor = AppTheme.colors.background) {
        tabs.items.forEach { item ->
            NavigationBarItem(
                selected = item.selected,
                onClick = { onTabSelected(item.name) },
                icon = { Icon(painterResource(item.iconRes), contentDescription = null) },
                label = { Text(stringResource(item.labelRes)) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = AppTheme.colors.accent,
                    selectedTextColor = AppTheme.colors.accent,
                    unselectedIconColor = AppTheme.colors.secondaryText,
                    unselectedTextColor = AppTheme.colors.secondaryText,
                    indicatorColor = AppTheme.colors.background
                )
            )
        }
    }
}
