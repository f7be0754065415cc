/*
 * Hosts the Compose quick-select list in a View: Content draws QuickSelectList under AppTheme only
 * while the current QuickSelectState is visible, passing in the two stored selection callbacks.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.cinema

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import unnamed.AppTheme
import unnamed.QuickSelectUi as QuickSelectItem
import unnamed.QuickSelectList
import unnamed.QuickSelectState

class QuickSelectsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Begins as an empty state. setItems swaps in the caller's MutableState, and because Content
     * reads its value, later writes to that state recompose the list.
     */
    private var items: MutableState<QuickSelectState> = mutableStateOf(QuickSelectState(items = emptyList()))

    private var onPrimarySelect: (QuickSelectItem) -> Unit = {}

    private var onSecondarySelect: (QuickSelectItem) -> Unit = {}

    @Composable
    override fun Content() {
        AppTheme {
            if (items.value.isVisible) {
                QuickSelectList(
                    items.value,
                    modifier = Modifier.fillMaxSize(),
                    primarySelect = onPrimarySelect,
                    secondarySelect = onSecondarySelect
                )
            }
        }
    }

    /**
     * The callbacks are plain properties read when Content composes, so set them before the view
     * is shown.
     */
    fun setOnPrimarySelect(select: (QuickSelectItem) -> Unit) {
        onPrimarySelect = select
    }

    fun setOnSecondarySelect(select: (QuickSelectItem) -> Unit) {
        onSecondarySelect = select
    }

    fun setItems(items: MutableState<QuickSelectState>) {
        this.items = items
    }
}
