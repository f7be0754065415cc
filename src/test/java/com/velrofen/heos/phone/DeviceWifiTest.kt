package com.velrofen.heos.phone

import com.velrelor.aios.aci.GeneralConfigCapabilities.BoolValue
import com.velrofen.heos.phone.AudioOutputSettingsTest.Companion.back
import com.velrofen.heos.phone.AudioOutputSettingsTest.Companion.openBedroom
import com.velrofen.heos.phone.AudioOutputSettingsTest.Companion.subtitle
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DeviceConfigProvider

/**
 * Settings -> the device list -> Bedroom (on Ethernet, its Wi-Fi on) -> Advanced (its network page: the wired
 * network, Wi-Fi on) -> Wifi -> Off. A wired speaker needs no confirmation; it keeps Wi-Fi off and the page shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DeviceWifiTest {
    @Test
    fun aWiredSpeakersWifiIsTurnedOff() {
        AppHost.useData("rowtests.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openBedroom(root)
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Advanced"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Wired network"))
        assertEquals("State on", subtitle(root, "Wifi"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Wifi"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Off"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Off"))
        AppHost.idle(Duration.ofSeconds(1))
        assertFalse(AppHost.dialog()?.let { AppHost.texts(it).contains("Error title") } ?: false)
        assertEquals(BoolValue.BOOL_VALUE_FALSE.code, DeviceConfigProvider.getDevice(3).generalConfig.readWifiState())
        back(root, "Current network")
        assertEquals("State off", subtitle(root, "Wifi"))
    }
}
