package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account's playlists. From a signed-in start, Home's Playlists row opens the Playlists page, which lists
 * the playlists the stand-in's service holds for the account; its menu creates one (the name dialog), and a
 * playlist's own page deletes it after a confirm; the service keeps both changes, and the Playlists page and Home's
 * row list what it holds.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {
    private val network = SpeakerNetwork.get()

    @Test
    fun homesPlaylistsRowListsCreatesAndDeletesPlaylists() {
        val root = openPlaylists()
        val texts = AppHost.texts(root)
        // The page's title and its list, in the service's order, in place of Home's rows.
        assertTrue(texts.containsAll(listOf("Playlists", "Road Trip", "Sunday Morning")))
        assertTrue(!texts.contains("Category favorites"))
        assertEquals(texts.indexOf("Road Trip") + 1, texts.indexOf("Sunday Morning"))

        val dialog = openCreateDialog(root)
        assertTrue(AppHost.type(dialog, "Playlist name hint", "Road Songs"))
        AppHost.idle(Duration.ofMillis(500))
        assertTrue(AppHost.click(dialog, "Create"))
        assertTrue(AppHost.waitFor(root, "Road Songs"))
        val account = network.accounts.first()
        assertEquals(listOf("Road Songs", "Road Trip", "Sunday Morning"), network.playlistNames(account))

        // A playlist's page: its menu's "Delete playlist", then the confirm's "Delete".
        assertTrue(AppHost.click(root, "Road Trip"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { AppHost.clickDescribed(root, "Menu") })
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { AppHost.popup() != null })
        assertTrue(AppHost.click(AppHost.popup()!!, "Delete playlist"))
        AppHost.idle(Duration.ofSeconds(1))
        val confirm = AppHost.dialog()!!
        assertTrue(AppHost.texts(confirm).contains("Delete playlist title: Road Trip"))
        assertTrue(AppHost.click(confirm, "Delete"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { network.playlistNames(account) == listOf("Road Songs", "Sunday Morning") })
        // Back on the Playlists page, and on Home's Playlists row, the lists are the account's.
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { AppHost.texts(root).let { "Sunday Morning" in it && "Road Trip" !in it } })
        assertTrue(AppHost.texts(root).containsAll(listOf("Playlists", "Road Songs")))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) {
            AppHost.texts(root).let { "Music services title" in it && "Road Songs" in it && "Sunday Morning" in it && "Road Trip" !in it }
        })
    }

    companion object {
        /** A signed-in start, then Home's Playlists row; returns the window once the page lists the playlists. */
        fun openPlaylists(): View {
            val activity = AppHost.start(signedIn = true).get()
            val root = activity.window.decorView
            AppHost.idle(Duration.ofSeconds(8))
            assertTrue(AppHost.click(root, "Tab home"))
            assertTrue(AppHost.waitFor(root, "Road Trip"))
            assertTrue(AppHost.click(root, "Playlists"))
            // The page replaces Home's rows once its request is answered.
            assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { !AppHost.texts(root).contains("Category favorites") })
            assertTrue(AppHost.waitFor(root, "Sunday Morning"))
            return root
        }

        /** The page's "More options" menu, "Create playlist": returns the name dialog's window. */
        fun openCreateDialog(root: View): View {
            assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { AppHost.clickDescribed(root, "More options") })
            assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { AppHost.popup() != null })
            assertTrue(AppHost.click(AppHost.popup()!!, "Create playlist"))
            AppHost.idle(Duration.ofSeconds(1))
            val dialog = AppHost.dialog()!!
            assertTrue(AppHost.texts(dialog).contains("Create playlist message"))
            return dialog
        }
    }
}
