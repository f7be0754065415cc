package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 61: the classic controls (NowView / PlayView, behind the sheet's Now playing tab): pause, play and next reach the
 * speaker, and what the app shows follows it (the play button's state, the banner's title).
 */
@RunWith(RobolectricTestRunner::class)
class ClassicNowPlayingTest {
    @Test
    fun pausePlayAndNext() {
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
        tap("Control label")
        assertEquals("Night Drive", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Night Drive"))
    }
}
