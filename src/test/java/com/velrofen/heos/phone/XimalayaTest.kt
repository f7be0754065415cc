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
 * Ximalaya. Signed in, with Ximalaya linked for the account, Home's Ximalaya tile opens its browse (XimalayaPage with XimalayaRootView; Picks, in BrowseXimalayaView),
 * which lists the stand-in's content; an item's action sheet plays it now on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class XimalayaTest {
    @Test
    fun ximalayaTileListsPicksAndPlaysOne() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Ximalaya"))

        for (step in listOf("Ximalaya", "Picks title")) {
            assertTrue(step + AppHost.texts(root), AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Morning Story"))
        assertTrue(AppHost.click(root, "Morning Story"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Morning Story", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
