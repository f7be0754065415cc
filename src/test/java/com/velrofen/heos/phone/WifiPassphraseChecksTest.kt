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
 * Job 109's passphrase rule (WPA: 8 to 64 characters, so not empty), as the user meets it: the Ethernet setup's
 * finish offers the network setup (SwitchView's secondary button) → the speaker's scan lists the home network (WPA2)
 * → its password page refuses an empty and a 7-character passphrase and takes an 8-character one, which the speaker
 * (the stand-in) is then set to join.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class WifiPassphraseChecksTest {
    @Test
    fun wpaPassphraseNeedsEightCharacters() {
        val root = EthernetSetupTest.confirmNewSpeaker()
        fun step(wait: Long = 2) = AppHost.idle(Duration.ofSeconds(wait))
        fun tap(id: Int) = assertTrue(root.findViewById<View>(id)!!.performClick())
        tap(R.id.secondary_button); step(3)                        // set up the speaker's Wi-Fi
        assertTrue(AppHost.click(root, "Harbour Home")); step()
        assertTrue(AppHost.texts(root).contains("Network password: Harbour Home"))
        val input = root.findViewById<android.widget.EditText>(R.id.password_input)!!
        for (refused in listOf("", "harbour")) {
            input.setText(refused)
            tap(R.id.submit_button); step(1)
            assertEquals(listOf("Invalid password", "OK"), AppHost.texts(AppHost.dialog()!!))
            assertTrue(AppHost.click(AppHost.dialog()!!, "OK")); step(1)
        }
        input.setText("harbour8")
        tap(R.id.submit_button); step(2)
        assertNull(AppHost.dialog())
        val speaker = SpeakerNetwork.get().getPlayer(4)!!
        assertEquals("Harbour Home", speaker.wifiSsid)
        assertEquals("harbour8", speaker.wifiPassphrase)
    }
}
