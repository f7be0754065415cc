package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 30: the account's playlists. From a signed-in start, Home's Playlists row opens the Playlists page, which lists
 * the playlists the stand-in's service holds for the account. (Create and delete are not yet reached in a test.)
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {
    @Test
    fun homesPlaylistsRowOpensTheAccountsPlaylists() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Road Trip"))

        assertTrue(AppHost.click(root, "Playlists"))
        // The page replaces Home's rows once its request is answered.
        var waited = 0
        while (AppHost.texts(root).contains("Category favorites") && waited++ < 100) {
            AppHost.idle(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        assertTrue(AppHost.waitFor(root, "Sunday Morning"))
        val texts = AppHost.texts(root)
        // The page's title and its list, in the service's order, in place of Home's rows.
        assertTrue(texts.containsAll(listOf("Playlists", "Road Trip", "Sunday Morning")))
        assertTrue(!texts.contains("Category favorites"))
        assertEquals(texts.indexOf("Road Trip") + 1, texts.indexOf("Sunday Morning"))
    }
}
