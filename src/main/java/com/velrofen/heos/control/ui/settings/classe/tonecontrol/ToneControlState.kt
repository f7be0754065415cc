/*
 * Holds observable view state for tone control data binding: visibility flags, slider values,
 * steps, ranges and which option is selected. Each setter stores its value and then calls
 * notifyPropertyChanged with its own fixed id, so bound views refresh. A single instance is shared
 * through getInstance. The notify methods let the layout forward user actions to whichever
 * callbacks object is currently set.
 */
package com.velrofen.heos.control.ui.settings.classe.tonecontrol

import androidx.databinding.BaseObservable
import com.velrelor.aios.aci.AudioConfigCapability.ToneControlOption

class ToneControlState : BaseObservable() {

    /**
     * Null until assigned, and while null every notify method does nothing.
     */
    var callbacks: ToneControlCallbacks? = null

    /**
     * Like the other setters, this notifies even when the new value equals the old one.
     */
    var bassVisible: Boolean = false
        set(value)  {
            field = value
            notifyPropertyChanged(106)
        }

    var trebleVisible: Boolean = false
        set(value)  {
            field = value
            notifyPropertyChanged(108)
        }

    var tiltVisible: Boolean = false
        set(value)  {
            field = value
            notifyPropertyChanged(107)
        }

    var toneValue: Double = 0.0
        set(value)  {
            field = value
            notifyPropertyChanged(131)
        }

    var bassMode:Int = 0
        set(value)  {
            field = value
            notifyPropertyChanged(130)
        }


    var minTilt: Double = 0.0
        set(value)  {
            field = value
            notifyPropertyChanged(129)
        }

    var offSelected: Boolean = false
        set(value)  {
            field = value
            notifyPropertyChanged(71)
        }

    var tiltSelected: Boolean = false
        set(value)  {
            field = value
            notifyPropertyChanged(72)
        }

    var toneSelected: Boolean = false
        set(value)  {
            field = value
            notifyPropertyChanged(73)
        }

    var trebleValue: Double = 0.0
        set(value)  {
            field = value
            notifyPropertyChanged(128)
        }

    var bassValue: Double = 0.0
        set(value)  {
            field = value
            notifyPropertyChanged(166)
        }

    var bassStep: Int = 0
        set(value)  {
            field = value
            notifyPropertyChanged(165)
        }

    var tiltValue: Double = 0.0
        set(value)  {
            field = value
            notifyPropertyChanged(164)
        }

    var maxTilt: Double = 0.0
        set(value)  {
            field = value
            notifyPropertyChanged(30)
        }

    var trebleStep: Int = 0
        set(value)  {
            field = value
            notifyPropertyChanged(29)
        }

    var tiltStep: Double = 0.0
        set(value)  {
            field = value
            notifyPropertyChanged(28)
        }

    /**
     * Receives the actions forwarded by the notify methods below.
     */
    interface ToneControlCallbacks {
        fun onDismiss()
        fun onUpdate()
        fun onChange()
        fun onClose()
        fun onRetry()
        fun onSelect()
        fun onApply()
    }

    /**
     * Plain field with no notification, so bound views do not react when a panel overwrites it.
     */
    var deviceId:Int = 0

    /**
     * Keeps exactly one of the three selection flags true. All three are cleared first, each clear
     * firing its own notification, and then the matching flag is set. UNKNOWN or any other value
     * falls back to off. Example: setting TILT fires three clearing notifications, then one more
     * when tilt is set.
     */
    var option: ToneControlOption = ToneControlOption.TONE_CONTROL_OPTION_OFF
        set(value) {
            field = value
            this.offSelected = false
            this.toneSelected = false
            this.tiltSelected = false
            when (value) {
                ToneControlOption.TONE_CONTROL_OPTION_OFF -> {
                    this.offSelected = true
                }

                ToneControlOption.TONE_CONTROL_OPTION_TONE -> {
                    this.toneSelected = true
                }

                ToneControlOption.TONE_CONTROL_OPTION_TILT -> {
                    this.tiltSelected = true
                }

                else -> {
                    this.offSelected = true
                }
            }
        }

    fun notifyDismiss() {
        callbacks?.onDismiss()
    }

    fun notifySelect() {
        callbacks?.onSelect()
    }

    fun notifyRetry() {
        callbacks?.onRetry()
    }

    /**
     * Toggle events are forwarded to onChange; the callbacks interface has no onToggle.
     */
    fun notifyToggle() {
        callbacks?.onChange()
    }

    fun notifyApply() {
        callbacks?.onApply()
    }

    fun notifyClose() {
        callbacks?.onClose()
    }

    fun notifyUpdate() {
        callbacks?.onUpdate()
    }

    companion object {
        @Volatile
        private var instance: ToneControlState? = null
        /**
         * Double-checked lazy creation; the field is volatile, so the unlocked read sees only a
         * fully built instance.
         */
        fun getInstance(): ToneControlState {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ToneControlState()
                    }
                }
            }
            return instance!!
        }
    }
}
