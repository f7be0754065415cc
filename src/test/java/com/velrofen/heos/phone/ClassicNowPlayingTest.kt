package com.velrofen.heos.phone

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.SeekBar
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The classic controls (NowView / PlayView / PlaybackProgress, behind the sheet's Now playing tab): pause, play,
 * next, previous and seek reach the speaker, and what the app shows follows it (the play button's state, the banner's
 * title, the elapsed time).
 */
@RunWith(RobolectricTestRunner::class)
class ClassicNowPlayingTest {
    @Test
    fun pausePlayNextPreviousAndSeek() {
        AppHost.useData("living-room-playing.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(root, "Blue Morning"))
        assertTrue(AppHost.click(root, "Blue Morning"))
        AppHost.idle(Duration.ofSeconds(2))
        val sheet = AppHost.dialog()!!
        fun tap(description: String) {
            assertTrue(description, AppHost.findView(sheet) { it.isClickable && it.contentDescription == description }!!.performClick())
            AppHost.idle(Duration.ofSeconds(1))
        }

        tap("Pause label")
        assertEquals("paused", player.state)
        tap("Play label")
        assertEquals("playing", player.state)
        assertTrue(AppHost.findView(sheet) { it.contentDescription == "Pause label" } != null)
        val (previous, next) = AppHost.findViews(sheet) { it.isClickable && it.contentDescription == "Control label" }
        next.performClick()
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Night Drive"))
        assertEquals("Night Drive", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
        assertTrue("Blue Morning" !in AppHost.texts(root))
        previous.performClick()
        assertTrue(AppHost.waitFor(root, "Blue Morning"))

        // The seek bar dragged to three quarters: the elapsed time shown is the speaker's new position.
        val bar = AppHost.findView(sheet) { it is SeekBar }!!
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.3f, MotionEvent.ACTION_UP to 0.75f)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, bar.width * x, bar.height / 2f, 0))
        }
        AppHost.idle(Duration.ofSeconds(1))
        val (m, s) = AppHost.texts(sheet).first { Regex("\\d+:\\d\\d").matches(it) }.split(":").map { it.toInt() }
        assertTrue("$m:$s", m * 60 + s > 150 && Math.abs(m * 60 + s - player.position() / 1000) <= 2)
    }
}
