package com.velrofen.heos.phone

import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.velrofen.heos.control.ui.components.edittext.CustomEditText
import com.velrofen.heos.control.ui.settings.wizard.bridged.AuthView
import com.velrofen.heos.control.ui.settings.wizard.bridged.JoinView
import com.velrofen.heos.control.ui.settings.wizard.bridged.NameView
import com.velrofen.heos.control.ui.settings.wizard.bridged.PressConnectView
import com.velrelor.testing.shadows.SpeakerNetwork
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
 * The phone on the home's Wi-Fi → Add device → the first brand → speaker → the model set up through
 * another speaker → a speaker on the network opens its invitation → the new speaker's Connect pressed → it comes on
 * through that speaker → the password page refuses an empty and a 7-character WPA2 password (the check: length by
 * encryption) and takes the network's → name → it leaves its bridge for the Wi-Fi → exit page → Rooms lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class BridgedSetupTest {
    private fun shown(view: View, type: Class<*>): View? = if (type.isInstance(view) && view.isShown) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it), type) } }

    @Test
    fun addDeviceThroughAnotherSpeakerSetsUpTheNewSpeaker() {
        AppHost.useData("new-speaker.properties")
        val activity = AppHost.startWithoutLastSpeaker(6).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        val wifi = ShadowWifiInfo.newInstance()
        shadowOf(wifi).setSSID("Harbour Home")
        shadowOf(activity.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        fun enter(id: Int, text: String) {
            val edit = root.findViewById<CustomEditText>(id)!!.editText
            edit.setText(text); edit.onEditorAction(EditorInfo.IME_ACTION_DONE); AppHost.idle(Duration.ofSeconds(1))
        }
        AppHost.addDevice(root, 0, "Device type speaker", "Denon Home Bridge")
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { shown(root, PressConnectView::class.java) != null })
        SpeakerNetwork.get().pressConnect(6)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(15)) { shown(root, AuthView::class.java) != null })
        for (wrong in listOf("", "harbour")) {
            enter(R.id.password_edit, wrong)
            assertEquals(wrong, "Invalid password", AppHost.texts(AppHost.dialog()!!).first())
            assertTrue(AppHost.click(AppHost.dialog()!!, "OK")); AppHost.idle(Duration.ofSeconds(1))
            assertTrue(shown(root, AuthView::class.java) != null)
        }
        enter(R.id.password_edit, "harbour8")
        assertEquals("Attic", root.findViewById<CustomEditText>(R.id.name_edit)!!.inputText.toString())
        assertTrue(shown(root, NameView::class.java) != null)
        enter(R.id.name_edit, "Attic")
        assertTrue(shown(root, JoinView::class.java) != null)
        val speaker = SpeakerNetwork.get().getPlayer(6)!!
        assertEquals("Harbour Home/harbour8", speaker.wifiSsid + "/" + speaker.wifiPassphrase)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(15)) { root.findViewById<View>(R.id.vBtnPrimary)?.isShown == true })
        assertEquals("wireless", speaker.network)
        assertTrue(root.findViewById<View>(R.id.vBtnPrimary)!!.performClick()); AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.click(root, "Tab rooms")); AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Attic"))
    }
}
