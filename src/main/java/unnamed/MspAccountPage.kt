package unnamed

import com.velrofen.heos.control.ui.settings.tuneinpremium.MspAccountScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The page of MspAccountScreen, a music service's account under its title, with a back button
 * and no close button. The screen is its only caller; nothing opens it.
 */
open class MspAccountPage(title: String = "") : BasePage() {
    private val state = MutableStateFlow(MspAccountUiState(title))
    val stateFlow: StateFlow<MspAccountUiState> = state.asStateFlow()

    override fun getTitle(): String = state.value.title

    fun hasBackButton(): Boolean = true

    fun hasCloseButton(): Boolean = false

    open fun onEvent(event: MspAccountEvent) {
    }

    override fun getView(): MspAccountScreen = MspAccountScreen(AppContext.get()!!).apply { onPostContent() }
}
