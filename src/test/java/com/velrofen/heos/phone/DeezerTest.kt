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
 * Deezer. Signed in, with Deezer linked for the account, Home's Deezer tile opens Deezer's browse (its
 * sections); "top tracks" lists the stand-in's chart, and a track's action sheet plays it now on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DeezerTest {
    @Test
    fun deezerTileBrowsesTopTracksAndPlaysOne() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Deezer"))

        assertTrue(AppHost.click(root, "Deezer"))
        assertTrue(AppHost.waitFor(root, "Deezer top tracks"))
        assertTrue(AppHost.click(root, "Deezer top tracks"))
        assertTrue(AppHost.waitFor(root, "Around the World"))
        assertTrue(AppHost.click(root, "Around the World"))
        val sheet = AppHost.actionSheet(activity)
        assertTrue(AppHost.chooseAction(activity, sheet, "Play now"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Around the World", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
