package com.velrofen.heos.phone

import android.view.View
import com.velrelor.aios.aci.AudioConfigCapability.OutputMode
import com.velrelor.aios.aci.ConfigDevice.LineOutLevel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DeviceConfigProvider

/**
 * Output mode, line-out level: Settings -> the device list -> Bedroom (stereo, variable level) -> Output
 * mode -> mono, Line out level -> fixed. The speaker keeps both and its settings show them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AudioOutputSettingsTest {
    @Test
    fun outputModeAndLineOutLevelAreSetFromTheSpeakersSettings() {
        AppHost.useData("rowtests.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openBedroom(root)
        assertEquals("Output mode stereo", subtitle(root, "Output mode"))
        assertEquals("Variable level", subtitle(root, "Line out level"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Output mode"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Output mode mono"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Output mode mono"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(OutputMode.OUTPUT_MODE_MONO, DeviceConfigProvider.getDevice(3).audioConfig.outputMode)
        back(root, "Line out level")
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Line out level"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Fixed level"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Fixed level"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(LineOutLevel.LOL_FIXED, DeviceConfigProvider.getDevice(3).lineOutLevel)
        back(root, "Output mode")
        assertEquals("Output mode mono", subtitle(root, "Output mode"))
        assertEquals("Fixed level", subtitle(root, "Line out level"))
    }

    companion object {
        /** Home -> Settings -> the device list -> Bedroom's settings (the device hub). */
        fun openBedroom(root: View) {
            AppHost.openHub(root, "Bedroom")
            assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Device name"))
        }

        /** The page's back button (a classic page's or a Compose top bar's), then waits for the row to show again. */
        fun back(root: View, row: String) {
            assertTrue(AppHost.clickDescribed(root, "Back description") || AppHost.clickDescribed(root, "Top bar start button"))
            assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, row))
        }

        /** The text shown after a row's title (its value). */
        fun subtitle(root: View, title: String): String? =
            AppHost.texts(root).let { it.getOrNull(it.indexOf(title) + 1) }
    }
}
