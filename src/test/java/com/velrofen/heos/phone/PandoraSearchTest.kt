package com.velrofen.heos.phone

import android.view.View
import android.widget.EditText
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A service's own search (Pandora's). From Pandora's station list (Home's Pandora tile), the search header opens
 * PandoraSearchPage (NewStationView); typing a name, even quickly, searches the service and lists the stand-in's
 * matching song; tapping it makes a station seeded by the song, which plays on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class PandoraSearchTest {
    @Test
    fun pandoraSearchListsMatchingSongs() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Pandora"))
        assertTrue(AppHost.click(root, "Pandora"))
        assertTrue(AppHost.waitFor(root, "Today's Hits Radio"))

        assertTrue(root.findViewById<View>(R.id.search_title)!!.performClick())
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(unnamed.Navigation.getCurrentPage() is com.velrofen.heos.control.ui.media.pandora.PandoraSearchPage)
        // Typed quickly ("x", then at once "norah"): the final text is searched once typing pauses.
        val field = root.findViewById<EditText>(R.id.search_field)!!
        field.setText("x")
        field.setText("norah")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Come Away with Me"))
        assertTrue(!AppHost.texts(root).contains("Today's Hits Radio"))

        // A result seeds a new station, which plays.
        assertTrue(AppHost.click(root, "Come Away with Me"))
        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("station", SpeakerNetwork.get().getMediaField(player.currentMedia(), "kind"))
        assertEquals("Come Away with Me", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
