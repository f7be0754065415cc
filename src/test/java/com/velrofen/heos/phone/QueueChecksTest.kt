package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The checks on saving the queue as a playlist (reached as in QueueTest), with the account at its service's
 * playlist limit (playlistlimit.properties): an empty name is refused in the sheet before anything is sent, and the
 * service's CONTENT_MAX_LIMIT_ERROR for a named save shows the playlist-limit dialog; no playlist is added.
 */
@RunWith(RobolectricTestRunner::class)
class QueueChecksTest {
    @Test
    fun emptyNameIsRefusedAndThePlaylistLimitIsShown() {
        AppHost.useData("playlistlimit.properties")
        val sheet = QueueTest.openQueue()
        val network = SpeakerNetwork.get()
        val before = network.playlistNames(network.accounts.first())
        fun save(name: String) {
            assertTrue(AppHost.click(sheet, "Queue subtitle label"))
            AppHost.idle(Duration.ofSeconds(1))
            val dialog = AppHost.dialog()!!
            assertTrue(AppHost.type(dialog, "", name))
            assertTrue(AppHost.click(dialog, "Save"))
            AppHost.idle(Duration.ofMillis(500))
        }

        save("")
        assertTrue(AppHost.texts(sheet).contains("Playlist name required"))
        save("Evening Mix")
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { AppHost.dialog()?.let { AppHost.texts(it) }?.contains("Playlist limit title") == true })
        assertEquals(before, network.playlistNames(network.accounts.first()))
    }
}
