package com.velrofen.heos.phone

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
 * iHeartRadio's own search. Home's iHeartRadio tile -> "Browse" (a tabbed search: artists, shows, tracks);
 * typing a name searches the selected tab (artists) and lists only the stand-in's matching artist; its
 * "Play station" starts a station made from the artist on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class IHeartSearchTest {
    @Test
    fun iHeartSearchFindsAnArtistAndPlaysItsStation() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "iHeartRadio"))
        for (step in listOf("iHeartRadio", "Browse title")) {
            assertTrue(step + " " + AppHost.texts(root), AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        // No query yet: the tab lists the service's artists.
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Coldplay"))

        root.findViewById<EditText>(R.id.search_edit_text)!!.setText("adel")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(Duration.ofSeconds(5)) { !AppHost.texts(root).contains("Coldplay") })
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Adele"))
        assertTrue(AppHost.click(root, "Adele"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play station"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("station", SpeakerNetwork.get().getMediaField(player.currentMedia(), "kind"))
        assertEquals("Adele", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
