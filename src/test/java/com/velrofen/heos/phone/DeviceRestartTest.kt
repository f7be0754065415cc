package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Restart: Settings -> the device list -> Bedroom -> Restart device -> the confirmation's Restart. The
 * speaker restarts (leaves the network, back 3 s later); the app goes to Rooms, which lists it again once it is back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DeviceRestartTest {
    @Test
    fun aSpeakerIsRestartedFromItsSettings() {
        AppHost.useData("rowtests.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AudioOutputSettingsTest.openBedroom(root)
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Restart device"))
        AppHost.idle(Duration.ofSeconds(1))
        val dialog = AppHost.dialog()!!
        assertTrue(AppHost.texts(dialog).toString(), AppHost.texts(dialog).contains("Restart confirm title: Bedroom"))
        assertTrue(AppHost.click(dialog, "Restart"))
        AppHost.idle(Duration.ofSeconds(1))
        assertFalse(SpeakerNetwork.get().getPlayer(3).onNetwork)
        assertFalse(AppHost.texts(root).toString(), AppHost.texts(root).contains("Device name"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { SpeakerNetwork.get().getPlayer(3).onNetwork })
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Tab rooms"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Bedroom"))
    }
}
