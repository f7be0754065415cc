package com.velrofen.heos.phone

import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.testing.shadows.DeviceCapabilities
import com.velrelor.testing.shadows.SpeakerNetwork
import android.widget.CompoundButton
import com.velrofen.heos.control.ui.settings.lsavr.LS_SpeakerCrossoverSettingsView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Hall (an AV receiver; its settings, PlayerView) -> Speakers (the speaker
 * setup) -> Center speaker -> its settings -> the crossover menu: 90 Hz. The stand-in receiver's center speaker
 * takes the crossover and reports it back, and the menu checks the 90 Hz row. The center speaker's page shows its
 * on/off row with its switch on; the subwoofer's page opens, and its phase and low-pass pages.
 */
@RunWith(RobolectricTestRunner::class)
class AvrSpeakerSetupTest {
    @Test
    fun theCenterSpeakersCrossoverIsSetFromTheSpeakerSetup() {
        AppHost.useData("receivers.properties", "speaker-setup.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Hall", "Speakers")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Center speaker"))
        assertTrue(AppHost.click(root, "Center speaker"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Center status: 120"))
        // The on/off row shows its label and, on its switch, that the center speaker is on.
        assertTrue(AppHost.texts(root).contains("Center speaker toggle"))
        assertTrue((AppHost.findView(root) { it is CompoundButton && it.isShown } as CompoundButton).isChecked)
        assertTrue(AppHost.click(root, "Center speaker settings"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "90 Frequency unit"))
        assertTrue(AppHost.click(root, "90 Frequency unit"))
        AppHost.idle(Duration.ofSeconds(1))
        val hall = SpeakerNetwork.get().players.first { it.id == 5 }
        val speakers = DeviceCapabilities.get(DeviceCapabilities.handle(hall, false, ConfigDevice.Capabilities.CAP_SURROUND_SPEAKER_CONTROL.code))
        assertEquals("90", speakers.state["SPKR_CENTER.crossover"])
        // The receiver reports the speaker updated; the menu reads it back and checks the 90 Hz row.
        val menu = AppHost.findView(root) { it is LS_SpeakerCrossoverSettingsView } as LS_SpeakerCrossoverSettingsView
        assertEquals(listOf("90 Frequency unit"), menu.dataSet.items.filter { it.isChecked }.map { it.title })

        // Back to the speaker setup: the subwoofer's page and its phase and low-pass pages open.
        assertTrue(AppHost.clickDescribed(root, "Back description"))
        assertTrue(AppHost.waitFor(root, "Center speaker toggle"))
        assertTrue(AppHost.clickDescribed(root, "Back description"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Subwoofer"))
        assertTrue(AppHost.click(root, "Subwoofer"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Phase"))
        assertTrue(AppHost.click(root, "Phase"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Phase reverse"))
        assertTrue(AppHost.clickDescribed(root, "Back description"))
        assertTrue(AppHost.waitFor(root, "Low pass filter"))
        assertTrue(AppHost.click(root, "Low pass filter"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "40 Hertz"))
    }
}
