/*
 * Keeps the volume and mute state of one zone for data binding and StateFlow observers, and
 * derives an icon from them. A player-session callback, registered in init, applies device updates
 * for this zone unless the user is dragging or the change came from the user, and each volume
 * first passes through the RecentValueFilter. UI code brackets a drag with beginDrag and endDrag
 * and reports new values through changeVolume, which forwards them to the optional VolumeListener.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound

import androidx.databinding.BaseObservable
import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.MediaPlayer
import com.velrelor.aios.aci.PlayQueue
import com.velrofen.heos.phone.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.DevicePlayer as MediaPlayerSession
import unnamed.RecentValueFilter

class VolumeController(val zoneId: Int) : BaseObservable() {
    interface VolumeListener {
        fun onVolumeChanged(volume: Int, fromUser: Boolean)
        fun onDragStarted()
        fun onDragEnded()
        fun onVolumeSettled()
    }

    private val volumeState = RecentValueFilter("ZoneVolume3.0")
    private val mutedState = MutableStateFlow(false)
    val mutedFlow: StateFlow<Boolean> = mutedState

    private var listener: VolumeListener? = null
    private var playerCallback: MediaPlayerSession.PlayerListener? = null

    val isMuted: Boolean
        get() = mutedState.value

    // The numbers passed to notifyPropertyChanged are data-binding property ids
    var volume: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(188)
            // Every assignment refreshes the icon, whether it comes from the device callback or
            // from changeVolume.
            updateLabel()
        }

    fun setListener(l: VolumeListener?) {
        listener = l
    }

    var isDragging: Boolean = false
        private set

    private val activeState = MutableStateFlow(false)

    /** Whether the volume can be used (isActive), as a flow: the sound options screen shows its volume row by it. */
    fun volumeEnabled(): StateFlow<Boolean> = activeState

    var isActive: Boolean = false
        set(a) {
            field = a
            activeState.value = a
            notifyPropertyChanged(197)
        }

    var labelRes: Int = R.drawable.volume_high
        private set(resId) {
            field = resId
            notifyPropertyChanged(76)
        }

    /**
     * Created lazily and cached, so repeated calls return the same callback until
     * releasePlayerCallback clears it.
     */
    fun getPlayerCallback(): MediaPlayerSession.PlayerListener? {
        if (playerCallback == null) {
            playerCallback = createPlayerCallback()
        }
        return playerCallback
    }

    fun peekPlayerCallback(): MediaPlayerSession.PlayerListener? {
        return playerCallback
    }

    fun getVolumeState(): RecentValueFilter {
        return volumeState
    }

    fun createPlayerCallback(): MediaPlayerSession.PlayerListener? {
        return object : MediaPlayerSession.PlayerListener {
            override fun isActive(): Boolean {
                // Reports inactive once releasePlayerCallback has cleared the cached callback.
                return peekPlayerCallback() != null
            }

            override fun onDeviceUpdate(device: AiosDevice?, vol: Int, mute: Boolean, modifiedByUser: Boolean) {
                // The update is ignored entirely while a drag is in progress, for a change made by
                // the user, or for a device whose id differs from zoneId.
                if (!isDragging) {
                    if (!modifiedByUser) {
                        if (device != null && device.getId(true) == zoneId) {
                            // When the filter consumes the reported value, the current volume is
                            // kept; otherwise the device value is applied. Mute is applied in both
                            // cases.
                            if (!volumeState.consumeValue(vol)) {
                                volume = vol
                            }
                            setMuted(mute)
                        }
                    }
                }
            }

            override fun newEntry(entry: MediaEntry?, duration: Long, timeMode: MediaPlayer.PlayTimeMode) {}
            override fun randomChanged(random: Boolean) {}
            override fun onRepeatModeChanged(repeatMode: PlayQueue.Mode?) {}
            override fun progress(entry: MediaEntry?, position: Long, duration: Long, timeMode: MediaPlayer.PlayTimeMode) {}
            override fun playbackRateChanged(playbackRate: Int) {}
            override fun onQueueUpdated() {}
            override fun onPlayerState(state: MediaPlayer.PlayerState?) {}
            override fun onVolumeChanged(playerId: Int, value: Int, isMuted: Boolean, liveUpdate: Boolean, channel: Int) {}
            override fun onNotifyEnabled() {}
        }
    }

    fun setMuted(muted: Boolean) {
        mutedState.value = muted
        updateLabel()
    }

    private fun updateLabel() {
        // Muted takes precedence over any volume. Otherwise 0 gives the zero icon, 51 and above
        // give the high icon, and 1 to 50, including 50, give the low icon.
        val res: Int = when {
            isMuted -> R.drawable.volume_muted
            volume == 0 -> R.drawable.volume_zero
            volume > 50 -> R.drawable.volume_high
            else -> R.drawable.volume_low
        }
        labelRes = res
    }

    /**
     * The listener receives onDragStarted before isDragging is set, and in endDrag the flag is
     * cleared before onDragEnded.
     */
    fun beginDrag() {
        listener?.onDragStarted()
        isDragging = true
    }

    fun endDrag() {
        isDragging = false
        listener?.onDragEnded()
    }

    fun releasePlayerCallback() {
        MediaPlayerSession.removeListener(getPlayerCallback())
        playerCallback = null
    }

    /**
     * Updates the local value and icon before the listener sees the change; volumeState is not
     * touched here.
     */
    fun changeVolume(newVolume: Int, fromUser: Boolean) {
        volume = newVolume
        listener?.onVolumeChanged(newVolume, fromUser)
    }

    fun notifyVolumeSettled() {
        listener?.onVolumeSettled()
    }

    /**
     * Placed after the field initializers so that the playerCallback initializer cannot reset the
     * callback created here.
     */
    init {
        MediaPlayerSession.addListener(getPlayerCallback())
    }
}
