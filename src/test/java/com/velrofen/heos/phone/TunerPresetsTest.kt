package com.velrofen.heos.phone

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
 * With a HiFi receiver (receivers.properties' Study, a HiFi receiver with a tuner) made the active room in the
 * Rooms tab, Home's Tuner tile plays the receiver's tuner (the input stream of its tuner server); the now-playing
 * sheet's Queue tab then lists the tuner's presets, and a tap tunes the receiver to one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TunerPresetsTest {
    @Test
    fun tunerTilePlaysTheReceiversTunerAndItsPresets() {
        AppHost.useData("receivers.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        AppHost.makeActiveRoom(root, "Study")
        assertTrue(AppHost.waitFor(root, "Tuner title"))

        assertTrue(AppHost.click(root, "Tuner title"))
        val receiver = SpeakerNetwork.get().getPlayer(4)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { receiver.state == "playing" })
        assertEquals("local.tuner", SpeakerNetwork.get().getMediaField(receiver.currentMedia(), "service_origin"))

        assertTrue(AppHost.click(root, "Tuner"))
        AppHost.idle(Duration.ofSeconds(2))
        val sheet = AppHost.dialog()!!
        // The sheet shows the tuner once the app's loading of the new item ends (at the latest by a timer of the app's,
        // about 10 s of real time), at the speaker's next report.
        assertTrue(AppHost.texts(sheet).toString(),
            AppHost.waitFor(Duration.ofSeconds(120)) { "Tuner" in AppHost.texts(sheet) })
        assertTrue(AppHost.click(sheet, "Queue"))
        AppHost.idle(Duration.ofSeconds(2))
        val presets = listOf("Harbour FM 98.1", "City Jazz 101.4", "Morning News 93.7")
        assertTrue(AppHost.texts(sheet).toString(), AppHost.texts(sheet).containsAll(presets))
        assertTrue(AppHost.click(sheet, "City Jazz 101.4"))
        AppHost.idle(Duration.ofSeconds(1))
        val tuner = DeviceCapabilities.get(DeviceCapabilities.handle(receiver, true, ConfigDevice.CapabilitiesSet2.CAP_TUNER_CONFIG.code))
        assertEquals("2", tuner.state["current"])
    }
}
