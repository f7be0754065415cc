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
 * Juke. Signed in, with Juke linked for the account, Home's Juke tile opens its browse (JukeRootPage with RootJukeView; Juke all, Top tracks),
 * which lists the stand-in's content; an item's action sheet plays it now on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class JukeTest {
    @Test
    fun jukeTileListsMusicAndPlaysOne() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Juke"))

        for (step in listOf("Juke", "Juke all", "Top tracks")) {
            assertTrue(step + AppHost.texts(root), AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Blue Monday"))
        assertTrue(AppHost.click(root, "Blue Monday"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Blue Monday", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
