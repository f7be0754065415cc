package com.velrofen.heos.phone

import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.testing.shadows.DeviceCapabilities
import com.velrelor.testing.shadows.SpeakerNetwork
import com.velrofen.heos.control.ui.settings.lsavr.LS_SpeakerCrossoverSettingsView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 92: Settings -> the device list -> Hall (an AV receiver; its settings, PlayerView) -> Speakers (the speaker
 * setup) -> Center speaker -> its settings -> the crossover menu: 90 Hz. The stand-in receiver's center speaker
 * takes the crossover and reports it back, and the menu checks the 90 Hz row.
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
    }
}
