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
 * Global search from the Search tab. A signed-in user searches "Blue": the stand-in's Qobuz answers with its
 * album and track that hold the word; the Tracks filter leaves the tracks only; a result tapped plays on the active
 * speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class GlobalSearchTest {
    @Test
    fun searchFilterAndPlayAResult() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab search"))
        assertTrue(AppHost.waitFor(root, "History title"))
        assertTrue(AppHost.type(root, "Search hint", "Blue"))
        assertTrue(AppHost.imeAction(root))
        assertTrue(AppHost.waitFor(root, "Kind of Blue"))
        assertTrue(AppHost.texts(root).contains("Blue in Green"))

        assertTrue(AppHost.click(root, "Tracks"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { !AppHost.texts(root).contains("Kind of Blue") })
        assertTrue(AppHost.waitFor(root, "Blue in Green"))
        assertTrue(AppHost.click(root, "Blue in Green"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Blue in Green", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
