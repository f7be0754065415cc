package com.velrofen.heos.phone

import com.velrelor.testing.shadows.ShadowCAudioConfigCapability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Living Room, a wireless subwoofer -> "Low pass filter" (120 Hz) -> the
 * crossovers page: the default choice. The stand-in's low-pass cutoff is then 80 Hz, and back in the hub the row shows it.
 */
@RunWith(RobolectricTestRunner::class)
class InRoomCrossoverTest {
    @Test
    fun theSubwooferCrossoverIsResetOnItsPage() {
        AppHost.useData("hub.properties", "crossover.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHub(root, "Living Room")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "120Hz unit"))
        assertTrue(AppHost.click(root, "Low pass filter"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Default subtitle"))
        assertTrue(AppHost.click(root, "Crossover choose message"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(80, ShadowCAudioConfigCapability.level(1, "low_pass_filter"))
        assertTrue(AppHost.descriptions(root).toString(), AppHost.clickDescribed(root, "Top bar start button"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "80Hz unit"))
    }
}
