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
 * Amazon Music. Signed in, with Amazon Music linked for the account, Home's tile opens its browse
 * (BrowseAmazonView) with the stand-in's playable track; the track's action sheet's Play now, after the speaker's
 * play-now warning, plays it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AmazonMusicTest {
    @Test
    fun amazonTileListsTracksAndPlaysOne() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Amazon Music"))

        for (step in listOf("Amazon Music")) {
            assertTrue(step, AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(AppHost.waitFor(root, "Harvest Moon"))
        assertTrue(AppHost.click(root, "Harvest Moon"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))
        // A speaker that can't queue Amazon tracks warns once that play now replaces the queue: Ok plays.
        val warning = AppHost.dialog()!!
        assertTrue(AppHost.click(warning, "Ok"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Harvest Moon", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
