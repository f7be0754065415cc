/*
 * Hosts a Compose floating button, labelled with the exit_demo string, inside an Android view
 * layout, draws it under AppTheme only while the visibility state is true, and sends taps to
 * onClick.
 */
package com.velrofen.heos.control.ui.v3.common

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.ExitDemoFab

class ExitDemoFabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    private val visibleState = mutableStateOf(true)
    val isFabVisible: Boolean
        get() = visibleState.value
    /**
     * Starts as noOp, so a tap before the host assigns a handler does nothing.
     */
    var onClick: () -> Unit = ::noOp

    @Composable
    override fun Content() {
        AppTheme {
            // isFabVisible reads Compose state, so a change to visibleState recomposes Content and
            // adds or removes the button.
            if (isFabVisible) {
                ExitDemoFab(
                    AppResources.StringIds.exit_demo,
                    Modifier,
                    onClick
                )
            }
        }
    }

    private fun noOp() {
        // Default to no operation
    }
}
