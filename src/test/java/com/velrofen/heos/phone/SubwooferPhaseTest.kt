package com.velrofen.heos.phone

import com.velrelor.testing.shadows.ShadowCAudioConfigCapability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Living Room, a bass unit -> "Phase" (normal) -> the phase page's "Phase
 * reverse". The stand-in's phase is then 1, and back in the hub the row shows it inverted.
 */
@RunWith(RobolectricTestRunner::class)
class SubwooferPhaseTest {
    @Test
    fun thePhaseIsReversedOnItsPage() {
        AppHost.useData("hub.properties", "bass-phase.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Living Room", "Phase")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Phase reverse"))
        assertTrue(AppHost.click(root, "Phase reverse"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(1, ShadowCAudioConfigCapability.level(1, "phase"))
        assertTrue(AppHost.clickDescribed(root, "Back"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(Duration.ofSeconds(20)) {
            AppHost.texts(root).let { "Phase inverted" in it && "Phase reverse" !in it }
        })
    }
}
