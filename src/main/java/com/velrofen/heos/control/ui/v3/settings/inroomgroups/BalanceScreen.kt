/*
 * Renders the balance page: it collects the attached model's state flow and passes each emitted
 * state, with the model's action handler, to a shared composable.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.BalancePage as BalanceModel
import unnamed.balanceContent

class BalanceScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    val viewModel: BalanceModel?
        get() = screenState as? BalanceModel

    @Composable
    override fun ScreenContent() {
        // Without a matching model, the as? cast yields null and the screen draws nothing.
        val vm = viewModel ?: return
        val state by vm.balanceState.collectAsStateWithLifecycle()
        balanceContent(
            state = state,
            onAction = vm::handleAction,
        )
    }
}
