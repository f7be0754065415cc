package com.velrofen.heos.phone

import android.bluetooth.BluetoothManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import com.velrelor.testing.shadows.SpeakerRadio
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo

/**
 * The phone on the home's Wi-Fi with Bluetooth on, the new speaker powered on (the stand-in advertises it
 * over Bluetooth LE) → Add device → the first brand → speaker → the model whose first method is BLE → the Bluetooth
 * permissions allowed → the search finds and identifies the speaker → the passphrase page refuses an empty one and
 * takes the network's → the credentials go to the speaker over GATT and it joins the network → name → done; the
 * Rooms tab then lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class BleSetupTest {
    @Test
    fun addDeviceOverBluetoothSetsUpTheNewSpeaker() {
        AppHost.useData("new-speaker.properties")
        val activity = AppHost.startWithoutLastSpeaker(5).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        fun step(wait: Long = 2) = AppHost.idle(Duration.ofSeconds(wait))
        fun submit(passphrase: String) {
            root.findViewById<EditText>(R.id.password_input)!!.setText(passphrase)
            assertTrue(root.findViewById<View>(R.id.submit_button)!!.performClick()); step(1)
        }
        val wifi = ShadowWifiInfo.newInstance()
        shadowOf(wifi).setSSID("Harbour Home"); shadowOf(wifi).setBSSID("a4:2b:b0:11:22:33")
        shadowOf(activity.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        shadowOf(activity.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        val speaker = SpeakerRadio.powerOn(5)!!
        AppHost.addDevice(root, 0, "Device type speaker", "Denon Home 200")
        AppHost.allowPermissions(activity)
        assertTrue(AppHost.waitFor(root, "Network password: Harbour Home"))
        submit("")
        assertEquals(listOf("Invalid password", "OK"), AppHost.texts(AppHost.dialog()!!))
        assertTrue(AppHost.click(AppHost.dialog()!!, "OK")); step(1)
        submit("harbour8")
        assertTrue(AppHost.texts(root).contains("Setting: Home 200"))   // the model its advertisement names
        assertTrue(AppHost.waitFor(root, "Landing"))                    // on the network: the name step
        assertEquals("Harbour Home/harbour8", speaker.ssid + "/" + speaker.passphrase)
        assertTrue(AppHost.click(root, "Done")); step()
        assertTrue(root.findViewById<View>(R.id.vBtnPrimary)!!.performClick()); step(3)
        assertTrue(AppHost.click(root, "Tab rooms")); step(3)
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Landing"))
    }
}
