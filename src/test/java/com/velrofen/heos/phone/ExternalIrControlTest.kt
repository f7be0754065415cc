package com.velrofen.heos.phone

import android.view.View
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.testing.shadows.DeviceCapabilities
import com.velrelor.testing.shadows.SpeakerNetwork
import com.velrofen.heos.control.ui.settings.ExtDeviceTypeView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * External control, the IR way: Kitchen's Control row -> IR -> the device type page shows the hi-fi amplifier Kitchen keeps
 * (checked; one power toggle button); toggle it: the stand-in speaker takes the toggle. Choose the AV receiver: separate on
 * and off buttons; power off: the speaker takes it.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalIrControlTest {
    @Test
    fun anIrControlledDeviceTypeIsChosen() {
        AppHost.useData("ext.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Kitchen", "Control")
        assertTrue(AppHost.click(root, "Control ir"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Device type system"))
        val page = AppHost.findView(root) { it is ExtDeviceTypeView } as ExtDeviceTypeView
        assertEquals(listOf(false, true, false), page.items2.map { it.isChecked })
        val off = page.findViewById<View>(R.id.power_off_button)!!
        assertEquals(View.GONE, off.visibility)
        page.findViewById<View>(R.id.power_button)!!.performClick()
        val kitchen = SpeakerNetwork.get().players.first { it.id == 2 }
        val external = DeviceCapabilities.get(DeviceCapabilities.handle(kitchen, false,
            ConfigDevice.Capabilities.CAP_EXTERNAL_DEVICE_SUPPORT.code))!!.state
        assertEquals("ED_POWER_TOGGLE", external["power"])
        assertTrue(AppHost.click(root, "Device type avr"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, off.visibility)
        assertEquals(listOf(true, false, false), page.items2.map { it.isChecked })
        off.performClick()
        assertEquals("ED_POWER_OFF", external["power"])
    }
}
