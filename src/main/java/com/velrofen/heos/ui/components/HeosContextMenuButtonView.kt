package com.velrofen.heos.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import unnamed.AppTheme
import unnamed.ContextMenuButton
import unnamed.MenuState

/**
 * Hosts the Compose context menu button inside a classic View layout and renders nothing while the
 * menu is hidden.
 */
class HeosContextMenuButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The current menu state. The context menu button is shown only when isShown is true.
     */
    val menuState: MenuState by mutableStateOf(MenuState())

    // Click listener callback
    private var onClickAction: () -> Unit = {}

    /**
     * The listener is captured into a lambda so the Compose button can invoke the same View
     * listener, with this view as the click source.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        onClickAction = { listener?.onClick(this) }
    }

    @Composable
    override fun Content() {
        // Returning before AppTheme leaves an empty composition; the view still occupies its
        // layout space.
        if (!menuState.isShown) return

        AppTheme {
            innerContent()
        }
    }

    /**
     * Draws the context menu button with the current state and click action.
     */
    @Composable
    private fun innerContent() {
        // onClickAction is a plain var, not Compose state, so a listener set after the first
        // composition is only picked up on the next recomposition.
        ContextMenuButton(
            modifier = Modifier,
            state = menuState,
            onClick = onClickAction
        )
    }
}
