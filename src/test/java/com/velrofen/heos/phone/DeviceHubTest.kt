package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Living Room: its settings (PlayerView) show a row for each thing the speaker
 * can do (renamed, volume limit, network standby, from the stand-in's capabilities) with its current value, and no
 * rows for what it cannot (room EQ, placement, TV input).
 */
@RunWith(RobolectricTestRunner::class)
class DeviceHubTest {
    @Test
    fun theHubShowsTheSpeakersCapabilities() {
        AppHost.useData("hub.properties", "hub-rows.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHub(root, "Living Room")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Device name"))
        val shown = AppHost.texts(root)
        for ((row, value) in listOf("Device name" to "Living Room", "Volume limit" to "Off", "Network standby" to "Enabled"))
            assertTrue(shown.toString(), shown.indexOf(row) >= 0 && shown[shown.indexOf(row) + 1] == value)
        for (row in listOf("Room eq", "Placement", "Tv input")) assertFalse(row, shown.contains(row))
    }
}
