/*
 * Draws the my-devices list with Compose by taking a MyDevicesModel from the inherited
 * screenState, collecting its state flow and passing the value as listState to
 * renderMyDevicesScreen inside ScreenScaffold. The top bar follows the model's back, title and
 * close flags, and connection status is always shown. List actions are forwarded to handleAction,
 * back maps to goBack and the onRefresh callback maps to goHome. On attach, only the host
 * navigation id is set.
 */
package com.velrofen.heos.control.ui.v3.settings.devices.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.HeosScreen as ScreenScaffold
import unnamed.MyDevicesModel
import unnamed.MyDevicesScreenContent as renderMyDevicesScreen
import unnamed.Page
import unnamed.ScreenId
import unnamed.TopBarState

class MyDevicesScreen(
    context: Context,
    attrs: AttributeSet? = null,
) : ComposeScreen(context, attrs) {

    /**
     * The safe cast gives null when screenState is unset or is some other type.
     */
    val myDevicesModel: MyDevicesModel?
        get() = screenState as? MyDevicesModel

    @Composable
    override fun ScreenContent() {
        // Intentionally empty; the screen is drawn in Content().
    }

    @Composable
    override fun Content() {
        // If no MyDevicesModel is present, the composable returns before drawing anything.
        val model = myDevicesModel ?: return
        // Recomposition happens on each emission, and collection stops while the lifecycle is
        // below STARTED.
        val uiState by model.state.collectAsStateWithLifecycle()
        ScreenScaffold {
            renderMyDevicesScreen(
                TopBarState(
                    showBackBtn = model.hasTopBarBackIcon(),
                    title = context.getString(AppResources.string.settings_title),
                    showTitle = model.hasTopBar(),
                    showCloseBtn = model.hasTopBarCloseIcon(),
                    showConnectionStatus = true,
                    paneTitle = model.getTitle()
                ),
                listState = uiState,
                onEvent = { action ->
                    model.handleAction(action)
                },
                onBack = ::goBack,
                onRefresh = ::goHome
            )
        }
    }

    override fun onAttach(controller: Page) {
        super.onAttach(controller)
        ViewHandlerProvider.setHostNavigation(ScreenId.screenSettingsMyDevices)
    }
}
