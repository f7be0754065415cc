package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.Navigation

/**
 * Home (v3 HomeScreen). A returning signed-in user, with the start screen as App settings leave it (Home) and
 * the speakers found, lands on Home with no dialog. Its Home tab shows the account's rows as the stand-in's
 * service holds them (favourite stations, playlists), the music services the account can use (the stand-in's Qobuz)
 * and the source tiles the active speaker offers (the stand-in's soundbar: no TV, AV receiver, CD or tuner tiles),
 * and its settings button opens Settings. A tall window, so that every row is laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class HomeTest {
    @Test
    fun homeShowsTheAccountsRowsServicesAndSourcesAndLinksToSettings() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertEquals(Navigation.NavigationScreen.Home, Navigation.getCurrentScreen())
        assertNull(AppHost.dialog())
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Sunday Morning"))
        assertTrue(AppHost.waitFor(root, "Classic Radio"))
        assertTrue(AppHost.waitFor(root, "Qobuz"))
        assertTrue(AppHost.waitFor(root, "Aux title"))
        val texts = AppHost.texts(root)
        assertTrue(texts.containsAll(listOf("Category favorites", "Jazz FM", "Playlists", "Road Trip", "Music services title",
            "Music sources title", "Bluetooth title", "Local music title", "Usb title", "This phone title")))
        assertFalse(texts.any { it in listOf("Tv title", "Avr inputs title", "Cd title", "Tuner title") })

        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.waitFor(root, "General title"))
        assertTrue(AppHost.texts(root).contains("Account title"))
    }
}
