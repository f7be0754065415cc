/*
 * Draws the device settings page with Compose by taking a model from the inherited screenState,
 * collecting its uiState flow and passing it to DeviceSettingsScreenContent inside the
 * ScreenScaffold wrapper. The top bar is built from the model's back, title and close flags. User
 * actions go back to the model through handleAction, while the back and close buttons map to
 * goBack and goHome. On attach the screen asks the model to refresh and registers its ScreenId
 * with ViewHandlerProvider.
 */
package com.velrofen.heos.control.ui.v3.settings.device.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.DeviceSettingsPage as DeviceSettingsModel
import unnamed.MyDeviceScreenContent as DeviceSettingsScreenContent
import unnamed.Page
import unnamed.ScreenId
import unnamed.HeosScreen as ScreenScaffold
import unnamed.TopBarState

class DeviceSettingsScreen(
    context: Context,
    attrs: AttributeSet? = null,
) : ComposeScreen(context, attrs) {

    /**
     * The safe cast gives null when screenState is unset or holds another type, so it never
     * throws.
     */
    val deviceSettingsModel: DeviceSettingsModel?
        get() = screenState as? DeviceSettingsModel

    @Composable
    override fun ScreenContent() {
        // Intentionally empty; the screen is drawn in Content().
    }

    @Composable
    override fun Content() {
        // If no DeviceSettingsModel is present, nothing is drawn, not even the scaffold.
        val model = deviceSettingsModel ?: return
        // Collection pauses while the lifecycle is below STARTED, and each new value triggers
        // recomposition.
        val uiState by model.uiState.collectAsStateWithLifecycle()
        ScreenScaffold {
            DeviceSettingsScreenContent(
                TopBarState(
                    showBackBtn = model.hasTopBarBackIcon(),
                    title = context.getString(AppResources.string.settings_title),
                    showTitle = model.hasTopBar(),
                    showCloseBtn = model.hasTopBarCloseIcon(),
                    paneTitle = model.getTitle()
                ),
                deviceSettings = uiState,
                onEvent = { action ->
                    model.handleAction(action)
                },
                onBackClick = ::goBack,
                onCloseClick = ::goHome
            )
        }
    }

    override fun onAttach(controller: Page) {
        super.onAttach(controller)
        // This call is skipped silently when screenState does not hold a DeviceSettingsModel.
        deviceSettingsModel?.incrementRefresh()
        ViewHandlerProvider.setHostNavigation(ScreenId.screenSettingsDeviceSettings)
    }
}
