package com.velrofen.heos.control.ui.v3.settings.devices.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.ContentController
import unnamed.MyDevicesModel
import unnamed.ScreenId
import unnamed.ScreenScaffold
import unnamed.TopBarState
import unnamed.renderMyDevicesScreen

class MyDevicesScreen(
    context: Context,
    attrs: AttributeSet? = null,
) : ComposeScreen(context, attrs) {

    /**
     * Resolved on each read from screenState and null for any other type.
     */
    val myDevicesModel: MyDevicesModel?
        get() = screenState as? MyDevicesModel

    @Composable
    override fun ScreenContent() {
        // Intentionally empty; the screen is drawn in Content().
    }

    @Composable
    override fun Content() {
        // Nothing is drawn when screenState is not a MyDevicesModel, so a wrong or missing model
        // shows an empty screen.
        val model = myDevicesModel ?: return
        // Collection pauses below STARTED and resumes with the latest uiState.
        val uiState by model.uiState.collectAsStateWithLifecycle()
        ScreenScaffold {
            renderMyDevicesScreen(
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

    /**
     * Unlike the device settings screen, entry does not refresh the model; only the base entry and
     * host navigation run.
     */
    override fun onEnter(controller: ContentController) {
        super.onEnter(controller)
        ViewHandlerProvider.setHostNavigation(ScreenId.screenSettingsMyDevices)
    }
}
