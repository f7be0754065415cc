package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrelor.aios.aci.MediaPlayer
import com.velrofen.heos.control.ui.settings.QualityScreen
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.launch

open class QualityPage
    /**
     * @param playerId player id.
     */(open val playerId: Int) : BasePage() {
    /**
     * Apply quality related changes to device.
     *
     * @param device [DeviceConfigWrapper] instance.
     * @param newQuality quality to set.
     */
    private fun applyQuality(device: DeviceConfigWrapper, newQuality: TranscodeQuality) {
        // Captured before the new value is set optimistically below; on failure the page rolls
        // back to this.
        val oldQuality = quality
        quality = newQuality
        scope().launch(block = {
            val result = device.setTranscoding(newQuality === TranscodeQuality.NORMAL)
            if (!ErrorController.isSuccessCode(result)) {
                ErrorController.showError(ErrorController.createErrorFromCode(result))
                Logger4.e("Quality_page", "writeState(disable=" + (newQuality === TranscodeQuality.HIGH) + ")=" + result)
                // Restores the value shown before the request, undoing the optimistic change made
                // above.
                quality = oldQuality
            } else {
                Logger4.e("Quality_page", "Successfully set quality to " + newQuality.name + ".")
                // Reasserts the requested value once the device confirms it, even though
                // it was set already above.
                quality = newQuality
            }
        })
    }

    /**
     * Current quality.
     */
    var quality: TranscodeQuality by mutableStateOf(TranscodeQuality.NORMAL)

    init {
        // Reads the device state asynchronously; until it finishes the page shows the NORMAL
        // default.
        scope().launch(block = {
            quality = getQuality(playerId)
        })
    }

    override fun getTitle(): String {
        return StringResources.getString(AppResources.StringIds.qualityTitle)
    }

    override fun getView(): PageView? {
        // Throws if the application context instance is null.
        val screen: ComposeScreen = QualityScreen(AppContext.getInstance()!!)
        screen.onPostContent()
        return screen
    }

    fun isComposePage(): Boolean {
        return true
    }

    fun getDepth(): Int {
        return getIndex() + 1
    }

    /**
     * Update quality.
     *
     * @param newQuality quality to set.
     */
    fun updateQuality(newQuality: TranscodeQuality) {
        // Identity comparison is enough for enum constants; reselecting the current quality skips
        // the device write but still reaches the playback prompt below.
        if (newQuality !== this.quality) {
            // With no device config for this player, only the local state changes and nothing is
            // sent.
            val device: DeviceConfigWrapper? = DeviceConfigProvider.getDevice(playerId)
            if (device != null) {
                applyQuality(device, newQuality)
            } else {
                quality = newQuality
            }
        }
        // Offer to stop playback when this player is the active one and is playing or paused.
        val player: DevicePlayer? = PlayerManager.getPlayerById(playerId)
        if (player != null) {
            val activePlayer: DevicePlayer? = PlayerManager.getActivePlayer()
            // Only the active player triggers the prompt; other players keep playing without a
            // question.
            if ((activePlayer != null) && (activePlayer.getId() == playerId)) {
                // A stopped player needs no prompt, since the new quality takes effect on the next
                // playback.
                if ((player.getPlayerState() === MediaPlayer.PlayerState.PLAYING) || (player.getPlayerState() === MediaPlayer.PlayerState.PAUSED)) {
                    ErrorController.showError(
                        ErrorMessage(
                            StringResources.getString(AppResources.StringIds.qualityChangeTitle),
                            StringResources.getString(AppResources.StringIds.qualityChangeMessage)
                        )
                            .addButton(
                                ActionButton(
                                    StringResources.getResources().getString(AppResources.StringIds.stopPlayback),
                                    object : ActionButton.ButtonAction() {
                                        override fun onAction() {
                                            super.onAction()
                                            // Stopping is the only action offered; cancel has no
                                            // action and leaves playback running.
                                            player.stop()
                                        }
                                    },
                                    ActionButton.ButtonType.POSITIVE
                                )
                            )
                            .addButton(
                                ActionButton(
                                    StringResources.getResources().getString(AppResources.StringIds.cancel),
                                    null,
                                    ActionButton.ButtonType.NEGATIVE
                                )
                            )
                    )
                }
            }
        }
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    companion object {
        /**
         * Returns quality status of the player.
         *
         * @param playerId player id.
         * @return current quality.
         */
        @JvmStatic
        fun getQuality(playerId: Int): TranscodeQuality {
            // A player with no device config reports NORMAL, matching the page's initial state.
            val device: DeviceConfigWrapper? = DeviceConfigProvider.getDevice(playerId)
            if (device != null) {
                // Transcoding on means NORMAL quality; off means HIGH.
                if (device.getTranscodeStatus()) {
                    return TranscodeQuality.NORMAL
                }
                return TranscodeQuality.HIGH
            } else return TranscodeQuality.NORMAL
        }
    }
}
