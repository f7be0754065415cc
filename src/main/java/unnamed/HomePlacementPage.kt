/*
 * Builds the speaker placement settings page from a controller looked up through ServiceLocator.
 * At construction it reads the controller's placement code, falls back to NO_WALLS when the code
 * is absent or unknown (writing that back), and publishes a PlacementUiState with one radio button
 * per SpeakerPlacement. The screen observes uiStateFlow and sends user actions to handleAction,
 * which updates the controller first and then the flow. The controller's isHomeV1 answer chooses
 * subtitle, title, skip or next button and back icon. Every controller call is null-safe.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.speakerplacement.PlacementSettingsController
import com.velrofen.heos.control.ui.settings.wizard.speakerplacement.ui.HomePlacementScreen
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HomePlacementPage : BasePage() {
    /**
     * The safe cast gives null when the lookup returns anything else, and every use below then
     * does nothing.
     */
    private val placementController =
        ServiceLocator.get(PlacementSettingsController::class.java) as? PlacementSettingsController

    private val _uiState = MutableStateFlow(PlacementUiState())
    val uiStateFlow: StateFlow<PlacementUiState> = _uiState.asStateFlow()

    init {
        val controller = placementController
        // Null when there is no controller, no placement code, or a code that matches no known
        // placement.
        val currentPlacement = controller?.getPlacement()?.code?.let { code ->
            SpeakerPlacement.all().find { it.code == code }
        }

        // For example, an unrecognised stored code selects NO_WALLS and pushes its code to the
        // controller so both sides agree.
        val placementToUse = currentPlacement ?: SpeakerPlacement.NO_WALLS.also {
            controller?.setPlacementFromCode(it.code)
            Logger4.e("HomePlacementPage", "Invalid placement. Setting to default: ${it.name}")
        }

        val domainState = SpeakerPlacement.fromCode(placementToUse.code)

        val buttons = SpeakerPlacement.all().map { placement ->
            ButtonRadioState(
                labelResId = placement.labelResId,
                buttonId = placement.code,
                enabled = true,
                selected = placement.code == placementToUse.code
            )
        }

        // A null controller makes this false, so the page then shows the skip button and the V1
        // subtitle, not next.
        val isChoosing = controller?.isHomeV1() == false
        val subtitleResId = if (isChoosing) {
            AppResources.StringIds.placementSubtitle
        } else {
            AppResources.StringIds.placementSubtitleHomeV1
        }

        _uiState.value = PlacementUiState(
            placement = domainState,
            subtitleResId = subtitleResId,
            buttons = buttons,
            showSkip = !isChoosing,
            showNext = isChoosing
        )
    }

    override fun getView(): PageView =
        HomePlacementScreen(
            ViewHandlerProvider.getInflater().context!!
        )

    /**
     * Here a null controller fails the == true test, so the non-V1 title is used.
     */
    override fun getTitle(): String =
        StringResources.getString(
            if (placementController?.isHomeV1() == true)
                AppResources.StringIds.placementTitleHomeV1
            else
                AppResources.StringIds.placementTitle
        )

    fun handleAction(action: HomePlacementAction) {
        val controller = placementController
        when (action) {
            is HomePlacementAction.PlacementSelected -> {
                // The controller is updated before the flow, and the buttons are remarked so only
                // the one whose id equals the code is selected; an unmatched code leaves none
                // selected.
                controller?.setPlacementFromCode(action.placementCode)
                val newDomainState = SpeakerPlacement.fromCode(action.placementCode)

                _uiState.update { state ->
                    state.copy(
                        placement = newDomainState,
                        buttons = state.buttons.map {
                            it.copy(selected = it.buttonId == action.placementCode)
                        }
                    )
                }
            }

            is HomePlacementAction.LearnMore -> {
                // Pushes an inline sub-page with a close button and no back button.
                ViewHandlerProvider.pushView(
                    object : SubPage() {
                        override fun getTitle(): String =
                            StringResources.getString(AppResources.StringIds.learnMoreTitle)

                        override fun hasBackButton(): Boolean {
                            return false
                        }

                        // With no controller, closing does nothing; otherwise it goes back in the
                        // controller and then shows the default view.
                        override fun onClose() {
                            val currentController = placementController
                            if (currentController != null) {
                                currentController.goBack()
                                Logger4.e(
                                    "HomePlacementPage",
                                    "Learn more page closed, returning to previous state."
                                )
                                ViewHandlerProvider.showDefaultView()
                            }
                        }

                        override fun hasCloseButton(): Boolean {
                            return true
                        }
                    })
            }

            is HomePlacementAction.Continue -> {
                // V1 reloads; all other cases, including a missing controller, go through the
                // null-safe goBack.
                if (controller != null && controller.isHomeV1()) {
                    controller.reload()
                } else {
                    controller?.goBack()
                }
            }

            is HomePlacementAction.Next -> {
                // Next only acts outside V1, where the next button is shown.
                if (controller != null && !controller.isHomeV1()) {
                    controller.goBack()
                }
            }

            is HomePlacementAction.Back -> {
                controller?.goBack()
            }

            is HomePlacementAction.Dismiss, HomePlacementAction.Idle -> {
                // Dismiss and Idle are handled the same way, both advancing the controller.
                controller?.advance()
            }
        }
    }

    val help: Int
        get() = 0

    override fun hasTopBarCloseIcon(): Boolean {
        return true
    }

    override fun hasTopBarBackIcon(): Boolean {
        // The back icon appears only when a controller exists and reports non-V1.
        return placementController?.isHomeV1() == false
    }

    fun getFlags(): Int {
        return 32768
    }
}
