package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceConfigProvider

/**
 * Quick select names: Settings -> the device list -> Living Room (quick selects "TV" and "Radio") -> its
 * "Quick select" row -> slot 1 -> a preset name. The stand-in speaker keeps the new name, and back on the list
 * slot 1 shows it.
 */
@RunWith(RobolectricTestRunner::class)
class QuickSelectNamesTest {
    @Test
    fun quickSelectIsRenamedFromTheSpeakersSettings() {
        AppHost.useData("hub.properties", "quickselect.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Living Room", "Quick select: Quick select label")
        assertTrue(AppHost.waitFor(root, "TV"))
        assertTrue(AppHost.click(root, "Quick select label 1"))
        assertTrue(AppHost.waitFor(root, "Quick Select 3"))
        assertTrue(AppHost.click(root, "Quick Select 3"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("Quick Select 3", DeviceConfigProvider.getDevice(1)!!.getQuickSelectConfig()!!.getName(1))
        assertTrue(AppHost.clickDescribed(root, "Back description"))
        assertTrue(AppHost.waitFor(root, "Radio"))
        val shown = AppHost.texts(root)
        assertTrue(shown.toString(), "Quick Select 3" in shown && "TV" !in shown)
    }
}
