package com.velrofen.heos.phone

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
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
 * External control, the network way: Kitchen's Control row -> Network -> the receiver Kitchen found is listed; choose it and
 * power it on (the stand-in speaker sends it to 192.168.1.40). Enter IP manually: the page shows the address Kitchen
 * keeps (192.168.1.77); change its last part to 41 and power off: the command goes to 192.168.1.41.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalNetworkControlTest {
    private fun shown(root: View, id: Int) = AppHost.findView(root) { it.id == id && it.isShown }!!

    @Test
    fun aNetworkDeviceIsChosenAndTypedByAddress() {
        AppHost.useData("ext.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Kitchen", "Control")
        assertTrue(AppHost.click(root, "Control network"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Den Receiver"))
        assertTrue(AppHost.click(root, "Den Receiver"))
        shown(root, R.id.power_on_button).performClick()
        val kitchen = SpeakerNetwork.get().players.first { it.id == 2 }
        val external = DeviceCapabilities.get(DeviceCapabilities.handle(kitchen, false,
            ConfigDevice.Capabilities.CAP_EXTERNAL_DEVICE_SUPPORT.code))!!.state
        assertEquals("ED_POWER_ON", external["power"])
        assertEquals("192.168.1.40", external["power_ip"])
        assertTrue(AppHost.click(root, "Enter ip manually"))
        AppHost.idle(Duration.ofSeconds(1))
        val octets = listOf(R.id.ip_octet_1, R.id.ip_octet_2, R.id.ip_octet_3, R.id.ip_octet_4)
            .map { shown(root, it) as EditText }
        assertEquals("192.168.1.77", octets.joinToString(".") { it.text.toString() })
        octets[3].setText("41")
        octets[3].onEditorAction(EditorInfo.IME_ACTION_GO)
        shown(root, R.id.power_off_button).performClick()
        assertEquals("ED_POWER_OFF", external["power"])
        assertEquals("192.168.1.41", external["power_ip"])
    }
}
