package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Music servers and USB. From a signed-in start, Home's USB tile opens the music servers page (LocalView)
 * listing the stand-in speaker's USB stick; opening it browses its tracks (a MediaScreenBase over the server), and
 * a track's "Play now" plays it on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MusicServersTest {
    @Test
    fun homesUsbTileBrowsesTheSticksTracksAndPlaysOne() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Usb title"))

        assertTrue(AppHost.click(root, "Usb title"))
        assertTrue(AppHost.waitFor(root, "USB Stick"))
        assertTrue(AppHost.click(root, "USB Stick"))
        assertTrue(AppHost.waitFor(root, "Long Way Home"))

        assertTrue(AppHost.click(root, "Salt Flats"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))
        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Salt Flats", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
