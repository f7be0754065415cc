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
 * TuneIn. Signed in, with TuneIn linked for the account, Home's TuneIn tile opens TuneIn's browse (TuneInPage with
 * BrowseTuneInView), which lists the stand-in's stations; a station's action sheet plays it now on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TuneInTest {
    @Test
    fun tuneInTileListsStationsAndPlaysOne() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "TuneIn"))

        for (step in listOf("TuneIn")) {
            assertTrue(step, AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(AppHost.waitFor(root, "Jazz24"))
        assertTrue(AppHost.click(root, "Jazz24"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Jazz24", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
