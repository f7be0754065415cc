package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The settings root (the v3 list, SettingsMainScreen), reached from Home's settings button. In demo
 * mode an item whose page needs real devices (General: the music services) shows "not available".
 */
@RunWith(RobolectricTestRunner::class)
class SettingsRootTest {
    @Test
    fun homeSettingsButtonOpensTheSettingsList() {
        val root = AppHost.startDemo().get().window.decorView
        assertTrue(AppHost.click(root, "Tab home"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).containsAll(listOf("General title", "Account title", "Whats new title", "Legal title")))

        assertTrue(AppHost.click(root, "General title"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(AppHost.dialog()!!).contains("Demo mode unavailable"))
    }
}
