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
 * Rdio. Signed in, with Rdio linked for the account, Home's Rdio tile opens its browse (RdioMenuPage with RootRdioView; Browse, Tracks),
 * which lists the stand-in's content; an item's action sheet plays it now on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class RdioTest {
    @Test
    fun rdioTileBrowsesTracksAndPlaysOne() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Rdio"))

        for (step in listOf("Rdio", "Browse", "Tracks")) {
            assertTrue(step + AppHost.texts(root), AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Hey Jude"))
        assertTrue(AppHost.click(root, "Hey Jude"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Hey Jude", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
