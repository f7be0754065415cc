package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The speaker's Wi-Fi network, as the Ethernet setup's finish offers it (SwitchView's secondary button): the
 * user picks the home network (WPA2), whose password page refuses an empty and a 7-character passphrase and takes
 * its 8-character one; the speaker checks it, the wizard asks to unplug the cable, the speaker restarts onto the
 * Wi-Fi network and is found there; the name step and the finish follow, and the Rooms tab lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class WifiNetworkChangeTest {
    @Test
    fun speakerMovesToTheHomeWifiNetwork() {
        val root = EthernetSetupTest.confirmNewSpeaker()
        fun step(wait: Long = 2) = AppHost.idle(Duration.ofSeconds(wait))
        fun tap(id: Int) = assertTrue(root.findViewById<View>(id)!!.performClick())
        tap(R.id.secondary_button); step(3)                        // set up the speaker's Wi-Fi
        assertTrue(AppHost.click(root, "Harbour Home")); step()
        val input = root.findViewById<android.widget.EditText>(R.id.password_input)!!
        for (passphrase in listOf("", "harbour", "harbour8")) {
            input.setText(passphrase)
            tap(R.id.submit_button); step(1)
            if (passphrase.length < 8) assertTrue(AppHost.click(AppHost.dialog()!!, "OK")); step(1)
        }
        assertTrue(AppHost.texts(root).contains("Verifying password"))
        // The speaker's check runs in real time (the app polls it each second): wait generously.
        assertTrue(AppHost.waitFor(Duration.ofSeconds(60)) { AppHost.texts(root).contains("Unplug hint wired: MODEL 40n") })
        SpeakerNetwork.get().unplug(4); step(1)
        assertTrue(AppHost.click(root, "Button continue"))
        assertTrue(AppHost.waitFor(root, "Device name"))            // found again, on the Wi-Fi network
        assertEquals("wireless", SpeakerNetwork.get().getPlayer(4)!!.network)
        assertTrue(AppHost.click(root, "Done")); step()
        assertTrue(AppHost.texts(root).contains("Done configuring heos"))
        tap(R.id.vBtnPrimary); step(3)
        assertTrue(AppHost.click(root, "Tab rooms")); step(3)
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Study"))
    }
}
