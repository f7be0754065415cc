package com.velrofen.heos.control.ui.v3.settings.device.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.ContentController
import unnamed.DeviceSettingsModel
import unnamed.DeviceSettingsScreenContent
import unnamed.ScreenId
import unnamed.ScreenScaffold
import unnamed.TopBarState

class DeviceSettingsScreen(
    context: Context,
    attrs: AttributeSet? = null,
) : ComposeScreen(context, attrs) {

    /**
     * Resolved on each read, so it follows whatever screenState currently holds and is null for
     * any other type.
     */
    val deviceSettingsModel: DeviceSettingsModel?
        get() = screenState as? DeviceSettingsModel

    @Composable
    override fun ScreenContent() {
        // Intentionally empty; the screen is drawn in Content().
    }

    @Composable
    override fun Content() {
        // Nothing is drawn when screenState is not a DeviceSettingsModel, so a wrong or missing
        // model shows an empty screen rather than failing.
        val model = deviceSettingsModel ?: return
        // The lifecycle-aware collection stops while the screen is below STARTED and recomposes on
        // each new uiState.
        val uiState by model.uiState.collectAsStateWithLifecycle()
        ScreenScaffold {
            DeviceSettingsScreenContent(
                TopBarState(
                    showBack = model.showBack,
                    titleText = context.getString(AppResources.string.settings_title),
                    showTitle = model.showTitle,
                    showClose = model.showClose,
                    showConnectionStatus = true,
                    contentDescription = model.title
                ),
                uiState = uiState,
                onAction = { action ->
                    model.handleAction(action)
                },
                onBack = ::onBackClick,
                onClose = ::onCloseClick
            )
        }
    }

    override fun onEnter(controller: ContentController) {
        super.onEnter(controller)
        // The refresh runs on every entry after the base onEnter, so returning to this screen
        // reloads its settings.
        deviceSettingsModel?.refresh()
        ViewHandlerProvider.setHostNavigation(ScreenId.screenSettingsDeviceSettings)
    }
}
