package unnamed

import com.velrofen.heos.control.ui.settings.VolumeLimitSliderScreen
import com.velrofen.heos.phone.AppResources.StringIds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The volume limit of a device whose limit is set on a slider (the device hub's volume limit row
 * when DeviceConfigWrapper.isVolumeSliderEnabled; the others get VolumeLimitSettings' list). Shown
 * by VolumeLimitSliderScreen: a switch turns the limit on or off (off is 100 %), the slider sets it
 * within the device's range. Open: the hub gives it its parent id.
 */
open class VolumeLimitDetailPage(private val playerId: Int) : BasePage() {

    private val limitState = MutableStateFlow(readState())

    fun getLimitState(): StateFlow<VolumeLimitState> = limitState.asStateFlow()

    private fun readState(): VolumeLimitState {
        val device = DeviceConfigProvider.getDevice(playerId) ?: return VolumeLimitState()
        return VolumeLimitState(device.volumeLimit, device.volumeLimitMinimum, device.volumeLimitMaximum)
    }

    /** The slider moved: the page shows the value. */
    fun setMinVolume(value: Int) {
        limitState.update { it.copy(limit = value) }
    }

    /** The slider let go: the device gets the limit. */
    fun setMaxVolume(value: Int) {
        sendLimit(value)
    }

    /** The switch: on sets the range's top, off sends 100. */
    fun setLimitEnabled(enabled: Boolean) {
        sendLimit(if (enabled) limitState.value.maximum else 100)
    }

    private fun sendLimit(limit: Int) {
        val device = DeviceConfigProvider.getDevice(playerId) ?: return
        val result = device.setVolumeLimit(limit)
        if (!ErrorController.isSuccessCode(result)) {
            ErrorController.showError(ErrorController.createErrorFromCode(result))
        }
        limitState.value = readState()
    }

    override fun getTitle(): String = StringResources.getString(StringIds.volume_limit)

    override fun getView(): VolumeLimitSliderScreen = VolumeLimitSliderScreen(AppContext.current()!!)
}
