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
 * Settings -> the device list -> Bedroom (Bluetooth on) -> Advanced -> Bluetooth -> Off, then On again. The
 * speaker keeps each, and its network page shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DeviceBluetoothTest {
    @Test
    fun aSpeakersBluetoothIsSwitchedOffAndOn() {
        AppHost.useData("rowtests.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openBedroom(root)
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Advanced"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Current network"))
        assertEquals("State on", subtitle(root, "Bluetooth"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Bluetooth"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Off"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Off"))
        AppHost.idle(Duration.ofSeconds(1))
        assertFalse(AppHost.dialog()?.let { AppHost.texts(it).contains("Error title") } ?: false)
        assertEquals(BoolValue.BOOL_VALUE_FALSE.code, DeviceConfigProvider.getDevice(3).generalConfig.readBluetoothState())
        back(root, "Current network")
        assertEquals("State off", subtitle(root, "Bluetooth"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Bluetooth"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "On"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "On"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(BoolValue.BOOL_VALUE_TRUE.code, DeviceConfigProvider.getDevice(3).generalConfig.readBluetoothState())
    }
}
