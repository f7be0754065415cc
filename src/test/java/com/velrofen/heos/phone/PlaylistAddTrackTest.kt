package com.velrofen.heos.phone

import android.content.res.Configuration
import android.view.KeyEvent
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A track added to a playlist. Living Room plays a Qobuz track; in the now-playing sheet the action tab ("Play",
 * for a music track the add-to-playlist action) opens the account's playlists, and tapping Road Trip adds the track:
 * the service keeps it and the playlist's page (Home > Playlists > Road Trip) lists it. Turning the device while the
 * playlists are open closes them.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistAddTrackTest {
    @Test
    fun sheetAddsThePlayingTrackToAPlaylist() {
        AppHost.useData("living-room-playing.properties", "qobuz-track.properties")
        val controller = AppHost.start(signedIn = true)
        val root = controller.get().window.decorView
        val network = SpeakerNetwork.get()
        assertTrue(AppHost.waitFor(root, "Blue Morning"))
        assertTrue(AppHost.click(root, "Blue Morning"))
        AppHost.idle(Duration.ofSeconds(2))
        val sheet = AppHost.dialog()!!
        assertTrue(AppHost.click(sheet, "Play"))
        AppHost.idle(Duration.ofSeconds(2))
        val picker = AppHost.dialog()!!
        assertTrue(AppHost.texts(picker).toString(), AppHost.texts(picker).containsAll(listOf("Road Trip", "Sunday Morning")))
        assertTrue(AppHost.click(picker, "Road Trip"))
        val roadTrip = synchronized(network) { network.accounts.first().playlists.first { network.getMediaField(it, "title") == "Road Trip" } }
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) {
            synchronized(network) { network.playlistTracks[roadTrip]?.map { network.getMediaField(it, "title") } } == listOf("Blue Morning")
        })
        assertTrue(AppHost.waitFor(sheet, "Added to playlist"))

        // The sheet closed (back), Home's Playlists heading, then the playlist: its row, besides the banner's title.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) sheet.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Playlists"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { !AppHost.texts(root).contains("Category favorites") })
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Road Trip"))
        assertTrue(AppHost.click(root, "Road Trip"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(Duration.ofSeconds(10)) { AppHost.texts(root).count { it == "Blue Morning" } == 2 })

        // The picker open again (Home, the banner, the sheet's action), then the device turned: the window is made
        // again, the picker (and the sheet) closed, and the app goes on.
        assertTrue(AppHost.click(root, "Tab home"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Blue Morning"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(AppHost.dialog()!!, "Play"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(AppHost.dialog()!!).contains("Road Trip"))
        controller.configurationChange(Configuration(controller.get().resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        }).visible() // as Android shows the new window
        AppHost.idle(Duration.ofSeconds(2))
        val turned = controller.get().window.decorView
        assertTrue(AppHost.texts(turned).toString(), AppHost.waitFor(turned, "Tab home"))
        assertTrue(AppHost.dialog()?.let { AppHost.texts(it) }.toString(), AppHost.dialog() == null)
    }
}
