package com.velrofen.heos.phone

import android.view.View
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.testing.shadows.DeviceCapabilities
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Kitchen (its settings) -> Control ("Control option none") -> the control
 * method page: Kitchen offers IR and a trigger line. Trigger -> the trigger page -> its trigger button: the stand-in
 * speaker keeps the trigger way (an AV receiver on Aux 1) and the app goes back to the control method page.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalControlTest {
    @Test
    fun aTriggerLineIsChosenToControlTheExternalDevice() {
        AppHost.useData("ext.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openDevice(root, "Kitchen")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Control option none"))
        assertTrue(AppHost.click(root, "Control"))
        assertTrue(AppHost.waitFor(root, "Control trigger"))
        assertTrue(AppHost.texts(root).containsAll(listOf("Control none", "Control ir")))
        assertTrue(AppHost.click(root, "Control trigger"))
        AppHost.idle(Duration.ofSeconds(1))
        AppHost.findView(root) { it.id == R.id.trigger_button }!!.performClick()
        AppHost.idle(Duration.ofSeconds(2))
        val kitchen = SpeakerNetwork.get().players.first { it.id == 2 }
        val external = DeviceCapabilities.get(DeviceCapabilities.handle(kitchen, false,
            ConfigDevice.Capabilities.CAP_EXTERNAL_DEVICE_SUPPORT.code))!!.state
        assertEquals("ED_CONTROL_TRIGGER", external["control_option"])
        assertEquals("ED_TYPE_AVR", external["device_type"])
        assertTrue(AppHost.waitFor(root, "Control none"))
    }

    companion object {
        /** Home -> Settings -> the device list -> the speaker's settings (its PlayerView). */
        fun openDevice(root: View, name: String) {
            AppHost.openHub(root, name)
            AppHost.idle(Duration.ofSeconds(1))
        }
    }
}
