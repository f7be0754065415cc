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
 * MoodMix. Signed in, with MoodMix linked for the account, Home's MoodMix tile opens its browse (MoodMixStationsPage, the account's mixes),
 * which lists the stand-in's content; an item's action sheet plays it now on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MoodMixTest {
    @Test
    fun moodMixTileListsMixesAndPlaysOne() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "MoodMix"))

        for (step in listOf("MoodMix")) {
            assertTrue(step + AppHost.texts(root), AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Chill Mix"))
        assertTrue(AppHost.click(root, "Chill Mix"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Chill Mix", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
