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
 * The rule: an AV receiver input chosen while the receiver's main zone is off is not offered at once; the app asks
 * first (the zone-inactive prompt), and only "Proceed" goes on to the input's Play now.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AvrInputsChecksTest {
    @Test
    fun anInputOfAReceiverWhoseMainZoneIsOffAsksFirst() {
        AppHost.useData("receivers.properties", "hall-zone-off.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        AppHost.makeActiveRoom(root, "Hall")
        assertTrue(AppHost.waitFor(root, "Avr inputs title"))
        assertTrue(AppHost.click(root, "Avr inputs title"))
        assertTrue(AppHost.waitFor(root, "Blu-ray"))

        assertTrue(AppHost.click(root, "Blu-ray"))
        AppHost.idle(Duration.ofSeconds(1))
        val prompt = AppHost.dialog()!!
        assertTrue(AppHost.texts(prompt).toString(), AppHost.texts(prompt).any { it.startsWith("Zone inactive prompt") && it.contains("Main Zone") })
        val receiver = SpeakerNetwork.get().getPlayer(5)
        assertEquals("stopped", receiver.state)

        assertTrue(AppHost.click(prompt, "Proceed"))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { receiver.state == "playing" })
        assertEquals("inputs/bd", SpeakerNetwork.get().getMediaField(receiver.currentMedia(), "id"))
    }
}
