package com.velrofen.heos.phone

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import com.google.android.material.slider.Slider
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 60: the banner opens the now-playing sheet; its play/pause and next buttons drive the speaker, its volume slider
 * sets the zone's volume (Living Room plays grouped with Kitchen) and its mute button mutes both rooms. Also the
 * phone's volume keys change the volume of the speaker now playing.
 */
@RunWith(RobolectricTestRunner::class)
class NowPlayingSheetTest {
    @Test
    fun sheetAndVolumeKeysControlTheSpeakers() {
        AppHost.useData("living-room-playing.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        val network = SpeakerNetwork.get()
        val living = network.getPlayer(1)
        val kitchen = network.getPlayer(2)
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Blue Morning"))
        val before = living.volume
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(living.volume > before)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(before, living.volume)

        assertTrue(AppHost.click(root, "Blue Morning"))
        AppHost.idle(Duration.ofSeconds(2))
        val sheet = AppHost.dialog()!!
        fun tap(description: String) {
            assertTrue(description, AppHost.findView(sheet) { it.isClickable && it.contentDescription == description }!!.performClick())
            AppHost.idle(Duration.ofSeconds(1))
        }
        tap("Pause label")
        assertEquals("paused", living.state)
        tap("Play label")
        assertEquals("playing", living.state)
        tap("Control label")
        assertEquals("Night Drive", network.getMediaField(living.currentMedia(), "title"))

        // Drag the slider's thumb to three quarters of its track: both rooms move by the same step.
        val slider = AppHost.findView(sheet) { it is Slider } as Slider
        val (livingBefore, kitchenBefore) = living.volume to kitchen.volume
        val y = slider.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.3f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.75f)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, slider.width * x, y, 0))
        }
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue("${living.volume}", living.volume > livingBefore)
        assertEquals(living.volume - livingBefore, kitchen.volume - kitchenBefore)

        // The mute button (the volume row's first view) mutes the zone's rooms.
        (slider.parent as ViewGroup).getChildAt(0).performClick()
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(living.mute && kitchen.mute)
    }
}
