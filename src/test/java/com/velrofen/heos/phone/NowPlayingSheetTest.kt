package com.velrofen.heos.phone

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.google.android.material.slider.Slider
import com.velrofen.heos.control.ui.components.slider.VolumeSlider
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The banner opens the now-playing sheet, which shows the track's title and artist (and the next track's title);
 * its play/pause, next and previous buttons drive the speaker, its seek bar moves the speaker's position in the track
 * (and shows it), its volume slider sets the zone's volume (Living Room plays grouped with Kitchen) and its mute button
 * mutes both rooms. Also the phone's volume keys change the volume of the speaker now playing.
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
        assertTrue(AppHost.texts(sheet).toString(), AppHost.texts(sheet).containsAll(listOf("Blue Morning", "The Harbour Trio")))
        fun tap(description: String) {
            assertTrue(description, AppHost.findView(sheet) { it.isClickable && it.contentDescription == description }!!.performClick())
            AppHost.idle(Duration.ofSeconds(1))
        }
        tap("Pause label")
        assertEquals("paused", living.state)
        tap("Play label")
        assertEquals("playing", living.state)
        // Next and previous both read "Control label"; previous comes first.
        val (previous, next) = AppHost.findViews(sheet) { it.isClickable && it.contentDescription == "Control label" }
        next.performClick()
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("Night Drive", network.getMediaField(living.currentMedia(), "title"))
        assertTrue(AppHost.texts(sheet).toString(), AppHost.waitFor(sheet, "Night Drive"))
        previous.performClick()
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("Blue Morning", network.getMediaField(living.currentMedia(), "title"))

        // Drag a thumb from 30 % of its track to this fraction.
        fun drag(view: View, to: Float) {
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.3f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to to)) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, view.width * x, view.height / 2f, 0))
            }
            AppHost.idle(Duration.ofSeconds(1))
        }
        // The seek bar spans the track: dragged half way, the speaker plays from there and the bar follows it.
        val bar = AppHost.findView(sheet) { it is SeekBar } as SeekBar
        assertTrue("${bar.max}", AppHost.waitFor(Duration.ofSeconds(5)) { bar.max.toLong() == living.duration() })
        drag(bar, 0.5f)
        assertTrue("${living.position()}", living.position() in 100_000..140_000)
        assertTrue("${bar.progress}", Math.abs(bar.progress - living.position()) < 2_000)

        // The slider dragged to three quarters of its track: both rooms move by the same step.
        val slider = AppHost.findView(sheet) { it is Slider } as Slider
        val (livingBefore, kitchenBefore) = living.volume to kitchen.volume
        drag(slider, 0.75f)
        assertTrue("${living.volume}", living.volume > livingBefore)
        assertEquals(living.volume - livingBefore, kitchen.volume - kitchenBefore)

        // A drag taken from the slider (cancelled) leaves no offset behind: a touch on the thumb afterwards keeps the
        // slider's value.
        fun touch(action: Int, x: Float) =
            slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, slider.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN, slider.width * 0.5f)
        touch(MotionEvent.ACTION_MOVE, slider.width * 0.3f)
        touch(MotionEvent.ACTION_CANCEL, slider.width * 0.3f)
        AppHost.idle(Duration.ofSeconds(1))
        val value = slider.value
        val thumb = (slider as VolumeSlider).getThumbX()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) touch(action, thumb)
        assertEquals(value, slider.value, 1f)
        AppHost.idle(Duration.ofSeconds(1))

        // The mute button (the volume row's first view) mutes the zone's rooms.
        (slider.parent as ViewGroup).getChildAt(0).performClick()
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(living.mute && kitchen.mute)
    }
}
