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
 * SoundCloud. Signed in, with SoundCloud linked for the account, Home's tile opens its browse (BrowseScreen:
 * SoundCloudHighlights' sections); trending music lists the stand-in's tracks, and a track's action sheet plays it now.
 * These pages have no back button: the system back key takes them off, one a press, back to Home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SoundCloudTest {
    @Test
    fun soundCloudTileListsTrendingTracksAndPlaysOne() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "SoundCloud"))

        fun open() {
            for (step in listOf("SoundCloud", "Sound cloud trending music")) {
                assertTrue(step, AppHost.click(root, step))
                AppHost.idle(Duration.ofSeconds(1))
            }
            assertTrue(AppHost.waitFor(root, "Night Owl"))
        }
        open()
        AppHost.back(activity)
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).containsAll(listOf("Sound cloud trending music", "Sound cloud stream")))
        AppHost.back(activity)
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).containsAll(listOf("Tab home", "Category favorites")))
        open()
        assertTrue(AppHost.click(root, "Night Owl"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Night Owl", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
