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
 * Settings -> the device list -> Living Room, a sound bar whose wireless subwoofer is off -> "Subwoofer" (Off)
 * -> the subwoofer page's switch. The stand-in's subwoofer is then on, and back in the hub the row shows its low-pass
 * cutoff in place of Off.
 */
@RunWith(RobolectricTestRunner::class)
class WirelessSubwooferTest {
    @Test
    fun theWirelessSubwooferIsTurnedOnOnItsPage() {
        AppHost.useData("hub.properties", "subwoofer.properties", "wireless-sub.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Living Room", "Subwoofer")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Subwoofer toggle"))
        root.findViewById<View>(R.id.itemAccessory)!!.performClick()
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(1, ShadowCAudioConfigCapability.level(1, "subwoofer"))
        root.findViewById<View>(R.id.back_button)!!.performClick()
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(Duration.ofSeconds(20)) {
            AppHost.texts(root).let { "120Hz unit" in it && "Off" !in it && "Subwoofer toggle" !in it }
        })
    }
}
