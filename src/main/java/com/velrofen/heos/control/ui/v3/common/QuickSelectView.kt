package com.velrofen.heos.control.ui.v3.common

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.LabelText
import unnamed.QuickSelectUi as QuickSelectItem
import unnamed.QuickSelectList
import unnamed.QuickSelectState

/**
 * Wraps the quick-select scroller so classic layouts can host it; nothing is drawn until the state
 * reports itself visible.
 */
class QuickSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Starts with an empty item list; the host sets its value, and reading it through Compose
     * state means a replaced value recomposes the scroller.
     */
    val scrollerState = mutableStateOf(QuickSelectState(items = emptyList()))

    var onClick: () -> Unit = ::noOp
    /**
     * Defaults do nothing, so the scroller can be composed before any handler is assigned.
     */
    var onSelectPrevious: (QuickSelectItem) -> Unit = { }
    var onSelectNext: (QuickSelectItem) -> Unit = { }

    @Composable
    override fun Content() {
        AppTheme {
            val state by scrollerState
            // When hidden, no scroller is composed at all, so it takes no space in the layout.
            if (state.isVisible) {
                val modi = Modifier.fillMaxWidth()
                // The label above the list is its title; a tap on it runs onClick.
                Column(modifier = modi) {
                    LabelText(stringResource(AppResources.StringIds.quick_select_label), modifier = Modifier.clickable(onClick = onClick))
                    QuickSelectList(
                        state,
                        primarySelect = onSelectPrevious,
                        secondarySelect = onSelectNext
                    )
                }
            }
        }
    }

    private fun noOp() {
        // Default to no operation
    }
}
