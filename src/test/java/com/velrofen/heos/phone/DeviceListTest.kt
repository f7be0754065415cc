package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The device list. A signed-in user opens Settings from Home and its device row (labelled "Account title");
 * the list shows each speaker of the stand-in's network with its model.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceListTest {
    @Test
    fun settingsDeviceListShowsTheNetworksSpeakers() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.waitFor(root, "Account title"))
        assertTrue(AppHost.click(root, "Account title"))
        assertTrue(AppHost.waitFor(root, "Kitchen"))
        val shown = AppHost.texts(root)
        val speakers = com.velrelor.testing.shadows.SpeakerNetwork.get().players
        assertTrue(speakers.isNotEmpty())
        speakers.forEach {
            val row = shown.indexOf(it.name)
            assertTrue(it.name, row >= 0)
            assertEquals(it.model, shown[row + 1])
        }
    }
}
