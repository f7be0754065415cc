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
 * TIDAL. Signed in, with TIDAL linked for the account, Home's TIDAL tile opens its library page (RootTidalView);
 * Home, Tracks lists the stand-in's tracks, and a track's action sheet plays it now on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TidalTest {
    @Test
    fun tidalTileBrowsesTracksAndPlaysOne() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "TIDAL"))

        for (step in listOf("TIDAL", "Home title", "Tracks title")) {
            assertTrue(step, AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(AppHost.waitFor(root, "Hey Ya!"))
        assertTrue(AppHost.click(root, "Hey Ya!"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Hey Ya!", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
