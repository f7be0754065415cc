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
 * The AV receiver's inputs: with an AV receiver (receivers.properties' Hall, an FY22 model) made the active
 * room in the Rooms tab, Home shows its AVR inputs tile; the tile opens the inputs page (AVRInputsView), which lists the
 * receiver's inputs, and an input tapped is offered in the action sheet, whose "Play now" selects it on the receiver.
 * (The quick selects, on the now-playing sheet's cinema page, are in AvrQuickSelectTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AvrInputsTest {
    @Test
    fun avrInputsTileListsTheReceiversInputsAndSelectsOne() {
        AppHost.useData("receivers.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        AppHost.makeActiveRoom(root, "Hall")
        assertTrue(AppHost.waitFor(root, "Avr inputs title"))

        assertTrue(AppHost.click(root, "Avr inputs title"))
        assertTrue(AppHost.waitFor(root, "Game Console"))
        assertEquals(listOf("Blu-ray", "Game Console"), AppHost.texts(root).filter { it == "Blu-ray" || it == "Game Console" })

        assertTrue(AppHost.click(root, "Blu-ray"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))
        val receiver = SpeakerNetwork.get().getPlayer(5)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { receiver.state == "playing" })
        assertEquals("inputs/bd", SpeakerNetwork.get().getMediaField(receiver.currentMedia(), "id"))
    }
}
