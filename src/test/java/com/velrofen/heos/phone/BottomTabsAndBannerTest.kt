package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bottom tabs and the now-playing banner. From the start the user opens the Rooms tab and picks a
 * speaker; the banner shows what the stand-in player is playing (the room and the queue's current track), its
 * play button starts the player, which the banner then shows as pausable, and its next button moves the player to
 * the queue's next track, which the banner then shows.
 */
@RunWith(RobolectricTestRunner::class)
class BottomTabsAndBannerTest {
    @Test
    fun roomsTabPickASpeakerPlayAndSkipFromTheBanner() {
        val activity = AppHost.start().get()
        val root = activity.window.decorView
        for (label in listOf("Next", "Next", "Next", "Get started")) {
            AppHost.click(root, label)
            AppHost.idle(Duration.ofSeconds(1))
        }
        AppHost.allowPermissions(activity)
        AppHost.idle(Duration.ofSeconds(5))

        assertTrue(AppHost.click(root, "Tab rooms"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "Living Room"))
        AppHost.idle(Duration.ofSeconds(2))
        val banner = activity.findViewById<android.view.View>(R.id.nowPlayingBannerContainer)!!
        assertTrue(AppHost.texts(banner).containsAll(listOf("Living Room", "Blue Morning")))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertEquals("stopped", player.state)
        assertTrue(AppHost.clickDescribed(banner, "Play"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals("playing", player.state)
        assertTrue(AppHost.descriptions(banner).contains("Pause"))

        assertTrue(AppHost.clickDescribed(banner, "Secondary control"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(1, player.current)
        // The library reports the new entry from its own callback thread.
        var waited = 0
        while (!AppHost.texts(banner).contains("Night Drive") && waited++ < 50) {
            Thread.sleep(100)
            AppHost.idle(Duration.ofMillis(100))
        }
        assertTrue(AppHost.texts(banner).contains("Night Drive"))
    }
}
