package com.velrofen.heos.control.ui.v3.common

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.AbstractComposeView
import com.velrofen.heos.control.ui.MainTabNavigator
import unnamed.AppTheme
import unnamed.ComposeBottomTabLayout

/**
 * Hosts the Compose bottom tab bar; setTabModel must be called before Content runs or nothing is
 * drawn.
 */
class BottomTabLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var tabModel: MainTabNavigator? = null

    @Composable
    override fun Content() {
        // Without a model the composition is empty and does not recompose on its own when one is
        // set later.
        val tabViewModel = tabModel ?: return
        val tabs = tabViewModel.getTabsFlow().collectAsState()
        AppTheme {
            ComposeBottomTabLayout(
                tabs = tabs.value,
                onTabSelected = { code ->
                    tabViewModel.selectTabByName(code)
                },
            )
        }
    }

    /**
     * Rebuilds the composition so a model set after attaching is picked up; when detached it does
     * nothing.
     */
    fun refreshIfAttached() {
        if (isAttachedToWindow) {
            disposeComposition()
            createComposition()
        }
    }

    fun setTabModel(model: MainTabNavigator) {
        tabModel = model
    }
}
