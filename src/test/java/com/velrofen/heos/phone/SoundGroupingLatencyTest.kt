package com.velrofen.heos.phone

import android.widget.SeekBar
import android.widget.TextView
import com.velrofen.heos.phone.AudioOutputSettingsTest.Companion.back
import com.velrofen.heos.phone.AudioOutputSettingsTest.Companion.openBedroom
import com.velrofen.heos.phone.AudioOutputSettingsTest.Companion.subtitle
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceConfigProvider

/**
 * Settings -> the device list -> Bedroom (low latency on, 40 ms) -> Low latency -> Audio delay -> the slider
 * dragged to 100 ms. The speaker keeps the delay and the latency page shows it. Back on Bedroom's page, its TV's
 * Audio delay row (0 ms) opens the TV's audio delay page, which shows the speaker's delay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SoundGroupingLatencyTest {
    @Test
    fun theSoundGroupingDelayIsSetOnTheSpeaker() {
        AppHost.useData("rowtests.properties", "tv-audio-delay.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openBedroom(root)
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Low latency"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Audio delay title"))
        assertEquals("Audio delay: 40", subtitle(root, "Audio delay title"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Audio delay title"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Delay: 40"))
        val bar = AppHost.findView(root) { it is SeekBar && it.isShown } as SeekBar
        val drag = shadowOf(bar).onSeekBarChangeListener
        bar.progress = 6
        drag.onProgressChanged(bar, 6, true)
        drag.onStopTrackingTouch(bar)
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(root).contains("Delay: 100"))
        assertEquals(100, DeviceConfigProvider.getDevice(3).lowLatencyConfig.delay)
        back(root, "Audio delay title")
        assertEquals("Audio delay: 100", subtitle(root, "Audio delay title"))

        back(root, "Device name")
        assertEquals("Audio delay: 0", subtitle(root, "Audio delay"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Audio delay"))
        var current: TextView? = null
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) {
            current = AppHost.findView(root) { it.id == R.id.delayCurrent && it.isShown } as TextView?
            current != null
        })
        assertEquals("Delay: 0", current!!.text.toString())
    }
}
