package com.velrofen.heos.phone

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import com.velrelor.testing.shadows.ShadowLineOutAudioTrack
import com.velrelor.testing.shadows.SpeakerCable
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Add device → the second brand's MODEL 40n → its method entry's other methods → analog (headphone cable) → the
 * microphone and the location allowed → the cable plugged into the new speaker → the LED checked → the speaker's
 * Connect pressed: it answers the app's pings on the cable → the phone's Wi-Fi passphrase → the speaker is given the
 * network over the cable and joins it → the cable pulled → name → done; the Rooms tab then lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp", shadows = [ShadowLineOutAudioTrack::class])
class AnalogSetupTest {
    @Test
    fun addDeviceByHeadphoneCableSetsUpTheNewSpeaker() {
        AppHost.useData("new-speaker.properties")
        val activity = AppHost.startWithoutLastSpeaker(4).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        fun step(wait: Long = 2) = AppHost.idle(Duration.ofSeconds(wait))
        val wifi = ShadowWifiInfo.newInstance()
        shadowOf(wifi).setSSID("Harbour Home"); shadowOf(wifi).setBSSID("a4:2b:b0:11:22:33")
        shadowOf(activity.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        AppHost.addDevice(root, 1, "Device type amp preamp", "Marantz MODEL 40n")
        assertTrue(AppHost.click(root, "Toggleable note")); step()
        assertTrue(AppHost.click(root, "W 8")); step()               // analog
        allow(activity)                                              // the microphone
        assertTrue(AppHost.click(root, "Next option")); step()       // the method entry
        // the location allowed as "Approximate" only: the wizard stops on its location page and does not ask again
        val asked = shadowOf(activity).lastRequestedPermission
        allow(activity, refused = Manifest.permission.ACCESS_FINE_LOCATION)
        assertSame("asked again", asked, shadowOf(activity).lastRequestedPermission)
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Yz"))
        root.findViewById<View>(R.id.back_button)!!.performClick(); step()
        assertTrue(AppHost.click(root, "Next option")); step()       // the method entry again
        allow(activity)                                              // the location (the phone's network name)
        assertTrue(AppHost.texts(root).contains("P 6"))              // plug the cable in
        SpeakerCable.plugIn(4); step()
        assertTrue(AppHost.click(root, "Zx")); step()
        assertTrue(AppHost.click(root, "Next option")); step()       // the LED is on
        SpeakerCable.pressConnect()
        assertTrue(AppHost.waitFor(root, "H 8: Marantz MODEL 40n"))  // the speaker answered on the cable
        assertTrue(AppHost.click(root, "Zx")); step()
        root.findViewById<EditText>(R.id.password_input)!!.setText("harbour8")
        assertTrue(root.findViewById<View>(R.id.submit_button)!!.performClick()); step(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(60)) { AppHost.texts(root).contains("Q k: MODEL 40n") })  // pull it
        val speaker = SpeakerNetwork.get().getPlayer(4)
        assertEquals("Harbour Home/harbour8", speaker.wifiSsid + "/" + speaker.wifiPassphrase)
        SpeakerCable.unplug(); step(1)
        assertTrue(AppHost.click(root, "Zx")); step()
        assertTrue(AppHost.waitFor(root, "Study"))                   // the name step
        assertTrue(AppHost.click(root, "Done")); step()
        assertTrue(root.findViewById<View>(R.id.vBtnPrimary)!!.performClick()); step(3)
        assertTrue(AppHost.click(root, "Tab rooms")); step(3)
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Study"))
    }

    /**
     * The user allows what the system's dialog asks (all but [refused], which is denied), answered as Android answers
     * it (Activity's result dispatch, which also ends the pending request), so the activity takes the wizard's next
     * request.
     */
    private fun allow(activity: Activity, refused: String? = null) {
        val request = shadowOf(activity).lastRequestedPermission!!
        val names = request.requestedPermissions
        shadowOf(activity.application).grantPermissions(*names.filter { it != refused }.toTypedArray())
        val answer = Intent("android.content.pm.action.REQUEST_PERMISSIONS")
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (names[it] == refused) -1 else 0 })
        Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, request.requestCode, answer)
        AppHost.idle(Duration.ofSeconds(2))
    }
}
