package com.velrofen.heos.phone

import android.view.View
import com.velrelor.aios.aci.ConfigDevice
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceLookup

/**
 * Settings -> the device list -> Living Room (a sound bar on a table) -> Placement: mounted on the wall,
 * Next, above the TV, Done. The stand-in speaker keeps the new placement; the placement page comes off, back to the
 * speaker's settings with the new placement, from where Settings opens with its rows.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakerPlacementTest {
    @Test
    fun aSoundBarIsPlacedAboveTheTv() {
        AppHost.useData("hub.properties", "placement.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openSettings(root)
        assertTrue(AppHost.waitFor(root, "Placement table"))
        assertTrue(AppHost.click(root, "Placement"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Bar tv mounted option"))
        assertTrue(AppHost.click(root, "Bar tv mounted option"))
        assertTrue(AppHost.click(root, "Next"))
        assertTrue(AppHost.waitFor(root, "Bar above tv option"))
        assertTrue(AppHost.click(root, "Bar above tv option"))
        assertTrue(AppHost.click(root, "Done"))
        AppHost.idle(Duration.ofSeconds(2))
        val bar = DeviceLookup.getAllDevices().first { it.deviceName == "Living Room" }
        assertEquals(ConfigDevice.Placement.PLACEMENT_ABOVE_TV, bar.placement)
        AppHost.backToSettings(activity, listOf("Placement", "Placement above tv"), 2)
    }

    /** Home -> Settings -> the device list -> Living Room: its settings. */
    private fun openSettings(root: View) {
        AppHost.openHub(root, "Living Room")
        AppHost.idle(Duration.ofSeconds(1))
    }
}
