package com.velrofen.heos.control.ui.now.volume

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The mute button of the now-playing sound options layout
 * (v3_view_now_playing_sound). SoundOptionsBinding sets its click listener and shows the volume
 * controller's icon (volume_high / volume_low / volume_zero / volume_muted) in it.
 */
class MuteButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
