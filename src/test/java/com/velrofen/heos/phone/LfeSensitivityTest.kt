package com.velrofen.heos.phone

import com.velrelor.testing.shadows.ShadowCAudioConfigCapability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Living Room, a bass unit -> "Lfe sensitivity" (medium) -> "Sensitivity low".
 * The stand-in's input sensitivity is then low (1), and back in the hub the row shows it.
 */
@RunWith(RobolectricTestRunner::class)
class LfeSensitivityTest {
    @Test
    fun theLfeSensitivityIsSetOnItsPage() {
        AppHost.useData("hub.properties", "bass-phase.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Living Room", "Lfe sensitivity")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Sensitivity low"))
        assertTrue(AppHost.click(root, "Sensitivity low"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(1, ShadowCAudioConfigCapability.level(1, "input_sensitivity"))
        assertTrue(AppHost.clickDescribed(root, "Top bar start button"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(Duration.ofSeconds(20)) {
            AppHost.texts(root).let { "Sensitivity low" in it && "Sensitivity medium" !in it }
        })
    }
}
