package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Add device → the second brand's MODEL 40n → the method entry's other methods (its note) → WPS → LED check → press the
 * router's WPS button → the speaker's connect button (amber, then green) → connecting, while the user presses them
 * (the stand-in's pressWps) → found → confirmed → name → done; the Rooms tab then lists the new speaker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class WpsSetupTest {
    @Test
    fun addDeviceByWpsSetsUpTheNewSpeaker() {
        AppHost.useData("new-speaker.properties")
        val root = AppHost.startWithoutLastSpeaker(4).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        fun step(wait: Long = 2) = AppHost.idle(Duration.ofSeconds(wait))
        AppHost.addDevice(root, 1, "Device type amp preamp", "Marantz MODEL 40n")
        assertTrue(AppHost.click(root, "Toggleable note")); step()  // the other methods
        assertTrue(AppHost.click(root, "A 8")); step()              // WPS
        assertTrue(AppHost.click(root, "Next option")); step()      // method entry
        assertTrue(AppHost.click(root, "Next option")); step()      // the LED is on
        assertTrue(AppHost.texts(root).contains("Press wps message"))
        repeat(3) { assertTrue(AppHost.click(root, "Action button")); step() }
        assertTrue(AppHost.texts(root).contains("Connecting message: Marantz MODEL 40n"))
        SpeakerNetwork.get().pressWps(4); step(8)
        assertTrue(AppHost.texts(root).contains("Found confirm label"))
        assertTrue(root.findViewById<View>(R.id.confirm_button)!!.performClick()); step()
        assertTrue(AppHost.click(root, "Done")); step()
        assertTrue(root.findViewById<View>(R.id.vBtnPrimary)!!.performClick()); step(3)
        assertTrue(AppHost.click(root, "Tab rooms")); step(3)
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Study"))
    }
}
