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
 * iHeartRadio. Signed in, with iHeartRadio linked for the account, Home's iHeartRadio tile opens its browse
 * (RadioBrowseScreen); "Favorite stations" lists the stand-in's stations, and a station's action sheet plays it now.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class IHeartRadioTest {
    @Test
    fun iHeartTileListsFavouriteStationsAndPlaysOne() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "iHeartRadio"))

        for (step in listOf("iHeartRadio", "Favorite stations")) {
            assertTrue(step, AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(AppHost.waitFor(root, "KIIS FM"))
        assertTrue(AppHost.click(root, "KIIS FM"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("KIIS FM", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
