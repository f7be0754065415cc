package com.velrofen.heos.phone

import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.testing.shadows.DeviceCapabilities
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Living Room's settings -> Network standby (Enabled) -> the power-saving page: the disabled option. The
 * stand-in speaker keeps network standby disabled.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkStandbyTest {
    @Test
    fun networkStandbyIsDisabledFromTheDeviceSettings() {
        AppHost.useData("hub.properties", "hub-rows.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHub(root, "Living Room")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Network standby"))
        assertTrue(AppHost.click(root, "Network standby"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Standby disabled title"))
        assertTrue(AppHost.click(root, "Standby disabled title"))
        val general = DeviceCapabilities.get(DeviceCapabilities.handle(SpeakerNetwork.get().getPlayer(1), true,
            ConfigDevice.CapabilitiesSet2.CAP_GENERAL_CONFIG.code))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(3)) { general.state["network_standby_disabled"] == "true" })
    }
}
