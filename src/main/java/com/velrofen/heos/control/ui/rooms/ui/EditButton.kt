/*
 * Hosts Compose content inside a classic Android view so layouts can embed the rooms edit button.
 * The host supplies a state flow and a click listener. Content wraps the button in the app theme,
 * collects the flow as Compose state, and passes each EditButtonState and the listener to
 * EditButtonContent.
 */
package com.velrofen.heos.control.ui.rooms.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.AbstractComposeView
import com.velrofen.heos.control.ui.rooms.RoomsPage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.AppTheme
import unnamed.EditButtonContent
import unnamed.EditButtonState

class EditButton @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) :
    AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Starts as a flow that holds a default EditButtonState, so Content has a value to show before
     * setState is called.
     */
    private var state: StateFlow<EditButtonState> = MutableStateFlow(EditButtonState())
    private var onSelect: (RoomsPage.ListAction)->Unit = { }

    fun setOnSelect(listener: (RoomsPage.ListAction)->Unit) { onSelect = listener }
    fun setState(stateFlow: StateFlow<EditButtonState>) { state = stateFlow }

    @Composable
    override fun Content() {
        AppTheme {
            val settings: EditButtonState = this.state.collectAsState().value
            EditButtonContent(state = settings, onClick = onSelect)
        }
    }
}
