package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Home's Bluetooth source tile, while the active speaker plays something else, opens the Bluetooth
 * "how to" page (SourcesUseCase.openBlueTooth) in the app's web page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class BluetoothHowToTest {
    @Test
    fun theBluetoothTileOpensItsHowToPage() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Bluetooth title"))
        assertTrue(AppHost.click(root, "Bluetooth title"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { AppHost.shownWebView(root) != null })
        val url = shadowOf(AppHost.shownWebView(root)!!).lastLoadedUrl
        assertTrue(url, url.startsWith("https://help.example/") && url.contains("/how_to_bluetooth.html?"))
    }
}
