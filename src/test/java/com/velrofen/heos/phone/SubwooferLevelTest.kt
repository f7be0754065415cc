package com.velrofen.heos.phone

import androidx.compose.ui.semantics.SemanticsActions
import com.velrelor.testing.shadows.ShadowCAudioConfigCapability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Living Room, a bass unit -> "Subwoofer level" (0, the middle of 0-12) -> the
 * levels page: its slider to +3. The stand-in's subwoofer level is then 9, and back in the hub the row shows +3.
 */
@RunWith(RobolectricTestRunner::class)
class SubwooferLevelTest {
    @Test
    fun theSubwooferLevelIsSetOnItsPage() {
        AppHost.useData("hub.properties", "sublevel.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Living Room", "Subwoofer level")
        assertTrue(AppHost.waitFor(root, "Subwoofer levels title"))
        val slider = AppHost.semanticsNodes(root).first { SemanticsActions.SetProgress in it.config }
        slider.config[SemanticsActions.SetProgress].action!!(3f)
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(9, ShadowCAudioConfigCapability.level(1, "subwoofer_level"))
        assertTrue(AppHost.clickDescribed(root, "Top bar start button"))
        assertTrue(AppHost.waitFor(root, "+3"))
    }
}
