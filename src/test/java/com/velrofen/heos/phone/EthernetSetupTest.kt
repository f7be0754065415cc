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
 * Job 108 (with 106's model and method choice): Add device → Marantz → amp/preamp → MODEL 40n, whose first method is
 * Ethernet → LED check → the user plugs the new speaker in (the stand-in's plugIn) → it is found → confirmed → finish
 * → name → done; the Rooms tab then lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class EthernetSetupTest {
    @Test
    fun addDeviceByEthernetSetsUpTheNewSpeaker() {
        val root = confirmNewSpeaker()
        fun step(wait: Long = 2) = AppHost.idle(Duration.ofSeconds(wait))
        fun tap(id: Int) = assertTrue(root.findViewById<View>(id)!!.performClick())
        tap(R.id.primary_button); step()                           // finish here
        assertTrue(AppHost.texts(root).containsAll(listOf("Device name", "Study")))
        assertTrue(AppHost.click(root, "Done")); step()
        assertTrue(AppHost.texts(root).contains("Done configuring heos"))
        tap(R.id.vBtnPrimary); step(3)
        assertTrue(AppHost.click(root, "Tab rooms")); step(3)
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Study"))
    }

    companion object {
        /** From the start to the Ethernet wizard's finish page, the new speaker plugged in, found and confirmed. */
        fun confirmNewSpeaker(): View {
            AppHost.useData("new-speaker.properties")
            val root = AppHost.start(signedIn = true).get().window.decorView
            AppHost.idle(Duration.ofSeconds(4))
            fun step(wait: Long = 2) = AppHost.idle(Duration.ofSeconds(wait))
            fun tap(id: Int) = assertTrue(root.findViewById<View>(id)!!.performClick())
            AppHost.addDevice(root, 1, "Device type amp preamp", "Marantz MODEL 40n")
            assertTrue(AppHost.click(root, "Next option")); step()      // method entry: Ethernet
            assertTrue(AppHost.click(root, "Next option")); step()      // the LED is on
            assertTrue(AppHost.texts(root).contains("Ethernet summary: Marantz MODEL 40n"))
            SpeakerNetwork.get().plugIn(4); step(8)
            tap(R.id.action_button); step()                            // found: go on with it
            tap(R.id.cancel_button); step()                            // confirm view: that is the speaker
            return root
        }
    }
}
