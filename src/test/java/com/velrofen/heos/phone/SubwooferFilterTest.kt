package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.ShadowCAudioConfigCapability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Living Room, with a subwoofer and filters -> "High pass filter" (off) ->
 * "High pass 80". The stand-in's high-pass cutoff is then 80 Hz, and back in the hub the row shows it.
 */
@RunWith(RobolectricTestRunner::class)
class SubwooferFilterTest {
    @Test
    fun theHighPassFilterIsSetOnItsPage() {
        AppHost.useData("hub.properties", "subwoofer.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHub(root, "Living Room")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "High pass filter"))
        assertTrue(AppHost.click(root, "High pass filter"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "High pass 80"))
        assertTrue(AppHost.click(root, "High pass 80"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(80, ShadowCAudioConfigCapability.level(1, "hi_pass_filter"))
        root.findViewById<View>(R.id.back_button)!!.performClick()
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "80Hz unit"))
    }
}
