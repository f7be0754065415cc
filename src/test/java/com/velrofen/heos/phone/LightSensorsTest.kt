package com.velrofen.heos.phone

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
 * Sensors: Settings -> the device list -> Bedroom (proximity sensor off, ambient light sensor on) ->
 * Proximity sensor -> On, Ambient light sensor -> Off. The speaker keeps both and its settings show them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class LightSensorsTest {
    @Test
    fun theSpeakersSensorsAreSwitchedFromItsSettings() {
        AppHost.useData("rowtests.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openBedroom(root)
        assertEquals("Off", subtitle(root, "Proximity sensor"))
        assertEquals("On", subtitle(root, "Ambient light sensor"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Proximity sensor"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Proximity sensor title"))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "On"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(DeviceConfigProvider.getDevice(3).ledConfig.proximitySensorEnable2)
        back(root, "Ambient light sensor")
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Ambient light sensor"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Off"))
        AppHost.idle(Duration.ofSeconds(1))
        assertFalse(DeviceConfigProvider.getDevice(3).ledConfig.ambientLightSensorEnable)
        back(root, "Proximity sensor")
        assertEquals("On", subtitle(root, "Proximity sensor"))
        assertEquals("Off", subtitle(root, "Ambient light sensor"))
    }
}
