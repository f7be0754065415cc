package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import com.velrofen.heos.phone.PlaylistsTest.Companion.openCreateDialog
import com.velrofen.heos.phone.PlaylistsTest.Companion.openPlaylists
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The check: a new playlist's name (its dialog on the Playlists page, reached as in PlaylistsTest). */
@RunWith(RobolectricTestRunner::class)
class PlaylistsChecksTest {
    private val network = SpeakerNetwork.get()

    /** The name rule (PlaylistsPage): Create is enabled only for a non-blank name, and a name stops at 50 characters. */
    @Test
    fun playlistNameMustBeNonBlankAndAtMostFiftyCharacters() {
        val root = openPlaylists()
        val dialog = openCreateDialog(root)
        assertEquals(false, AppHost.isEnabled(dialog, "Create"))
        assertTrue(AppHost.type(dialog, "Playlist name hint", "   "))
        AppHost.idle(Duration.ofMillis(500))
        assertEquals(false, AppHost.isEnabled(dialog, "Create"))

        val fifty = "n".repeat(50)
        assertTrue(AppHost.type(dialog, "   ", fifty))
        AppHost.idle(Duration.ofMillis(500))
        assertTrue(AppHost.type(dialog, fifty, fifty + "x"))
        AppHost.idle(Duration.ofMillis(500))
        // The 51st character is not taken: the field keeps the 50.
        assertTrue(AppHost.texts(dialog).contains(fifty))
        assertFalse(AppHost.texts(dialog).contains(fifty + "x"))
        assertEquals(true, AppHost.isEnabled(dialog, "Create"))
        assertTrue(AppHost.click(dialog, "Create"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { network.playlistNames(network.accounts.first()).first() == fifty })
    }
}
