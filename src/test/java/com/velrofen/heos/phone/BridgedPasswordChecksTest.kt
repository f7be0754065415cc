package com.velrofen.heos.phone

import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.velrofen.heos.control.ui.components.edittext.CustomEditText
import com.velrofen.heos.control.ui.settings.wizard.bridged.AuthView
import com.velrofen.heos.control.ui.settings.wizard.bridged.NameView
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo

/**
 * The check, the bridged setup's password length by encryption: on a 64-bit WEP network the password page
 * refuses 4 and 7 characters and takes 5 (WPA2's 8-to-64 rule is in BridgedSetupTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class BridgedPasswordChecksTest {
    private fun shown(view: View, type: Class<*>): Boolean = type.isInstance(view) && view.isShown ||
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { shown(g.getChildAt(it), type) } } == true

    @Test
    fun wepPasswordNeedsFiveOrTenCharacters() {
        AppHost.useData("new-speaker.properties")
        val activity = AppHost.startWithoutLastSpeaker(6).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        val wifi = ShadowWifiInfo.newInstance()
        shadowOf(wifi).setSSID("Boathouse")
        shadowOf(activity.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        AppHost.addDevice(root, 0, "Device type speaker", "Denon Home Bridge")
        AppHost.idle(Duration.ofSeconds(3))
        SpeakerNetwork.get().pressConnect(6)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(15)) { shown(root, AuthView::class.java) })
        for (password in listOf("oars", "oarsmen", "oars5")) {
            val edit = root.findViewById<CustomEditText>(R.id.password_edit)!!.editText
            edit.setText(password); edit.onEditorAction(EditorInfo.IME_ACTION_DONE); AppHost.idle(Duration.ofSeconds(1))
            if (password == "oars5") break
            assertTrue(password, AppHost.texts(AppHost.dialog()!!).contains("Invalid password"))
            assertTrue(AppHost.click(AppHost.dialog()!!, "OK")); AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(shown(root, NameView::class.java))
    }
}
