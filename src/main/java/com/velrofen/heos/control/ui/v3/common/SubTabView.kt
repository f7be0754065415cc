/*
 * Hosts a Compose segmented control inside an Android view layout for sub-tabs. Each tap replaces
 * tabs with tabs.select(index) before calling tabListener, so the listener runs after the new
 * selection is already stored. The control spans the full width, with horizontal padding from a
 * dimension resource.
 */
package com.velrofen.heos.control.ui.v3.common

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.dimensionResource
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.SegmentedControl
import unnamed.SegmentedControlState

class SubTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Backing Compose state for tabs: a write from the host or from a tap recomposes Content with
     * the new value.
     */
    private val tabsState = mutableStateOf(SegmentedControlState())
    var tabs: SegmentedControlState
        get() = tabsState.value
        set(value) {
            tabsState.value = value
        }
    /**
     * Optional; when null, a tap still updates the selection and simply notifies no one.
     */
    var tabListener: TabSelectionListener? = null

    fun interface TabSelectionListener {
        fun onTabSelected(tabIndex: Int)
    }

    @Composable
    override fun Content() {
        AppTheme {
            val modi = Modifier.fillMaxWidth()
            SegmentedControl(
                modifier = modi.padding(
                    horizontal = dimensionResource(AppResources.Dimens.sub_tab_horizontal_padding)
                ),
                tabs = tabs,
                listener = { index ->
                    tabs = tabs.select(index)
                    tabListener?.onTabSelected(index)
                }
            )
        }
    }
}
