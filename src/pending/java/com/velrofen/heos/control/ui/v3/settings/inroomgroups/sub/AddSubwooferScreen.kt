package com.velrofen.heos.control.ui.v3.settings.inroomgroups.sub

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.PrimaryUiState
import unnamed.SecondaryUiState
import unnamed.l3b
import unnamed.lgc
import unnamed.p77
import unnamed.u64
import unnamed.wjb

class AddSubwooferScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    val model: AddSubwooferPage?
        get() = screenState as? AddSubwooferPage

    @Composable
    override fun renderBody() {
        // Renders nothing until the screen state is an AddSubwooferPage, so a screen bound to any
        // other state stays blank instead of failing.
        val screen = screenState as? AddSubwooferPage ?: return

        val f1 = u64.b(screen.uiState)
        val f2 = u64.b(screen.secondState)

        lgc.c {
            screenContentInner(screen, f1, f2)
        }
    }

    @Composable
    private fun screenContentInner(
        screen: AddSubwooferPage,
        f1: wjb<PrimaryUiState>,
        f2: wjb<SecondaryUiState>
    ) {
        val firstState = readFirstState(f1)
        val second = readSecondState(f2)

        // All user actions go straight to the page; the screen keeps no state of its own.
        val handleAction = { action: AddSubwooferModelAction ->
            screen.onUiAction(action)
        }

        AddSubwooferContent(
            l3b.f(p77.a_4),
            firstState,
            second,
            handleAction,
        )
    }

    private fun readFirstState(f: wjb<PrimaryUiState>): PrimaryUiState {
        return f.value
    }

    private fun readSecondState(f: wjb<SecondaryUiState>): SecondaryUiState {
        return f.value
    }

    /**
     * Every call forwards Back to the page and still reports the screen as non-modal, so the page
     * decides what leaving means.
     */
    override fun isModal(): Boolean {
        val screen = model ?: return false
        screen.onUiAction(AddSubwooferModelAction.Back)
        return false
    }

    override fun goBack() {
        val screen = model ?: return
        screen.onUiAction(AddSubwooferModelAction.Back)
    }

    /**
     * Home is sent as Done rather than Back, so leaving this way finishes the flow instead of
     * stepping back through it.
     */
    override fun goHome() {
        val screen = model ?: return
        screen.onUiAction(AddSubwooferModelAction.Done)
    }
}
