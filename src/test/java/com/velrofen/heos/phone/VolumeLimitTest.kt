package com.velrofen.heos.phone

import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceLookup

/**
 * Living Room's settings -> Volume limit (Off) -> 80%: the stand-in speaker keeps a limit of 80 and the page
 * marks the 80% row (only it).
 */
@RunWith(RobolectricTestRunner::class)
class VolumeLimitTest {
    @Test
    fun aVolumeLimitIsSetFromTheDeviceSettings() {
        AppHost.useData("hub.properties", "hub-rows.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHub(root, "Living Room")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Volume limit"))
        assertTrue(AppHost.click(root, "Volume limit"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "80%"))
        assertTrue(AppHost.click(root, "80%"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(80, DeviceLookup.getAllDevices().first { it.deviceName == "Living Room" }.volumeLimit)
        val checked = AppHost.texts(root).filter { t -> AppHost.findView(root) { it is TextView && it.text == t }!!.isActivated }
        assertEquals(listOf("80%"), checked)
    }
}
