package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Settings → System (the row that opens Help) → System settings → Network status lists each speaker of
 * the network with its connection (the data file's speakers report no Wi-Fi interface: wired).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class NetworkStatusTest {
    @Test
    fun networkStatusListsEachSpeakerWithItsConnection() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.waitFor(root, "System title"))
        assertTrue(AppHost.click(root, "System title"))
        assertTrue(AppHost.waitFor(root, "System settings"))
        assertTrue(AppHost.click(root, "System settings"))
        assertTrue(AppHost.waitFor(root, "Network status"))
        assertTrue(AppHost.click(root, "Network status"))
        AppHost.idle(Duration.ofSeconds(2))

        val texts = AppHost.texts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Living Room", "Kitchen", "Bedroom")))
        assertTrue(texts.toString(), texts.count { it == "Wired connection" } == 3)
    }
}
