package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DeviceControl

/**
 * Demo mode's entry from Help: a signed-in user opens Settings → System (the row that opens Help) → Demo mode;
 * after its loading message the library's demo players replace the network's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class DemoModeFromHelpTest {
    @Test
    fun helpsDemoModeEntersDemoMode() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "System title"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "Demo mode"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(20)) { DeviceControl.isDemoMode() })
        // Home comes back with the demo players (its banner names the first) before the user goes on.
        assertTrue(AppHost.waitFor(root, "Demo Living Room"))
        assertTrue(AppHost.click(root, "Tab rooms"))
        assertTrue(AppHost.waitFor(root, "Demo Kitchen"))
    }
}
