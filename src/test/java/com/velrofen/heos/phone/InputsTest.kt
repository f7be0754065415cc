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
 * A speaker's inputs. From a signed-in start, Home's Aux tile opens the inputs page (InputsView), which lists
 * the inputs of the stand-in's speaker (its media server of inputs); tapping one plays it on that speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class InputsTest {
    @Test
    fun homesAuxTileListsTheSpeakersInputsAndPlaysOne() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Aux title"))

        assertTrue(AppHost.click(root, "Aux title"))
        assertTrue(AppHost.waitFor(root, "Optical In"))
        assertEquals(listOf("AUX In", "Optical In"), AppHost.texts(root).filter { it.endsWith(" In") })

        assertTrue(AppHost.click(root, "AUX In"))
        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("AUX In", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
