package com.velrofen.heos.phone

import com.velrelor.aios.aci.AudioConfigCapability.Impedance
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceConfigProvider

/**
 * Impedance: Settings -> the device list -> Hall (an AV receiver at 6-16 ohms) -> Speakers -> Speaker
 * impedance -> 4 ohms. The receiver keeps it, and the speaker setup shows it back.
 */
@RunWith(RobolectricTestRunner::class)
class ImpedanceTest {
    @Test
    fun theSpeakersImpedanceIsSetFromTheSpeakerSetup() {
        AppHost.useData("receivers.properties", "speaker-setup.properties", "impedance.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Hall", "Speakers")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Impedance 6 16 ohms"))
        assertTrue(AppHost.click(root, "Speaker impedance"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Impedance 4 ohms label"))
        assertTrue(AppHost.click(root, "Impedance 4 ohms label"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(Impedance.IMPEDANCE_4_OHMS, DeviceConfigProvider.getDevice(5).audioConfig.impedance)
        AudioOutputSettingsTest.back(root, "Speaker impedance")
        assertEquals("Impedance 4 ohms", AudioOutputSettingsTest.subtitle(root, "Speaker impedance"))
    }
}
