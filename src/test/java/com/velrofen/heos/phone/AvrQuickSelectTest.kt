package com.velrofen.heos.phone

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.testing.shadows.DeviceCapabilities
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The AV receiver's quick selects: with the Hall receiver (receivers.properties) playing its Blu-ray input
 * (avr-tv.properties) made the active room, the banner opens the sheet on its cinema page, which lists the receiver's
 * quick selects (avr-quickselect.properties). A long press on the first saves the input and volume into it; a tap on
 * the second recalls its Game Console input and volume, and a tap on the first brings the saved ones back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AvrQuickSelectTest {
    @Test
    fun aQuickSelectSavedByLongPressAnotherRecalledByTap() {
        AppHost.useData("receivers.properties", "avr-tv.properties", "avr-quickselect.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        AppHost.makeActiveRoom(root, "Hall")
        val sheet = AppHost.openSheet(root, "Blu-ray")
        assertTrue(AppHost.waitFor(sheet, "Quick select label 2"))
        val receiver = SpeakerNetwork.get().getPlayer(5)
        val slots = DeviceCapabilities.get(DeviceCapabilities.handle(receiver, false, ConfigDevice.Capabilities.CAP_QUICK_SELECT.code))

        assertTrue(longPress(sheet, "Quick select label 1"))
        assertTrue(AppHost.waitFor(sheet, "Quick select saved: Quick select label 1"))
        assertEquals(listOf("inputs/bd", "20"), listOf(slots.state["1.input"], slots.state["1.volume"]))

        assertTrue(AppHost.click(sheet, "Quick select label 2"))
        assertTrue(AppHost.waitFor(root, "Game Console"))
        assertTrue(AppHost.waitFor(sheet, "35"))
        assertEquals(35, receiver.volume)
        assertEquals("inputs/game", SpeakerNetwork.get().getMediaField(receiver.currentMedia(), "id"))

        assertTrue(AppHost.click(sheet, "Quick select label 1"))
        assertTrue(AppHost.waitFor(root, "Blu-ray"))
        assertTrue(AppHost.waitFor(sheet, "20"))
        assertEquals(20, receiver.volume)
    }

    /** Long-presses the Compose node that shows the text (or the nearest one around it that takes a long press). */
    private fun longPress(view: View, text: String): Boolean = AppHost.semanticsNodes(view)
        .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        ?.let { generateSequence(it) { n -> n.parent }.firstNotNullOfOrNull { n -> n.config.getOrNull(SemanticsActions.OnLongClick) } }
        ?.action?.invoke() == true
}
