/*
 * Shows a settings page listing a speaker's physical buttons, with an optional touch-LED switch.
 * Construction launches loadButtonControls, which looks the device up by deviceId off the main
 * thread, picks a button list and image from its model, reads its LED config and publishes
 * everything as one ButtonControlsState through state. handleAction routes UI actions: switch
 * changes update that state and write the LED setting, while the other actions go to open
 * navigation hooks that subclasses can override. isCompactLayout decides which of two layouts the
 * state describes.
 */
package com.velrofen.heos.control.ui.v3.settings.buttoncontrols.ui

import com.velrelor.aios.aci.ConfigDevice.DeviceModel
import unnamed.BasePage
import unnamed.ButtonControlItem
import unnamed.ButtonControlsState
import unnamed.StringResources
import unnamed.Navigation
import unnamed.AppContext
import unnamed.DeviceLookup as AiosRegistry
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources.AppColorId
import com.velrofen.heos.phone.AppResources.AppDrawableId
import com.velrofen.heos.phone.AppResources.AppTextId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ButtonControlsPage(val deviceId: Int) : BasePage() {

    /**
     * Only this class writes the state; observers get the read-only view in state, so every change
     * passes through loadButtonControls or handleAction.
     */
    private val _state = MutableStateFlow(ButtonControlsState())
    val state = _state.asStateFlow()

    companion object {}

    /**
     * The compact variant uses a separate title string; subclasses choose it by overriding
     * isCompactLayout.
     */
    override fun getTitle(): String =
        StringResources.getString(
            if (isCompactLayout) AppTextId.button_controls_title_compact
            else AppTextId.button_controls_title
        )

    override fun getView(): ButtonControlsScreen {
        // The non-null assertion throws if no application context is available yet.
        val view = ButtonControlsScreen(AppContext.getContext()!!)
        view.onPostContent()
        return view
    }

    /**
     * Reports one level deeper than the page's own index.
     */
    fun getNavigationDepth() = getIndex() + 1

    fun isSettingsScreen() = true

    fun isFullScreen() = true

    fun showsNowPlayingBar() = false

    override fun isBackEnabled() = true

    /**
     * _state is declared above this block, so it already exists when the launched load writes to
     * it.
     */
    init {
        pageScope().launch {
            loadButtonControls()
        }
    }

    /**
     * Defaults to the full layout; subclasses override this to switch both the title and the
     * visibility flags set in loadButtonControls.
     */
    protected open val isCompactLayout: Boolean
        get() = false

    /**
     * Runs on the IO dispatcher and returns early, leaving the default state untouched, if no
     * device matches deviceId.
     */
    suspend fun loadButtonControls() = withContext(Dispatchers.IO) {
        val device = AiosRegistry.findDeviceByIndex(deviceId) ?: return@withContext

        val model = device.deviceModel

        val buttons = getButtonsForModel(model)
        val imageResource = getImageResourceForModel(model)

        val ledConfig = device.ledConfig

        // Compact and full layouts are mutually exclusive. For example, compact gives top spacer
        // hidden, switch hidden and bottom button shown, and the full layout gives the reverse. A
        // missing LED config leaves the switch unchecked.
        _state.update { state ->
            state.copy(
                buttons = buttons,
                imageRes = imageResource,
                isTopSpacerVisible = !isCompactLayout,
                isSwitchVisible = !isCompactLayout,
                isSwitchChecked = (ledConfig?.isTouchLedEnabled() == true),
                isBottomButtonVisible = isCompactLayout
            )
        }
    }

    /**
     * Next, Close and Back only call the open hooks below, so their effect depends on any subclass
     * override.
     */
    fun handleAction(action: ButtonControlsAction) {
        when (action) {
            is ButtonControlsAction.Next -> onActionDismissed()
            is ButtonControlsAction.OnSwitchChange -> {
                // The state changes first. The device write below happens only if the device and
                // its LED config are both found, and the state is not reverted if they are not.
                _state.update { state ->
                    state.copy(isSwitchChecked = action.value)
                }
                val device = AiosRegistry.findDeviceByIndex(deviceId) ?: return
                val config = device.ledConfig
                config?.enableTouchLed(action.value)
            }
            is ButtonControlsAction.Close -> onActionReturned()
            is ButtonControlsAction.Back -> onBack()
        }
    }

    /**
     * Returns to the home tab, then reselects the current tab so its view is shown again.
     */
    open fun onBack() {
        Navigation.selectTab(Navigation.homeTab())
        ViewHandlerProvider.reselectCurrentTab()
    }

    open fun onActionReturned() {
        ViewHandlerProvider.showDefaultView()
    }

    /**
     * Does nothing here; the Next action has an effect only when a subclass overrides this.
     */
    open fun onActionDismissed() { }

    /**
     * Maps a model to its ordered button descriptions. Position in the list pairs with label and
     * color index 1 to 4. Models not listed get an empty list.
     */
    private fun getButtonsForModel(model: DeviceModel): List<ButtonControlItem>  {
        return when (model) {
            // The 200 and portable models share one three-button list.
            DeviceModel.DEVICE_DENON_HOME_200,
            DeviceModel.DEVICE_DENON_HOME_PORTABLE -> listOf(
                ButtonControlItem(
                    label = AppTextId.button_label_1,
                    color = AppColorId.button_color_1,
                    title = AppTextId.home_200_button_1_title,
                    description = AppTextId.home_200_button_1_description
                ),
                ButtonControlItem(
                    label = AppTextId.button_label_2,
                    color = AppColorId.button_color_2,
                    title = AppTextId.home_200_button_2_title,
                    description = AppTextId.home_200_button_2_description
                ),
                ButtonControlItem(
                    label = AppTextId.button_label_3,
                    color = AppColorId.button_color_3,
                    title = AppTextId.home_200_button_3_title,
                    description = AppTextId.home_200_button_3_description
                )
            )
            // Four buttons, drawing text ids from both the 400 and 200 sets.
            DeviceModel.DEVICE_DENON_HOME_400 -> listOf(
                ButtonControlItem(
                    label = AppTextId.button_label_1,
                    color = AppColorId.button_color_1,
                    title = AppTextId.home_400_button_1_title,
                    description = AppTextId.home_400_button_1_description
                ),
                ButtonControlItem(
                    label = AppTextId.button_label_2,
                    color = AppColorId.button_color_2,
                    title = AppTextId.home_400_button_2_title,
                    description = AppTextId.home_400_button_2_description
                ),
                ButtonControlItem(
                    label = AppTextId.button_label_3,
                    color = AppColorId.button_color_3,
                    title = AppTextId.home_200_button_3_title,
                    description = AppTextId.home_200_button_3_description
                ),
                ButtonControlItem(
                    label = AppTextId.button_label_4,
                    color = AppColorId.button_color_4,
                    title = AppTextId.home_200_button_1_title,
                    description = AppTextId.home_200_button_1_description
                )
            )
            // Four buttons, built only from text ids that the other models also use.
            DeviceModel.DEVICE_DENON_HOME_600 -> listOf(
                ButtonControlItem(
                    label = AppTextId.button_label_1,
                    color = AppColorId.button_color_1,
                    title = AppTextId.home_200_button_1_title,
                    description = AppTextId.home_200_button_1_description
                ),
                ButtonControlItem(
                    label = AppTextId.button_label_2,
                    color = AppColorId.button_color_2,
                    title = AppTextId.home_200_button_3_title,
                    description = AppTextId.home_200_button_3_description
                ),
                ButtonControlItem(
                    label = AppTextId.button_label_3,
                    color = AppColorId.button_color_3,
                    title = AppTextId.home_400_button_2_title,
                    description = AppTextId.home_400_button_2_description
                ),
                ButtonControlItem(
                    label = AppTextId.button_label_4,
                    color = AppColorId.button_color_4,
                    title = AppTextId.home_400_button_1_title,
                    description = AppTextId.home_400_button_1_description
                )
            )
            else -> emptyList()
        }
    }

    /**
     * Uses the same model grouping as getButtonsForModel. Unlisted models get null, so the state
     * carries no image for them.
     */
    private fun getImageResourceForModel(deviceModel: DeviceModel): Int? {
        return when (deviceModel) {
            DeviceModel.DEVICE_DENON_HOME_200,
            DeviceModel.DEVICE_DENON_HOME_PORTABLE -> AppDrawableId.home_200_buttons

            DeviceModel.DEVICE_DENON_HOME_400 -> AppDrawableId.home_400_buttons

            DeviceModel.DEVICE_DENON_HOME_600 -> AppDrawableId.home_600_buttons

            else -> null
        }
    }
}
