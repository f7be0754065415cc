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
 * Pandora. Signed in, with Pandora linked for the account, Home's tile opens the station list (PandoraRootPage,
 * sorted by date and by name) with the stand-in's station; the station's action sheet plays it now on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class PandoraTest {
    @Test
    fun pandoraTileListsStationsAndPlaysOne() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Pandora"))

        for (step in listOf("Pandora")) {
            assertTrue(step, AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(AppHost.waitFor(root, "Today's Hits Radio"))
        assertTrue(AppHost.click(root, "Today's Hits Radio"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Today's Hits Radio", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
