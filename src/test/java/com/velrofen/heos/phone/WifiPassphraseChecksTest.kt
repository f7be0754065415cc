package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The passphrase rule for a WEP network (a 64-bit key: 5 characters, or 10 hex digits), as the user meets it:
 * the Ethernet setup's finish offers the network setup (SwitchView's secondary button) → the speaker's scan lists the
 * WEP network → its password page refuses an empty, a 6-character and a 13-character (128-bit) key and takes a
 * 5-character one, which the speaker (the stand-in) is then set to join. (The WPA rule: WifiNetworkChangeTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class WifiPassphraseChecksTest {
    @Test
    fun wepKeyLengthFollowsItsSize() {
        val root = EthernetSetupTest.confirmNewSpeaker()
        fun step(wait: Long = 2) = AppHost.idle(Duration.ofSeconds(wait))
        fun tap(id: Int) = assertTrue(root.findViewById<View>(id)!!.performClick())
        tap(R.id.secondary_button); step(3)                        // set up the speaker's Wi-Fi
        assertTrue(AppHost.click(root, "Boathouse")); step()
        assertTrue(AppHost.texts(root).contains("Network password: Boathouse"))
        val input = root.findViewById<android.widget.EditText>(R.id.password_input)!!
        for (refused in listOf("", "oars56", "oars-and-sail")) {
            input.setText(refused)
            tap(R.id.submit_button); step(1)
            assertEquals(listOf("Invalid password", "OK"), AppHost.texts(AppHost.dialog()!!))
            assertTrue(AppHost.click(AppHost.dialog()!!, "OK")); step(1)
        }
        input.setText("oars5")
        tap(R.id.submit_button); step(2)
        assertNull(AppHost.dialog())
        assertTrue(AppHost.texts(root).contains("Verifying password"))
        val speaker = SpeakerNetwork.get().getPlayer(4)!!
        assertEquals("Boathouse", speaker.wifiSsid)
        assertEquals("oars5", speaker.wifiPassphrase)
    }
}
