package com.velrofen.heos.phone

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppPreferences
import unnamed.DeviceUtils
import unnamed.MainTab

/**
 * App settings (AppSettingsPage: the settings root's "Legal title" row, as the code labels it). The
 * user picks Rooms as the start screen, goes back and picks the dark theme: both are kept in the preferences,
 * and the theme is applied (the activity is made again in night mode, as Android does).
 */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    @Test
    fun startScreenAndThemeAreKeptAndApplied() {
        val controller = AppHost.startDemo()
        val root = controller.get().window.decorView
        for (label in listOf("Tab home", "Settings", "Legal title", "Start screen", "Tab rooms")) {
            assertTrue(label, if (label == "Settings") AppHost.clickDescribed(root, label) else AppHost.click(root, label))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertEquals(MainTab.Rooms, MainTab.findByOrder(AppPreferences.getColdStartDestination()))

        for (label in listOf("Top bar start button", "App theme", "Theme dark")) {
            assertTrue(label, if (label == "Top bar start button") AppHost.clickDescribed(root, label) else AppHost.click(root, label))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertEquals("dark", DeviceUtils.loadNightModeState())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val night = controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night)
    }
}
