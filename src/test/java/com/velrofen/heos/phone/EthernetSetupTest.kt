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
import unnamed.Navigation

/**
 * The Ethernet setup, with the model and method choice and the start for a user whose speaker last used is gone (Home
 * and the "No player" dialog): Add device → the second brand → amp/preamp → MODEL 40n, whose first method is Ethernet → LED check → the user plugs the new speaker in (the stand-in's plugIn) → it is found → confirmed → finish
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
            val root = AppHost.startWithoutLastSpeaker(4).get().window.decorView
            AppHost.idle(Duration.ofSeconds(4))
            fun step(wait: Long = 2) = AppHost.idle(Duration.ofSeconds(wait))
            fun tap(id: Int) = assertTrue(root.findViewById<View>(id)!!.performClick())
            assertTrue(AppHost.waitFor(Duration.ofSeconds(15)) { AppHost.dialog() != null })
            assertEquals(Navigation.NavigationScreen.Home, Navigation.getCurrentScreen())
            assertEquals(listOf("No player title", "No player message", "Cancel", "Add device"), AppHost.texts(AppHost.dialog()!!))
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
